/*
 * Enters ChangeMyInfoFragmentSubcomponent.Factory into the class-keyed map of AndroidInjector
 * factories under ChangeMyInfoFragment, so injection for that fragment goes through this
 * subcomponent.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.account.ChangeMyInfoFragment;

@dagger.Module(subcomponents = FragmentBuildModule_ContributeFragmentChangeMyInfo.ChangeMyInfoFragmentSubcomponent.class)
public abstract class FragmentBuildModule_ContributeFragmentChangeMyInfo {
  private FragmentBuildModule_ContributeFragmentChangeMyInfo() {}

  /**
   * Only one entry per key may exist in a component's map, or graph validation fails.
   */
  @Binds
  @IntoMap
  @ClassKey(ChangeMyInfoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChangeMyInfoFragmentSubcomponent.Factory builder);

  /**
   * No modules; its bindings come from ancestors.
   */
  @Subcomponent
  public interface ChangeMyInfoFragmentSubcomponent extends AndroidInjector<ChangeMyInfoFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChangeMyInfoFragment> {}
  }
}
