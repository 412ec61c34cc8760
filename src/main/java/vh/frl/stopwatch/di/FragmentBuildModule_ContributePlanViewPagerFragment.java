/*
 * Despite the module's name, the fragment this module makes injectable is StudyRoomListFragment.
 * Its subcomponent factory is placed in the injector map under that class, so injection of a
 * StudyRoomListFragment goes through this subcomponent.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.study.StudyRoomListFragment;

@Module(subcomponents = FragmentBuildModule_ContributePlanViewPagerFragment.StudyRoomListFragmentSubcomponent.class)
public abstract class FragmentBuildModule_ContributePlanViewPagerFragment {
    private FragmentBuildModule_ContributePlanViewPagerFragment() {}

    @Binds
    @IntoMap
    @ClassKey(StudyRoomListFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(StudyRoomListFragmentSubcomponent.Factory builder);

    /**
     * The subcomponent is scoped to a single fragment type, so it can inject only
     * StudyRoomListFragment instances.
     */
    @Subcomponent
    public interface StudyRoomListFragmentSubcomponent extends
            AndroidInjector<StudyRoomListFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<StudyRoomListFragment> {
        }
    }
}
