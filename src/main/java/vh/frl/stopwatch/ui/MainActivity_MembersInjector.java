/*
 * Sets MainActivity's dispatchingAndroidInjector and viewModel fields from two Providers.
 * injectMembers calls get on each provider every time it runs, so the provider decides whether the
 * activity gets a shared or a new instance. The static inject methods assign a given value
 * directly, which needs both fields to be reachable from this package.
 */
package vh.frl.stopwatch.ui;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<MainViewModel> viewModelProvider;

  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<MainViewModel> viewModelProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Only wraps the providers; they are not asked for values until injectMembers runs.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<MainViewModel> viewModelProvider) {
    return new MainActivity_MembersInjector(dispatchingAndroidInjectorProvider, viewModelProvider);}

  @Override
  public void injectMembers(MainActivity instance) {
    // Sets the injector first, then the view model, with one get per provider for each injection.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectDispatchingAndroidInjector(MainActivity instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectViewModel(MainActivity instance, MainViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
