/*
 * Dagger members injector that sets the viewModel field of a StudyRoomStatisticsFragment to a
 * StudyRoomStatisticsViewModel taken from its provider. injectMembers asks the provider once per
 * call and delegates to the static injectViewModel, which only assigns the field and can be called
 * directly with a view model already in hand.
 */
package vh.frl.stopwatch.ui.study;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyRoomStatisticsFragment_MembersInjector implements MembersInjector<StudyRoomStatisticsFragment> {
  private final Provider<StudyRoomStatisticsViewModel> viewModelProvider;

  public StudyRoomStatisticsFragment_MembersInjector(
      Provider<StudyRoomStatisticsViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<StudyRoomStatisticsFragment> create(
      Provider<StudyRoomStatisticsViewModel> viewModelProvider) {
    return new StudyRoomStatisticsFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(StudyRoomStatisticsFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(StudyRoomStatisticsFragment instance,
      StudyRoomStatisticsViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
