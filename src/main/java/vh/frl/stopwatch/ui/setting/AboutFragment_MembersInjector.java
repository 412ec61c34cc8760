/*
 * Sets the viewModel field of an AboutFragment to a LoginViewModel taken from a Provider. The
 * provider is kept and asked again on every injectMembers call.
 */
package vh.frl.stopwatch.ui.setting;

import dagger.MembersInjector;

import javax.inject.Provider;

import vh.frl.stopwatch.ui.account.LoginViewModel;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  private final Provider<LoginViewModel> viewModelProvider;

  public AboutFragment_MembersInjector(Provider<LoginViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AboutFragment> create(
      Provider<LoginViewModel> viewModelProvider) {
    return new AboutFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    // The provider is asked once per injection. Whether two fragments end up sharing one
    // LoginViewModel depends on how its binding is scoped, not on this class.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static, so a caller that already holds a LoginViewModel can assign it directly without going
   * through a provider.
   */
  public static void injectViewModel(AboutFragment instance, LoginViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
