/*
 * Fills two fields of a ChatActivity. The first is a DispatchingAndroidInjector<Object>, through
 * which dagger.android lets the activity pass injection on to objects that request it. The second
 * is a ChatViewModel. The injectMembers method reads each provider once and calls the matching
 * static setter, which assigns the field directly.
 */
package vh.frl.stopwatch.ui.chat;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<ChatViewModel> viewModelProvider;

  public ChatActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ChatViewModel> viewModelProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ChatActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ChatViewModel> viewModelProvider) {
    return new ChatActivity_MembersInjector(dispatchingAndroidInjectorProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    // The dispatcher is set before the view model. Each setter only assigns a field, so the order
    // decides just which provider is asked first.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  // Static, so a test or caller holding an activity can set the dispatcher without building an
  // injector.
  public static void injectDispatchingAndroidInjector(ChatActivity instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectViewModel(ChatActivity instance, ChatViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
