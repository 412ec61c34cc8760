/*
 * Sets LoginFragment's viewModel field from a provider. injectMembers asks the provider for a
 * LoginViewModel on each call and writes it straight into the field, so the field must not be
 * private.
 */
package vh.frl.stopwatch.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<LoginViewModel> viewModelProvider;

  public LoginFragment_MembersInjector(Provider<LoginViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LoginFragment> create(Provider<LoginViewModel> viewModelProvider) {
    return new LoginFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(LoginFragment instance, LoginViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
