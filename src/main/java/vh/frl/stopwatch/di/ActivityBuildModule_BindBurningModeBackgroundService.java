/*
 * Registers BurningModeBackgroundServiceSubcomponent.Factory in the class-keyed map of
 * AndroidInjector factories, so injecting a BurningModeBackgroundService goes through that
 * subcomponent.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.service.BurningModeBackgroundService;

@dagger.Module(subcomponents = ActivityBuildModule_BindBurningModeBackgroundService.BurningModeBackgroundServiceSubcomponent.class)
public abstract class ActivityBuildModule_BindBurningModeBackgroundService {
  /**
   * The private constructor keeps the module from being instantiated; only its annotations are
   * read.
   */
  private ActivityBuildModule_BindBurningModeBackgroundService() {}

  @Binds
  @IntoMap
  @ClassKey(BurningModeBackgroundService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BurningModeBackgroundServiceSubcomponent.Factory builder);

  /**
   * Declares no modules, so the service sees only bindings from the parent component.
   */
  @Subcomponent
  public interface BurningModeBackgroundServiceSubcomponent extends AndroidInjector<BurningModeBackgroundService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BurningModeBackgroundService> {}
  }
}
