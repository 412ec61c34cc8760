/*
 * Sets the viewModel field of a StopWatchFragment to a StopWatchViewModel drawn from the stored
 * Provider during injectMembers.
 */
package vh.frl.stopwatch.ui.study;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StopWatchFragment_MembersInjector implements MembersInjector<StopWatchFragment> {
  private final Provider<StopWatchViewModel> viewModelProvider;

  public StopWatchFragment_MembersInjector(Provider<StopWatchViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<StopWatchFragment> create(
      Provider<StopWatchViewModel> viewModelProvider) {
    return new StopWatchFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(StopWatchFragment instance) {
    // The view model is requested from the provider at this point. Its lifetime follows that
    // binding's scope, not this injector.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static helper so the assignment can be done with a view model obtained some other way.
   */
  public static void injectViewModel(StopWatchFragment instance, StopWatchViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
