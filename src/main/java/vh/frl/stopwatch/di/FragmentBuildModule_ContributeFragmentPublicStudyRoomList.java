/*
 * Puts PublicStudyRoomListFragmentSubcomponent.Factory into the class-keyed AndroidInjector
 * factory map under PublicStudyRoomListFragment, so injecting that fragment builds this
 * subcomponent from the factory.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.study.PublicStudyRoomListFragment;

@dagger.Module(subcomponents = FragmentBuildModule_ContributeFragmentPublicStudyRoomList.PublicStudyRoomListFragmentSubcomponent.class)
public abstract class FragmentBuildModule_ContributeFragmentPublicStudyRoomList {
  private FragmentBuildModule_ContributeFragmentPublicStudyRoomList() {}

  @Binds
  @IntoMap
  @ClassKey(PublicStudyRoomListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PublicStudyRoomListFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules, relying entirely on parent bindings.
   */
  @Subcomponent
  public interface PublicStudyRoomListFragmentSubcomponent extends AndroidInjector<PublicStudyRoomListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PublicStudyRoomListFragment> {}
  }
}
