/*
 * Dagger members injector that fills the viewModel field of a StudyRoomListFragment with a
 * StudyRoomListViewModel from its provider. injectMembers asks the provider once per call and
 * delegates to the static injectViewModel, which only assigns the field and can be called
 * directly.
 */
package vh.frl.stopwatch.ui.study;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyRoomListFragment_MembersInjector implements MembersInjector<StudyRoomListFragment> {
  private final Provider<StudyRoomListViewModel> viewModelProvider;

  public StudyRoomListFragment_MembersInjector(Provider<StudyRoomListViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<StudyRoomListFragment> create(
      Provider<StudyRoomListViewModel> viewModelProvider) {
    return new StudyRoomListFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(StudyRoomListFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(StudyRoomListFragment instance,
      StudyRoomListViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
