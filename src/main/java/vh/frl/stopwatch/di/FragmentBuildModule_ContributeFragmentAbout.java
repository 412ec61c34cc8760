/*
 * Binds AboutFragmentSubcomponent.Factory into the AndroidInjector factory map keyed by
 * AboutFragment, giving dagger.android a way to build an injector for that fragment.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.setting.AboutFragment;

@dagger.Module(subcomponents = FragmentBuildModule_ContributeFragmentAbout.AboutFragmentSubcomponent.class)
public abstract class FragmentBuildModule_ContributeFragmentAbout {
  private FragmentBuildModule_ContributeFragmentAbout() {}

  @Binds
  @IntoMap
  @ClassKey(AboutFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AboutFragmentSubcomponent.Factory builder);

  /**
   * Has no modules of its own; every dependency of AboutFragment must come from parent components.
   */
  @Subcomponent
  public interface AboutFragmentSubcomponent extends AndroidInjector<AboutFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AboutFragment> {}
  }
}
