/*
 * Creates SyncWork workers from providers for the study source, the chat source and the local
 * account source. The providers are stored at injection and resolved only in create. All three
 * instances are then passed with the context and worker parameters.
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

public final class SyncWork_AssistedFactory implements SyncWork.Factory {
  private final Provider<StudyDataSource> studyAPI;

  private final Provider<ChatDataSource> chatRepo;

  private final Provider<LocalAccountDataSource> localAccountRepo;

  @Inject
  public SyncWork_AssistedFactory(Provider<StudyDataSource> studyAPI, Provider<ChatDataSource> chatRepo,
      Provider<LocalAccountDataSource> localAccountRepo) {
    this.studyAPI = studyAPI;
    this.chatRepo = chatRepo;
    this.localAccountRepo = localAccountRepo;
  }

  @Override
  public ListenableWorker create(Context context, WorkerParameters workerParams) {
    // The order here is study, chat, then account, unlike LogoutWork, which takes the account
    // source first. Keep it matched to SyncWork's constructor.
    return new SyncWork(context, workerParams, studyAPI.get(), chatRepo.get(), localAccountRepo.get());
  }
}
