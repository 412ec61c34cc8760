/*
 * Fills the view-model field of a ChangeMyInfoFragment through Dagger's MembersInjector contract.
 * The injector holds one provider, and each injectMembers call asks it for a view model and hands
 * that to the static setter.
 */
package vh.frl.stopwatch.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChangeMyInfoFragment_MembersInjector implements MembersInjector<ChangeMyInfoFragment> {
  private final Provider<ChangeMyInfoViewModel> viewModelProvider;

  public ChangeMyInfoFragment_MembersInjector(Provider<ChangeMyInfoViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ChangeMyInfoFragment> create(
      Provider<ChangeMyInfoViewModel> viewModelProvider) {
    return new ChangeMyInfoFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ChangeMyInfoFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(ChangeMyInfoFragment instance,
      ChangeMyInfoViewModel viewModel) {
    // Writes the field directly, so the field cannot be private, and a null argument is stored as
    // is.
    instance.viewModel = viewModel;
  }
}
