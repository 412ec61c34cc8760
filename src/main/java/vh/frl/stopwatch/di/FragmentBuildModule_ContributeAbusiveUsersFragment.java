/*
 * Registers AbusiveUsersFragmentSubcomponent.Factory under the AbusiveUsersFragment class key in
 * the AndroidInjector factory map, so dagger.android can inject that fragment through its own
 * subcomponent.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.study.AbusiveUsersFragment;

@dagger.Module(subcomponents = FragmentBuildModule_ContributeAbusiveUsersFragment.AbusiveUsersFragmentSubcomponent.class)
public abstract class FragmentBuildModule_ContributeAbusiveUsersFragment {
  /**
   * The private constructor keeps this annotation-only module from being instantiated.
   */
  private FragmentBuildModule_ContributeAbusiveUsersFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AbusiveUsersFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AbusiveUsersFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules, so the fragment receives only bindings inherited from enclosing
   * components.
   */
  @Subcomponent
  public interface AbusiveUsersFragmentSubcomponent extends AndroidInjector<AbusiveUsersFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AbusiveUsersFragment> {}
  }
}
