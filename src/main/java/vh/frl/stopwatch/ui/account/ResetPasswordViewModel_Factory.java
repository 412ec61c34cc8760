/*
 * Builds ResetPasswordViewModel objects for Dagger. The get method fetches an AccountDataSource
 * from the held provider and hands it to newInstance, which calls the constructor. The static
 * create method wraps a provider in a new factory, and newInstance can be called with a source
 * already in hand.
 */
package vh.frl.stopwatch.ui.account;

import dagger.internal.Factory;

import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.AccountDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResetPasswordViewModel_Factory implements Factory<ResetPasswordViewModel> {
  private final Provider<AccountDataSource> accountAPIProvider;

  public ResetPasswordViewModel_Factory(Provider<AccountDataSource> accountAPIProvider) {
    this.accountAPIProvider = accountAPIProvider;
  }

  @Override
  public ResetPasswordViewModel get() {
    // The provider is queried on every call, and a new view model is returned each time.
    return newInstance(accountAPIProvider.get());
  }

  public static ResetPasswordViewModel_Factory create(
      Provider<AccountDataSource> accountAPIProvider) {
    return new ResetPasswordViewModel_Factory(accountAPIProvider);
  }

  public static ResetPasswordViewModel newInstance(AccountDataSource accountAPI) {
    return new ResetPasswordViewModel(accountAPI);
  }
}
