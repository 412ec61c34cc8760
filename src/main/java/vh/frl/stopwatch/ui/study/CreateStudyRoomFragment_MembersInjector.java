/*
 * Injects a CreateStudyRoomViewModel into a CreateStudyRoomFragment. The Provider is stored at
 * construction and queried once for every injectMembers call.
 */
package vh.frl.stopwatch.ui.study;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateStudyRoomFragment_MembersInjector implements MembersInjector<CreateStudyRoomFragment> {
  private final Provider<CreateStudyRoomViewModel> viewModelProvider;

  public CreateStudyRoomFragment_MembersInjector(
      Provider<CreateStudyRoomViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<CreateStudyRoomFragment> create(
      Provider<CreateStudyRoomViewModel> viewModelProvider) {
    return new CreateStudyRoomFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(CreateStudyRoomFragment instance) {
    // Delegates to the static setter so both entry points perform the same assignment.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Assigns the field directly. Nothing checks whether the fragment already had a view model; an
   * existing value is overwritten.
   */
  public static void injectViewModel(CreateStudyRoomFragment instance,
      CreateStudyRoomViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
