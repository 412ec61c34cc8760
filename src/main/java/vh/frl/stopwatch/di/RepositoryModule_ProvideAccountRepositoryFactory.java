/*
 * Builds an AccountDataSource on demand. get() pulls a Context, an AccountAPI, a
 * TimeSaverDataSource and a LocalAccountDataSource from their providers. It then passes them,
 * together with the RepositoryModule instance, to the module's provideAccountRepository. Nothing
 * is cached here, so every get() call reaches the module again, and any sharing of instances
 * depends on the providers and the module.
 */
package vh.frl.stopwatch.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.AccountDataSource;
import vh.frl.stopwatch.data.repo.LocalAccountDataSource;
import vh.frl.stopwatch.data.repo.TimeSaverDataSource;
import vh.frl.stopwatch.network.api.restful.AccountAPI;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideAccountRepositoryFactory implements Factory<AccountDataSource> {
  // This module instance does the construction itself; this class only gathers the arguments for
  // it.
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AccountAPI> apiProvider;

  private final Provider<TimeSaverDataSource> timeSaverProvider;

  private final Provider<LocalAccountDataSource> localAccountRepoProvider;

  public RepositoryModule_ProvideAccountRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider, Provider<AccountAPI> apiProvider,
      Provider<TimeSaverDataSource> timeSaverProvider,
      Provider<LocalAccountDataSource> localAccountRepoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.timeSaverProvider = timeSaverProvider;
    this.localAccountRepoProvider = localAccountRepoProvider;
  }

  @Override
  public AccountDataSource get() {
    // Each provider is asked once per call, in left-to-right argument order, so a provider that
    // creates fresh objects does so on every call.
    return provideAccountRepository(module, contextProvider.get(), apiProvider.get(), timeSaverProvider.get(), localAccountRepoProvider.get());
  }

  // The static counterpart of the constructor only stores the providers without calling them, so
  // no dependency is built until get() runs.
  public static RepositoryModule_ProvideAccountRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider, Provider<AccountAPI> apiProvider,
      Provider<TimeSaverDataSource> timeSaverProvider,
      Provider<LocalAccountDataSource> localAccountRepoProvider) {
    return new RepositoryModule_ProvideAccountRepositoryFactory(module, contextProvider, apiProvider, timeSaverProvider, localAccountRepoProvider);
  }

  public static AccountDataSource provideAccountRepository(RepositoryModule instance,
      Context context, AccountAPI api, TimeSaverDataSource timeSaver,
      LocalAccountDataSource localAccountRepo) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException here, so
    // the null never reaches a consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountRepository(context, api, timeSaver, localAccountRepo));
  }
}
