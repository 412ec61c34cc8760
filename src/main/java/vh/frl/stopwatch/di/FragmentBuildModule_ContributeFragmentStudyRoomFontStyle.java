/*
 * Lets Dagger Android inject StudyRoomFontStyleFragment. A subcomponent is declared for that
 * fragment, and its factory is bound into a map keyed by the fragment's class, so the injector can
 * find the matching factory when such a fragment asks to be injected.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.study.StudyRoomFontStyleFragment;

@Module(subcomponents = FragmentBuildModule_ContributeFragmentStudyRoomFontStyle.StudyRoomFontStyleFragmentSubcomponent.class)
public abstract class FragmentBuildModule_ContributeFragmentStudyRoomFontStyle {
    private FragmentBuildModule_ContributeFragmentStudyRoomFontStyle() {}

    /**
     * Each class key may hold only one factory, so a second binding for this fragment would be a
     * duplicate map key.
     */
    @Binds
    @IntoMap
    @ClassKey(StudyRoomFontStyleFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(StudyRoomFontStyleFragmentSubcomponent.Factory builder);
    @Subcomponent
    public interface StudyRoomFontStyleFragmentSubcomponent extends AndroidInjector<StudyRoomFontStyleFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<StudyRoomFontStyleFragment> { }
    }
}
