/*
 * Supplies StudyAPI to the dependency graph: get() resolves Retrofit through the provider, then
 * delegates to APIModule.provideStudyAPI and rejects a null result.
 */
package vh.frl.stopwatch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import vh.frl.stopwatch.network.api.restful.StudyAPI;

public final class APIModule_ProvideStudyAPIFactory implements Factory<StudyAPI> {
  private final APIModule module;

  private final Provider<Retrofit> retrofitProvider;

  public APIModule_ProvideStudyAPIFactory(APIModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StudyAPI get() {
    // Nothing is cached here, so each call yields whatever the module builds.
    return provideStudyAPI(module, retrofitProvider.get());
  }

  public static APIModule_ProvideStudyAPIFactory create(APIModule module,
      Provider<Retrofit> retrofitProvider) {
    return new APIModule_ProvideStudyAPIFactory(module, retrofitProvider);
  }

  /**
   * The static form builds a StudyAPI from an existing Retrofit without a factory instance, and
   * the same null check applies.
   */
  public static StudyAPI provideStudyAPI(APIModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideStudyAPI(retrofit));
  }
}
