/*
 * Registers SearchStudyRoomFragmentSubcomponent.Factory in the class-keyed map of AndroidInjector
 * factories under SearchStudyRoomFragment, so that fragment is injected by a subcomponent made
 * from this factory.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.study.SearchStudyRoomFragment;

@dagger.Module(subcomponents = FragmentBuildModule_ContributeFragmentSearchStudyRoom.SearchStudyRoomFragmentSubcomponent.class)
public abstract class FragmentBuildModule_ContributeFragmentSearchStudyRoom {
  private FragmentBuildModule_ContributeFragmentSearchStudyRoom() {}

  /**
   * The wildcard value type lets this entry sit beside factories for other fragment classes.
   */
  @Binds
  @IntoMap
  @ClassKey(SearchStudyRoomFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SearchStudyRoomFragmentSubcomponent.Factory builder);

  /**
   * No modules of its own; dependencies come from enclosing components.
   */
  @Subcomponent
  public interface SearchStudyRoomFragmentSubcomponent extends AndroidInjector<SearchStudyRoomFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchStudyRoomFragment> {}
  }
}
