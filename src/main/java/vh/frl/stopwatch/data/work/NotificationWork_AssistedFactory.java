/*
 * Creates NotificationWork workers. It holds providers for the local account source and the time
 * saver source. Both are resolved only inside create and then passed along with the context and
 * worker parameters.
 */
package vh.frl.stopwatch.data.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import javax.inject.Inject;
import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.LocalAccountDataSource;
import vh.frl.stopwatch.data.repo.TimeSaverDataSource;

public final class NotificationWork_AssistedFactory implements NotificationWork.Factory {
  private final Provider<LocalAccountDataSource> localAccountRepo;

  private final Provider<TimeSaverDataSource> timeSaver;

  @Inject
  public NotificationWork_AssistedFactory(Provider<LocalAccountDataSource> localAccountRepo,
      Provider<TimeSaverDataSource> timeSaver) {
    this.localAccountRepo = localAccountRepo;
    this.timeSaver = timeSaver;
  }

  /**
   * Called for each worker instance, so each worker gets whatever the two providers supply at that
   * time.
   */
  @Override
  public ListenableWorker create(Context context, WorkerParameters workerParams) {
    return new NotificationWork(context, workerParams, localAccountRepo.get(), timeSaver.get());
  }
}
