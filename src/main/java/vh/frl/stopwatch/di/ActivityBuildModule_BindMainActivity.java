/*
 * Maps MainActivity to MainActivitySubcomponent.Factory in the class-keyed AndroidInjector factory
 * map, so injection of MainActivity creates that subcomponent.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.MainActivity;

@dagger.Module(subcomponents = ActivityBuildModule_BindMainActivity.MainActivitySubcomponent.class)
public abstract class ActivityBuildModule_BindMainActivity {
  /**
   * Not instantiable; only the annotations matter.
   */
  private ActivityBuildModule_BindMainActivity() {}

  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainActivitySubcomponent.Factory builder);

  /**
   * FragmentBuildModule is installed here as well, so the same fragment bindings resolve under
   * MainActivity as under ChatActivity.
   */
  @Subcomponent(
      modules = {
          FragmentBuildModule.class
      }
  )
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }
}
