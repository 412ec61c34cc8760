/*
 * Sets the view-model field of a GetMyInfoFragment. The injectMembers method takes a view model
 * from the held provider and passes it to the static injectViewModel, which assigns it to the
 * field.
 */
package vh.frl.stopwatch.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetMyInfoFragment_MembersInjector implements MembersInjector<GetMyInfoFragment> {
  // Typed as LoginViewModel rather than a type named for this fragment, so whatever binding
  // supplies LoginViewModel also feeds this fragment.
  private final Provider<LoginViewModel> viewModelProvider;

  public GetMyInfoFragment_MembersInjector(Provider<LoginViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<GetMyInfoFragment> create(
      Provider<LoginViewModel> viewModelProvider) {
    return new GetMyInfoFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(GetMyInfoFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(GetMyInfoFragment instance, LoginViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
