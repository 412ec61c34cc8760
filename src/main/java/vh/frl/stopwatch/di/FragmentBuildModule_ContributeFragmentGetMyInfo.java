/*
 * Adds GetMyInfoFragmentSubcomponent.Factory to the AndroidInjector factory map keyed by
 * GetMyInfoFragment, so dagger.android builds that subcomponent whenever the fragment is injected.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.account.GetMyInfoFragment;

@dagger.Module(subcomponents = FragmentBuildModule_ContributeFragmentGetMyInfo.GetMyInfoFragmentSubcomponent.class)
public abstract class FragmentBuildModule_ContributeFragmentGetMyInfo {
  private FragmentBuildModule_ContributeFragmentGetMyInfo() {}

  @Binds
  @IntoMap
  @ClassKey(GetMyInfoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GetMyInfoFragmentSubcomponent.Factory builder);

  /**
   * Has no modules; dependencies come from the parent component.
   */
  @Subcomponent
  public interface GetMyInfoFragmentSubcomponent extends AndroidInjector<GetMyInfoFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GetMyInfoFragment> {}
  }
}
