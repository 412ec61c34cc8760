/*
 * Puts ContactUsFragmentSubcomponent.Factory into the AndroidInjector factory map under the
 * ContactUsFragment class key, which is how dagger.android finds the injector for that fragment.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.setting.ContactUsFragment;

@dagger.Module(subcomponents = FragmentBuildModule_ContributeFragmentContactUs.ContactUsFragmentSubcomponent.class)
public abstract class FragmentBuildModule_ContributeFragmentContactUs {
  private FragmentBuildModule_ContributeFragmentContactUs() {}

  /**
   * The wildcard return type lets factories for different fragment classes share one map.
   */
  @Binds
  @IntoMap
  @ClassKey(ContactUsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactUsFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules, relying on parent bindings.
   */
  @Subcomponent
  public interface ContactUsFragmentSubcomponent extends AndroidInjector<ContactUsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ContactUsFragment> {}
  }
}
