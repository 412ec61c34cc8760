/*
 * Supplies AccountAPI to the dependency graph: get() takes a Retrofit from the injected provider
 * and hands it to APIModule.provideAccountAPI, rejecting a null result.
 */
package vh.frl.stopwatch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import vh.frl.stopwatch.network.api.restful.AccountAPI;

public final class APIModule_ProvideAccountAPIFactory implements Factory<AccountAPI> {
  private final APIModule module;

  private final Provider<Retrofit> retrofitProvider;

  public APIModule_ProvideAccountAPIFactory(APIModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountAPI get() {
    // Retrofit is requested on every call, so the provider's scoping decides whether instances are
    // shared.
    return provideAccountAPI(module, retrofitProvider.get());
  }

  public static APIModule_ProvideAccountAPIFactory create(APIModule module,
      Provider<Retrofit> retrofitProvider) {
    return new APIModule_ProvideAccountAPIFactory(module, retrofitProvider);
  }

  public static AccountAPI provideAccountAPI(APIModule module, Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(module.provideAccountAPI(retrofit));
  }
}
