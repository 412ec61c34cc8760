/*
 * Supplies a Gson instance to Dagger: get() goes through the static provideGSon, which calls
 * NetworkModule.provideGSon and throws on a null result, on each call.
 */
package vh.frl.stopwatch.di.base;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideGSonFactory implements Factory<Gson> {
  private final NetworkModule module;

  public NetworkModule_ProvideGSonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGSon(module);
  }

  public static NetworkModule_ProvideGSonFactory create(NetworkModule module) {
    return new NetworkModule_ProvideGSonFactory(module);
  }

  public static Gson provideGSon(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGSon());
  }
}
