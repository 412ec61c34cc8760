/*
 * Builds LogoutWork workers for WorkManager. It holds Dagger providers for the local account
 * source, the study source, the chat source and the chat DAO. No provider is asked for anything at
 * injection time. Each create call asks every provider for its instance and passes all four, with
 * the context and worker parameters, to the LogoutWork constructor.
 */
package vh.frl.stopwatch.data.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import javax.inject.Inject;
import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.ChatDataSource;
import vh.frl.stopwatch.data.repo.LocalAccountDataSource;
import vh.frl.stopwatch.data.repo.StudyDataSource;
import vh.frl.stopwatch.database.room.dao.ChatDao;

public final class LogoutWork_AssistedFactory implements LogoutWork.Factory {
  private final Provider<LocalAccountDataSource> localAccountRepo;

  private final Provider<StudyDataSource> studyAPI;

  private final Provider<ChatDataSource> chatRepo;

  private final Provider<ChatDao> dao;

  @Inject
  public LogoutWork_AssistedFactory(Provider<LocalAccountDataSource> localAccountRepo,
      Provider<StudyDataSource> studyAPI, Provider<ChatDataSource> chatRepo, Provider<ChatDao> dao) {
    this.localAccountRepo = localAccountRepo;
    this.studyAPI = studyAPI;
    this.chatRepo = chatRepo;
    this.dao = dao;
  }

  /**
   * Runs once per worker WorkManager builds, so dependencies come from the providers at that
   * moment.
   */
  @Override
  public ListenableWorker create(Context context, WorkerParameters workerParams) {
    // Argument order follows LogoutWork's constructor: context and parameters first, then the
    // account source, study source, chat source and DAO.
    return new LogoutWork(context, workerParams, localAccountRepo.get(), studyAPI.get(), chatRepo.get(), dao.get());
  }
}
