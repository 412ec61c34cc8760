/*
 * Enters StopWatchFragmentSubcomponent.Factory into the class-keyed AndroidInjector factory map
 * under StopWatchFragment, so injection of that fragment goes through a subcomponent built by this
 * factory.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.study.StopWatchFragment;

@dagger.Module(subcomponents = FragmentBuildModule_ContributeFragmentStopWatch.StopWatchFragmentSubcomponent.class)
public abstract class FragmentBuildModule_ContributeFragmentStopWatch {
  private FragmentBuildModule_ContributeFragmentStopWatch() {}

  /**
   * Each class key may appear once per component's map, or graph validation fails.
   */
  @Binds
  @IntoMap
  @ClassKey(StopWatchFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(StopWatchFragmentSubcomponent.Factory builder);

  /**
   * No modules; bindings come from ancestors.
   */
  @Subcomponent
  public interface StopWatchFragmentSubcomponent extends AndroidInjector<StopWatchFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StopWatchFragment> {}
  }
}
