/*
 * Gives a StatisticsEditFragment its StatisticsEditViewModel by reading the stored Provider and
 * assigning the result to the fragment's viewModel field.
 */
package vh.frl.stopwatch.ui.study;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsEditFragment_MembersInjector implements MembersInjector<StatisticsEditFragment> {
  private final Provider<StatisticsEditViewModel> viewModelProvider;

  public StatisticsEditFragment_MembersInjector(
      Provider<StatisticsEditViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<StatisticsEditFragment> create(
      Provider<StatisticsEditViewModel> viewModelProvider) {
    return new StatisticsEditFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(StatisticsEditFragment instance) {
    // One provider lookup per injection. Reinjecting an instance runs the lookup and assignment
    // again.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static setter used by injectMembers. It can also be called directly with an existing view
   * model.
   */
  public static void injectViewModel(StatisticsEditFragment instance,
      StatisticsEditViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
