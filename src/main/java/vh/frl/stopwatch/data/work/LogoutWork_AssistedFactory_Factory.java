/*
 * Dagger factory that produces LogoutWork_AssistedFactory instances from four providers. It only
 * stores the providers and hands them on without calling them. The worker's real dependencies are
 * therefore fetched later, when the assisted factory creates a worker. The static create and
 * newInstance methods let wiring code build the factory, or the assisted factory itself, without
 * an existing instance.
 */
package vh.frl.stopwatch.data.work;

import dagger.internal.Factory;

import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.ChatDataSource;
import vh.frl.stopwatch.data.repo.LocalAccountDataSource;
import vh.frl.stopwatch.data.repo.StudyDataSource;
import vh.frl.stopwatch.database.room.dao.ChatDao;

public final class LogoutWork_AssistedFactory_Factory implements Factory<LogoutWork_AssistedFactory> {
  private final Provider<LocalAccountDataSource> localAccountRepoProvider;

  private final Provider<StudyDataSource> studyAPIProvider;

  private final Provider<ChatDataSource> chatRepoProvider;

  private final Provider<ChatDao> daoProvider;

  public LogoutWork_AssistedFactory_Factory(
      Provider<LocalAccountDataSource> localAccountRepoProvider,
      Provider<StudyDataSource> studyAPIProvider, Provider<ChatDataSource> chatRepoProvider,
      Provider<ChatDao> daoProvider) {
    this.localAccountRepoProvider = localAccountRepoProvider;
    this.studyAPIProvider = studyAPIProvider;
    this.chatRepoProvider = chatRepoProvider;
    this.daoProvider = daoProvider;
  }

  /**
   * Each call builds a new assisted factory through newInstance, passing the same stored provider
   * objects.
   */
  @Override
  public LogoutWork_AssistedFactory get() {
    return newInstance(localAccountRepoProvider, studyAPIProvider, chatRepoProvider, daoProvider);
  }

  /**
   * Only wraps the providers; nothing is resolved until get and then create are called.
   */
  public static LogoutWork_AssistedFactory_Factory create(
      Provider<LocalAccountDataSource> localAccountRepoProvider,
      Provider<StudyDataSource> studyAPIProvider, Provider<ChatDataSource> chatRepoProvider,
      Provider<ChatDao> daoProvider) {
    return new LogoutWork_AssistedFactory_Factory(localAccountRepoProvider, studyAPIProvider, chatRepoProvider, daoProvider);
  }

  /**
   * Takes providers, not instances, in the assisted factory's constructor order: account, study,
   * chat source, DAO.
   */
  public static LogoutWork_AssistedFactory newInstance(
      Provider<LocalAccountDataSource> localAccountRepoProvider,
      Provider<StudyDataSource> studyAPIProvider, Provider<ChatDataSource> chatRepoProvider,
      Provider<ChatDao> daoProvider) {
    return new LogoutWork_AssistedFactory(localAccountRepoProvider, studyAPIProvider, chatRepoProvider, daoProvider);
  }
}
