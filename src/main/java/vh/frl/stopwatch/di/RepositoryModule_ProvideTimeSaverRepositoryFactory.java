/*
 * Supplies a TimeSaverDataSource by resolving a Context and a LocalAccountDataSource from their
 * providers on each get(). It passes them to RepositoryModule.provideTimeSaverRepository. The
 * account and study factories both take this data source as an input through their own providers.
 */
package vh.frl.stopwatch.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.LocalAccountDataSource;
import vh.frl.stopwatch.data.repo.TimeSaverDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideTimeSaverRepositoryFactory implements Factory<TimeSaverDataSource> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LocalAccountDataSource> localAccountRepoProvider;

  public RepositoryModule_ProvideTimeSaverRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider,
      Provider<LocalAccountDataSource> localAccountRepoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.localAccountRepoProvider = localAccountRepoProvider;
  }

  @Override
  public TimeSaverDataSource get() {
    // The LocalAccountDataSource is resolved only when get() runs, not when this factory is
    // created.
    return provideTimeSaverRepository(module, contextProvider.get(), localAccountRepoProvider.get());
  }

  public static RepositoryModule_ProvideTimeSaverRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider,
      Provider<LocalAccountDataSource> localAccountRepoProvider) {
    return new RepositoryModule_ProvideTimeSaverRepositoryFactory(module, contextProvider, localAccountRepoProvider);
  }

  public static TimeSaverDataSource provideTimeSaverRepository(RepositoryModule instance,
      Context context, LocalAccountDataSource localAccountRepo) {
    // checkNotNullFromProvides rejects a null result with a NullPointerException, so callers
    // always receive an instance.
    return Preconditions.checkNotNullFromProvides(instance.provideTimeSaverRepository(context, localAccountRepo));
  }
}
