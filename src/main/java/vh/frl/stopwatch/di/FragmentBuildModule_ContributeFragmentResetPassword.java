/*
 * Adds ResetPasswordFragmentSubcomponent.Factory to the AndroidInjector factory map keyed by
 * ResetPasswordFragment, so dagger.android can build the injector for that fragment on demand.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.account.ResetPasswordFragment;

@dagger.Module(subcomponents = FragmentBuildModule_ContributeFragmentResetPassword.ResetPasswordFragmentSubcomponent.class)
public abstract class FragmentBuildModule_ContributeFragmentResetPassword {
  /**
   * The private constructor blocks instantiation of this annotation-only module.
   */
  private FragmentBuildModule_ContributeFragmentResetPassword() {}

  @Binds
  @IntoMap
  @ClassKey(ResetPasswordFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ResetPasswordFragmentSubcomponent.Factory builder);

  /**
   * No modules are declared, so ResetPasswordFragment gets only inherited bindings.
   */
  @Subcomponent
  public interface ResetPasswordFragmentSubcomponent extends AndroidInjector<ResetPasswordFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ResetPasswordFragment> {}
  }
}
