/*
 * Injects a StudyRoomDetailViewModel into a StudyRoomDetailFragment, taking it from the stored
 * Provider and writing it to the fragment's viewModel field.
 */
package vh.frl.stopwatch.ui.study;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyRoomDetailFragment_MembersInjector implements MembersInjector<StudyRoomDetailFragment> {
  private final Provider<StudyRoomDetailViewModel> viewModelProvider;

  public StudyRoomDetailFragment_MembersInjector(
      Provider<StudyRoomDetailViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<StudyRoomDetailFragment> create(
      Provider<StudyRoomDetailViewModel> viewModelProvider) {
    return new StudyRoomDetailFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(StudyRoomDetailFragment instance) {
    // The provider is read once per call. Its result is assigned even if the fragment already
    // holds a view model.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static assignment helper, callable without an injector instance when the view model is already
   * at hand.
   */
  public static void injectViewModel(StudyRoomDetailFragment instance,
      StudyRoomDetailViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
