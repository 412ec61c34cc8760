/*
 * Registers CreateStudyRoomFragmentSubcomponent.Factory in the class-keyed AndroidInjector factory
 * map, so a CreateStudyRoomFragment is injected by a subcomponent created from that factory.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.study.CreateStudyRoomFragment;

@dagger.Module(subcomponents = FragmentBuildModule_ContributeFragmentCreateStudyRoom.CreateStudyRoomFragmentSubcomponent.class)
public abstract class FragmentBuildModule_ContributeFragmentCreateStudyRoom {
  private FragmentBuildModule_ContributeFragmentCreateStudyRoom() {}

  @Binds
  @IntoMap
  @ClassKey(CreateStudyRoomFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreateStudyRoomFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules, so every field CreateStudyRoomFragment injects must be bound in an
   * enclosing component.
   */
  @Subcomponent
  public interface CreateStudyRoomFragmentSubcomponent extends AndroidInjector<CreateStudyRoomFragment> {
    /**
     * The implementation's create method receives the fragment instance and returns its injector.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CreateStudyRoomFragment> {}
  }
}
