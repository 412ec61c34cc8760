/*
 * Adds ChatActivitySubcomponent.Factory to the class-keyed AndroidInjector factory map under
 * ChatActivity, letting dagger.android build a subcomponent to inject that activity.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.chat.ChatActivity;

@dagger.Module(subcomponents = ActivityBuildModule_BindChatActivity.ChatActivitySubcomponent.class)
public abstract class ActivityBuildModule_BindChatActivity {
  private ActivityBuildModule_BindChatActivity() {}

  /**
   * A second entry with the ChatActivity key in the same map would make the graph fail to build.
   */
  @Binds
  @IntoMap
  @ClassKey(ChatActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChatActivitySubcomponent.Factory builder);

  /**
   * Installing FragmentBuildModule here makes fragment injector factories available inside
   * ChatActivity's subcomponent.
   */
  @Subcomponent(
      modules = {
          FragmentBuildModule.class
      }
  )
  public interface ChatActivitySubcomponent extends AndroidInjector<ChatActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChatActivity> {}
  }
}
