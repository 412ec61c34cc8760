/*
 * Lets Dagger Android inject StatisticsEditFragment. A dedicated subcomponent is declared, and its
 * factory is stored in the class-keyed injector map that is consulted when the fragment requests
 * injection.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.study.StatisticsEditFragment;

@Module(subcomponents = FragmentBuildModule_ContributeStatisticsEditFragment.StatisticsEditFragmentSubcomponent.class)
public abstract class FragmentBuildModule_ContributeStatisticsEditFragment {
    private FragmentBuildModule_ContributeStatisticsEditFragment() {}

    /**
     * Binding the factory here is what connects the subcomponent declared below to the injector
     * map.
     */
    @Binds
    @IntoMap
    @ClassKey(StatisticsEditFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(StatisticsEditFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface StatisticsEditFragmentSubcomponent extends AndroidInjector<StatisticsEditFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<StatisticsEditFragment> {
        }
    }
}
