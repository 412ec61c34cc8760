/*
 * Lets Dagger Android inject StudyRoomStatisticsFragment. Its subcomponent factory is bound into
 * the injector map under the fragment's class, so the subcomponent is found and used to fill the
 * fragment's injected members.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.study.StudyRoomStatisticsFragment;

@Module(subcomponents = FragmentBuildModule_ContributeStudyRoomStatisticsFragment.StudyRoomStatisticsFragmentSubcomponent.class)
public abstract class FragmentBuildModule_ContributeStudyRoomStatisticsFragment {
    private FragmentBuildModule_ContributeStudyRoomStatisticsFragment() {}

    @Binds
    @IntoMap
    @ClassKey(StudyRoomStatisticsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(StudyRoomStatisticsFragmentSubcomponent.Factory builder);
    /**
     * The factory interface adds no methods, so the subcomponent is created from the fragment
     * instance alone.
     */
    @Subcomponent
    public interface StudyRoomStatisticsFragmentSubcomponent extends AndroidInjector<StudyRoomStatisticsFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<StudyRoomStatisticsFragment> {}
    }
}
