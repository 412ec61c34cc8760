/*
 * Binds JoinFragmentSubcomponent.Factory into the class-keyed map of AndroidInjector factories
 * under JoinFragment, giving dagger.android the injector it uses for that fragment.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.account.JoinFragment;

@dagger.Module(subcomponents = FragmentBuildModule_ContributeFragmentJoin.JoinFragmentSubcomponent.class)
public abstract class FragmentBuildModule_ContributeFragmentJoin {
  private FragmentBuildModule_ContributeFragmentJoin() {}

  /**
   * The map key is the fragment class, so it must not be repeated in the same component.
   */
  @Binds
  @IntoMap
  @ClassKey(JoinFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(JoinFragmentSubcomponent.Factory builder);

  /**
   * No modules of its own; bindings are inherited.
   */
  @Subcomponent
  public interface JoinFragmentSubcomponent extends AndroidInjector<JoinFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<JoinFragment> {}
  }
}
