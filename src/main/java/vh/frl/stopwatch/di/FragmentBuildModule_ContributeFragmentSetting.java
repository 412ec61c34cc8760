/*
 * Binds SettingFragmentSubcomponent.Factory into the AndroidInjector factory map under the
 * SettingFragment class key, letting dagger.android create that fragment's injector.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.setting.SettingFragment;

@dagger.Module(subcomponents = FragmentBuildModule_ContributeFragmentSetting.SettingFragmentSubcomponent.class)
public abstract class FragmentBuildModule_ContributeFragmentSetting {
  private FragmentBuildModule_ContributeFragmentSetting() {}

  @Binds
  @IntoMap
  @ClassKey(SettingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SettingFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules, so every dependency of SettingFragment must be bound in a parent
   * component.
   */
  @Subcomponent
  public interface SettingFragmentSubcomponent extends AndroidInjector<SettingFragment> {
    /**
     * The create method receives the fragment instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingFragment> {}
  }
}
