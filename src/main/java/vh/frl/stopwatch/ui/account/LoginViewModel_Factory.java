/*
 * Builds LoginViewModel objects for Dagger. The get method fetches an AccountDataSource from the
 * held provider and passes it to newInstance, which calls the constructor. The static create
 * method wraps a provider in a new factory.
 */
package vh.frl.stopwatch.ui.account;

import dagger.internal.Factory;

import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.AccountDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AccountDataSource> accountAPIProvider;

  public LoginViewModel_Factory(Provider<AccountDataSource> accountAPIProvider) {
    this.accountAPIProvider = accountAPIProvider;
  }

  @Override
  public LoginViewModel get() {
    // Each call yields a new LoginViewModel, and any sharing must come from the binding's scope.
    return newInstance(accountAPIProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<AccountDataSource> accountAPIProvider) {
    return new LoginViewModel_Factory(accountAPIProvider);
  }

  public static LoginViewModel newInstance(AccountDataSource accountAPI) {
    return new LoginViewModel(accountAPI);
  }
}
