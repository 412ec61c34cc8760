/*
 * Supplies an OkHttp Interceptor to Dagger by calling NetworkModule.getRequestInterceptor. The
 * instance get() takes a Context and a LocalAccountDataSource from their providers and passes
 * them, with the module, to the static getRequestInterceptor, which rejects a null result.
 */
package vh.frl.stopwatch.di.base;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

import vh.frl.stopwatch.data.repo.LocalAccountDataSource;

public final class NetworkModule_GetRequestInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LocalAccountDataSource> localAccountRepoProvider;

  public NetworkModule_GetRequestInterceptorFactory(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<LocalAccountDataSource> localAccountRepoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.localAccountRepoProvider = localAccountRepoProvider;
  }

  @Override
  public Interceptor get() {
    // Both providers are queried on each get(), so no Interceptor is cached here; whether the same
    // one comes back depends on the module and the providers.
    return getRequestInterceptor(module, contextProvider.get(), localAccountRepoProvider.get());
  }

  public static NetworkModule_GetRequestInterceptorFactory create(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<LocalAccountDataSource> localAccountRepoProvider) {
    return new NetworkModule_GetRequestInterceptorFactory(
        module, contextProvider, localAccountRepoProvider);
  }

  public static Interceptor getRequestInterceptor(
      NetworkModule instance,
      Context context,
      LocalAccountDataSource localAccountRepo) {
    // Throws if the module method returns null, so callers never receive a null Interceptor.
    return Preconditions.checkNotNullFromProvides(
        instance.getRequestInterceptor(context, localAccountRepo));
  }
}
