/*
 * Dagger factory for SyncWork_AssistedFactory. It keeps the study, chat and account providers and
 * passes them through without resolving them. Dependencies for a sync worker are therefore fetched
 * only when a worker is created. The static create and newInstance methods build the factory or
 * the assisted factory from providers directly.
 */
package vh.frl.stopwatch.data.work;

import dagger.internal.Factory;

import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.ChatDataSource;
import vh.frl.stopwatch.data.repo.LocalAccountDataSource;
import vh.frl.stopwatch.data.repo.StudyDataSource;

public final class SyncWork_AssistedFactory_Factory implements Factory<SyncWork_AssistedFactory> {
  private final Provider<StudyDataSource> studyAPIProvider;

  private final Provider<ChatDataSource> chatRepoProvider;

  private final Provider<LocalAccountDataSource> localAccountRepoProvider;

  public SyncWork_AssistedFactory_Factory(Provider<StudyDataSource> studyAPIProvider,
      Provider<ChatDataSource> chatRepoProvider,
      Provider<LocalAccountDataSource> localAccountRepoProvider) {
    this.studyAPIProvider = studyAPIProvider;
    this.chatRepoProvider = chatRepoProvider;
    this.localAccountRepoProvider = localAccountRepoProvider;
  }

  /**
   * Each call yields a new assisted factory sharing the same three stored providers.
   */
  @Override
  public SyncWork_AssistedFactory get() {
    return newInstance(studyAPIProvider, chatRepoProvider, localAccountRepoProvider);
  }

  public static SyncWork_AssistedFactory_Factory create(Provider<StudyDataSource> studyAPIProvider,
      Provider<ChatDataSource> chatRepoProvider,
      Provider<LocalAccountDataSource> localAccountRepoProvider) {
    return new SyncWork_AssistedFactory_Factory(studyAPIProvider, chatRepoProvider, localAccountRepoProvider);
  }

  /**
   * Argument order is study source, chat source, then account source, as in the assisted factory's
   * constructor.
   */
  public static SyncWork_AssistedFactory newInstance(Provider<StudyDataSource> studyAPIProvider,
      Provider<ChatDataSource> chatRepoProvider,
      Provider<LocalAccountDataSource> localAccountRepoProvider) {
    return new SyncWork_AssistedFactory(studyAPIProvider, chatRepoProvider, localAccountRepoProvider);
  }
}
