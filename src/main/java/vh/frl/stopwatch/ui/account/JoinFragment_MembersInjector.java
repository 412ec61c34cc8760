/*
 * Sets the view-model field of a JoinFragment. The injectMembers method asks the held provider for
 * a JoinViewModel and passes it to the static injectViewModel, which assigns the field.
 */
package vh.frl.stopwatch.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JoinFragment_MembersInjector implements MembersInjector<JoinFragment> {
  private final Provider<JoinViewModel> viewModelProvider;

  public JoinFragment_MembersInjector(Provider<JoinViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<JoinFragment> create(Provider<JoinViewModel> viewModelProvider) {
    return new JoinFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(JoinFragment instance) {
    // The provider is asked on each injection, so each inject gets whatever the binding's scope
    // yields.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(JoinFragment instance, JoinViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
