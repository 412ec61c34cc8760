/*
 * Gives a ContactUsFragment its LoginViewModel by pulling one from the stored Provider and writing
 * it into the fragment's viewModel field.
 */
package vh.frl.stopwatch.ui.setting;

import dagger.MembersInjector;

import javax.inject.Provider;

import vh.frl.stopwatch.ui.account.LoginViewModel;

public final class ContactUsFragment_MembersInjector implements MembersInjector<ContactUsFragment> {
  private final Provider<LoginViewModel> viewModelProvider;

  public ContactUsFragment_MembersInjector(Provider<LoginViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ContactUsFragment> create(
      Provider<LoginViewModel> viewModelProvider) {
    return new ContactUsFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ContactUsFragment instance) {
    // The value comes from the provider at injection time, not at construction, so the provider
    // must be able to supply it by the time the fragment is injected.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Plain field assignment with no null check. A null viewModel passed here is stored as is.
   */
  public static void injectViewModel(ContactUsFragment instance, LoginViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
