/*
 * Injects a LoginViewModel into a SearchStudyRoomFragment, fetching it from the stored Provider
 * each time injectMembers is invoked.
 */
package vh.frl.stopwatch.ui.study;

import dagger.MembersInjector;

import javax.inject.Provider;

import vh.frl.stopwatch.ui.account.LoginViewModel;

public final class SearchStudyRoomFragment_MembersInjector implements MembersInjector<SearchStudyRoomFragment> {
  private final Provider<LoginViewModel> viewModelProvider;

  public SearchStudyRoomFragment_MembersInjector(Provider<LoginViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SearchStudyRoomFragment> create(
      Provider<LoginViewModel> viewModelProvider) {
    return new SearchStudyRoomFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SearchStudyRoomFragment instance) {
    // If the provider throws while supplying the view model, the exception propagates and the
    // field is left unchanged.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Assigns the viewModel field directly. A caller holding a LoginViewModel can use it without any
   * provider.
   */
  public static void injectViewModel(SearchStudyRoomFragment instance,
      LoginViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
