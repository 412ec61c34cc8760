/*
 * Sets a PublicStudyRoomListFragment's viewModel field to a PublicStudyRoomListViewModel pulled
 * from the stored Provider when injectMembers runs.
 */
package vh.frl.stopwatch.ui.study;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublicStudyRoomListFragment_MembersInjector implements MembersInjector<PublicStudyRoomListFragment> {
  private final Provider<PublicStudyRoomListViewModel> viewModelProvider;

  public PublicStudyRoomListFragment_MembersInjector(
      Provider<PublicStudyRoomListViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<PublicStudyRoomListFragment> create(
      Provider<PublicStudyRoomListViewModel> viewModelProvider) {
    return new PublicStudyRoomListFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(PublicStudyRoomListFragment instance) {
    // The provider is only touched here, so building the injector has no cost until a fragment is
    // actually injected.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static form of the assignment. It works on any instance and view model pair the caller
   * supplies, including one created outside the provider.
   */
  public static void injectViewModel(PublicStudyRoomListFragment instance,
      PublicStudyRoomListViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
