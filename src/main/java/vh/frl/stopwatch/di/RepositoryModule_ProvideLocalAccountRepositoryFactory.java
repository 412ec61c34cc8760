/*
 * Supplies a LocalAccountDataSource by passing a Context from its provider to
 * RepositoryModule.provideLocalAccountRepository whenever get() is called. This factory needs
 * nothing but the context.
 */
package vh.frl.stopwatch.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.LocalAccountDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideLocalAccountRepositoryFactory implements Factory<LocalAccountDataSource> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideLocalAccountRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalAccountDataSource get() {
    // A new module call happens on every get(), because nothing is cached in this class.
    return provideLocalAccountRepository(module, contextProvider.get());
  }

  public static RepositoryModule_ProvideLocalAccountRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideLocalAccountRepositoryFactory(module, contextProvider);
  }

  public static LocalAccountDataSource provideLocalAccountRepository(RepositoryModule instance,
      Context context) {
    // A null result from the module is turned into a NullPointerException by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalAccountRepository(context));
  }
}
