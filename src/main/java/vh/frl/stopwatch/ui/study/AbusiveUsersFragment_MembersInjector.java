/*
 * Supplies an AbusiveUsersFragment with its AbusiveUsersViewModel. It stores a Provider and, on
 * injectMembers, assigns the provider's current value to the fragment's viewModel field.
 */
package vh.frl.stopwatch.ui.study;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbusiveUsersFragment_MembersInjector implements MembersInjector<AbusiveUsersFragment> {
  private final Provider<AbusiveUsersViewModel> viewModelProvider;

  public AbusiveUsersFragment_MembersInjector(Provider<AbusiveUsersViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AbusiveUsersFragment> create(
      Provider<AbusiveUsersViewModel> viewModelProvider) {
    return new AbusiveUsersFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AbusiveUsersFragment instance) {
    // The value is fetched here, at injection time, rather than when the injector is built.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static so the field can be set directly, for example with a prepared view model, without any
   * provider.
   */
  public static void injectViewModel(AbusiveUsersFragment instance,
      AbusiveUsersViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
