/*
 * Lets Dagger Android inject StudyRoomSettingFragment. The nested subcomponent targets only that
 * fragment, and its factory goes into the injector map under the fragment's class, where it is
 * looked up at injection time.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.study.StudyRoomSettingFragment;

@Module(subcomponents = FragmentBuildModule_ContributeFragmentStudyRoomSetting.StudyRoomSettingFragmentSubcomponent.class)
public abstract class FragmentBuildModule_ContributeFragmentStudyRoomSetting {
    /**
     * The constructor is private and never called, because the abstract module only carries
     * binding declarations.
     */
    private FragmentBuildModule_ContributeFragmentStudyRoomSetting() {}

    @Binds
    @IntoMap
    @ClassKey(StudyRoomSettingFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(StudyRoomSettingFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface StudyRoomSettingFragmentSubcomponent extends AndroidInjector<StudyRoomSettingFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<StudyRoomSettingFragment> {
        }
    }
}
