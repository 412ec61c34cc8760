/*
 * Registers StudyRoomDetailFragmentSubcomponent.Factory in the AndroidInjector factory map keyed
 * by StudyRoomDetailFragment, so dagger.android builds that subcomponent when the fragment is
 * injected.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.study.StudyRoomDetailFragment;

@dagger.Module(subcomponents = FragmentBuildModule_ContributeFragmentStudyRoomDetail.StudyRoomDetailFragmentSubcomponent.class)
public abstract class FragmentBuildModule_ContributeFragmentStudyRoomDetail {
  private FragmentBuildModule_ContributeFragmentStudyRoomDetail() {}

  @Binds
  @IntoMap
  @ClassKey(StudyRoomDetailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(StudyRoomDetailFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules, so StudyRoomDetailFragment receives only bindings from enclosing
   * components.
   */
  @Subcomponent
  public interface StudyRoomDetailFragmentSubcomponent extends AndroidInjector<StudyRoomDetailFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StudyRoomDetailFragment> {}
  }
}
