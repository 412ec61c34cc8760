/*
 * Builds ChangeMyInfoViewModel objects for Dagger. The get method pulls an AccountDataSource from
 * the held provider and passes it to newInstance, which calls the constructor. The static create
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
public final class ChangeMyInfoViewModel_Factory implements Factory<ChangeMyInfoViewModel> {
  private final Provider<AccountDataSource> apiProvider;

  public ChangeMyInfoViewModel_Factory(Provider<AccountDataSource> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ChangeMyInfoViewModel get() {
    // A new view model is constructed on every call, and none is cached here.
    return newInstance(apiProvider.get());
  }

  public static ChangeMyInfoViewModel_Factory create(Provider<AccountDataSource> apiProvider) {
    return new ChangeMyInfoViewModel_Factory(apiProvider);
  }

  public static ChangeMyInfoViewModel newInstance(AccountDataSource api) {
    return new ChangeMyInfoViewModel(api);
  }
}
