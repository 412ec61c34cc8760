/*
 * Writes a LoginViewModel, taken from the held Provider, into a SettingFragment's viewModel field
 * when injectMembers is called.
 */
package vh.frl.stopwatch.ui.setting;

import dagger.MembersInjector;

import javax.inject.Provider;

import vh.frl.stopwatch.ui.account.LoginViewModel;

public final class SettingFragment_MembersInjector implements MembersInjector<SettingFragment> {
  private final Provider<LoginViewModel> viewModelProvider;

  public SettingFragment_MembersInjector(Provider<LoginViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SettingFragment> create(
      Provider<LoginViewModel> viewModelProvider) {
    return new SettingFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SettingFragment instance) {
    // The provider is consulted on each call, so injecting the same fragment twice may replace its
    // viewModel with a different object.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static helper that performs the assignment alone. It is usable with any LoginViewModel the
   * caller already has.
   */
  public static void injectViewModel(SettingFragment instance, LoginViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
