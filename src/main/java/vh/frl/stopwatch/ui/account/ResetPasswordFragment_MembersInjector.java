/*
 * Sets the view-model field of a ResetPasswordFragment. The injectMembers method asks the held
 * provider for a ResetPasswordViewModel and passes it to the static injectViewModel, which assigns
 * the field directly.
 */
package vh.frl.stopwatch.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResetPasswordFragment_MembersInjector implements MembersInjector<ResetPasswordFragment> {
  private final Provider<ResetPasswordViewModel> viewModelProvider;

  public ResetPasswordFragment_MembersInjector(
      Provider<ResetPasswordViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ResetPasswordFragment> create(
      Provider<ResetPasswordViewModel> viewModelProvider) {
    return new ResetPasswordFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ResetPasswordFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  // Static so the field can be set on an existing fragment without building an injector. A null
  // view model is stored unchanged.
  public static void injectViewModel(ResetPasswordFragment instance,
      ResetPasswordViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
