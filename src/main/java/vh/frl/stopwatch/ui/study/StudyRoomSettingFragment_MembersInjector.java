/*
 * Dagger members injector that sets the viewModel field of a StudyRoomSettingFragment to a
 * LoginViewModel taken from its provider. injectMembers asks the provider once per call and
 * delegates to the static injectViewModel, which only assigns the field and can be called directly
 * with an existing view model.
 */
package vh.frl.stopwatch.ui.study;

import dagger.MembersInjector;

import javax.inject.Provider;

import vh.frl.stopwatch.ui.account.LoginViewModel;

public final class StudyRoomSettingFragment_MembersInjector implements MembersInjector<StudyRoomSettingFragment> {
  private final Provider<LoginViewModel> viewModelProvider;

  public StudyRoomSettingFragment_MembersInjector(Provider<LoginViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<StudyRoomSettingFragment> create(
      Provider<LoginViewModel> viewModelProvider) {
    return new StudyRoomSettingFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(StudyRoomSettingFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(StudyRoomSettingFragment instance, LoginViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
