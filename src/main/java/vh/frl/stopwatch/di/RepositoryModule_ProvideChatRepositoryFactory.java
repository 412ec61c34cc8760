/*
 * Supplies a ChatDataSource by drawing a Context, a ChatAPI and a ChatDao from their providers on
 * each get() call. It passes them to RepositoryModule.provideChatRepository and returns the
 * result. The providers are stored at construction but only queried inside get(), so building this
 * factory creates no dependencies.
 */
package vh.frl.stopwatch.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.ChatDataSource;
import vh.frl.stopwatch.database.room.dao.ChatDao;
import vh.frl.stopwatch.network.api.restful.ChatAPI;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideChatRepositoryFactory implements Factory<ChatDataSource> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ChatAPI> chatAPIProvider;

  private final Provider<ChatDao> daoProvider;

  public RepositoryModule_ProvideChatRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider, Provider<ChatAPI> chatAPIProvider,
      Provider<ChatDao> daoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.chatAPIProvider = chatAPIProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public ChatDataSource get() {
    // Three providers are resolved in argument order, and no result is kept between calls.
    return provideChatRepository(module, contextProvider.get(), chatAPIProvider.get(), daoProvider.get());
  }

  public static RepositoryModule_ProvideChatRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider, Provider<ChatAPI> chatAPIProvider,
      Provider<ChatDao> daoProvider) {
    return new RepositoryModule_ProvideChatRepositoryFactory(module, contextProvider, chatAPIProvider, daoProvider);
  }

  public static ChatDataSource provideChatRepository(RepositoryModule instance, Context context,
      ChatAPI chatAPI, ChatDao dao) {
    // The static entry point can be called with ready-made arguments, skipping the providers
    // entirely. A null return from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideChatRepository(context, chatAPI, dao));
  }
}
