/*
 * Supplies ChatAPI to the dependency graph by passing a Retrofit from the injected provider into
 * APIModule.provideChatAPI on each get() and rejecting a null result.
 */
package vh.frl.stopwatch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import vh.frl.stopwatch.network.api.restful.ChatAPI;

public final class APIModule_ProvideChatAPIFactory implements Factory<ChatAPI> {
  private final APIModule module;

  private final Provider<Retrofit> retrofitProvider;

  public APIModule_ProvideChatAPIFactory(APIModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatAPI get() {
    return provideChatAPI(module, retrofitProvider.get());
  }

  public static APIModule_ProvideChatAPIFactory create(APIModule module,
      Provider<Retrofit> retrofitProvider) {
    // Only stores the module and provider; no Retrofit is fetched until get() runs.
    return new APIModule_ProvideChatAPIFactory(module, retrofitProvider);
  }

  public static ChatAPI provideChatAPI(APIModule module, Retrofit retrofit) {
    // Throws NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(module.provideChatAPI(retrofit));
  }
}
