/*
 * Builds JoinViewModel objects for Dagger. The get method fetches an AccountDataSource from the
 * held provider and hands it to newInstance, which calls the constructor. The static create method
 * wraps a provider in a new factory.
 */
package vh.frl.stopwatch.ui.account;

import dagger.internal.Factory;

import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.AccountDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JoinViewModel_Factory implements Factory<JoinViewModel> {
  private final Provider<AccountDataSource> accountAPIProvider;

  public JoinViewModel_Factory(Provider<AccountDataSource> accountAPIProvider) {
    this.accountAPIProvider = accountAPIProvider;
  }

  @Override
  public JoinViewModel get() {
    // Each call constructs a separate view model, and nothing is cached here.
    return newInstance(accountAPIProvider.get());
  }

  public static JoinViewModel_Factory create(Provider<AccountDataSource> accountAPIProvider) {
    return new JoinViewModel_Factory(accountAPIProvider);
  }

  public static JoinViewModel newInstance(AccountDataSource accountAPI) {
    return new JoinViewModel(accountAPI);
  }
}
