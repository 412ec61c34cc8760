/*
 * Dagger factory for NotificationWork_AssistedFactory. It stores the account and time saver
 * providers and passes them on unresolved. The worker's dependencies are fetched only when the
 * assisted factory later creates a worker.
 */
package vh.frl.stopwatch.data.work;

import dagger.internal.Factory;

import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.LocalAccountDataSource;
import vh.frl.stopwatch.data.repo.TimeSaverDataSource;

public final class NotificationWork_AssistedFactory_Factory implements Factory<NotificationWork_AssistedFactory> {
  private final Provider<LocalAccountDataSource> localAccountRepoProvider;

  private final Provider<TimeSaverDataSource> timeSaverProvider;

  public NotificationWork_AssistedFactory_Factory(
      Provider<LocalAccountDataSource> localAccountRepoProvider,
      Provider<TimeSaverDataSource> timeSaverProvider) {
    this.localAccountRepoProvider = localAccountRepoProvider;
    this.timeSaverProvider = timeSaverProvider;
  }

  /**
   * Each call returns a new assisted factory built from the same two stored providers.
   */
  @Override
  public NotificationWork_AssistedFactory get() {
    return newInstance(localAccountRepoProvider, timeSaverProvider);
  }

  /**
   * Static entry point that wraps the two providers without calling them.
   */
  public static NotificationWork_AssistedFactory_Factory create(
      Provider<LocalAccountDataSource> localAccountRepoProvider,
      Provider<TimeSaverDataSource> timeSaverProvider) {
    return new NotificationWork_AssistedFactory_Factory(localAccountRepoProvider, timeSaverProvider);
  }

  /**
   * Builds the assisted factory directly; the argument order is account source first, then time
   * saver.
   */
  public static NotificationWork_AssistedFactory newInstance(
      Provider<LocalAccountDataSource> localAccountRepoProvider,
      Provider<TimeSaverDataSource> timeSaverProvider) {
    return new NotificationWork_AssistedFactory(localAccountRepoProvider, timeSaverProvider);
  }
}
