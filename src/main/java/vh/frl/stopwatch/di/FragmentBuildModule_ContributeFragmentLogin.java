/*
 * Registers LoginFragmentSubcomponent.Factory under the LoginFragment class key in the
 * AndroidInjector factory map, so dagger.android injects that fragment through this subcomponent.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.account.LoginFragment;

@dagger.Module(subcomponents = FragmentBuildModule_ContributeFragmentLogin.LoginFragmentSubcomponent.class)
public abstract class FragmentBuildModule_ContributeFragmentLogin {
  private FragmentBuildModule_ContributeFragmentLogin() {}

  @Binds
  @IntoMap
  @ClassKey(LoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoginFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules, so LoginFragment sees only bindings from enclosing components.
   */
  @Subcomponent
  public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
    /**
     * Its create method takes the fragment instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoginFragment> {}
  }
}
