/*
 * Dagger members injector that puts a LoginViewModel from its provider into the viewModel field of
 * a StudyRoomFontStyleFragment. injectMembers asks the provider for one instance per call and
 * hands it to the static injectViewModel, which only assigns the field and can be called directly
 * with a view model the caller already has.
 */
package vh.frl.stopwatch.ui.study;

import dagger.MembersInjector;

import javax.inject.Provider;

import vh.frl.stopwatch.ui.account.LoginViewModel;

public final class StudyRoomFontStyleFragment_MembersInjector implements MembersInjector<StudyRoomFontStyleFragment> {
  private final Provider<LoginViewModel> viewModelProvider;

  public StudyRoomFontStyleFragment_MembersInjector(Provider<LoginViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<StudyRoomFontStyleFragment> create(
      Provider<LoginViewModel> viewModelProvider) {
    return new StudyRoomFontStyleFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(StudyRoomFontStyleFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(StudyRoomFontStyleFragment instance,
      LoginViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
