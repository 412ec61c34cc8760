/*
 * Supplies a StudyDataSource, the widest of these repository factories, with five dependencies.
 * get() resolves a Context, a StudyAPI, a TimeSaverDataSource, a ChatDao and a
 * LocalAccountDataSource from their providers. It then hands all five to
 * RepositoryModule.provideStudyRepository. Construction only stores the providers, and each call
 * re-resolves them and calls the module again.
 */
package vh.frl.stopwatch.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.LocalAccountDataSource;
import vh.frl.stopwatch.data.repo.StudyDataSource;
import vh.frl.stopwatch.data.repo.TimeSaverDataSource;
import vh.frl.stopwatch.database.room.dao.ChatDao;
import vh.frl.stopwatch.network.api.restful.StudyAPI;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideStudyRepositoryFactory implements Factory<StudyDataSource> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<StudyAPI> apiProvider;

  private final Provider<TimeSaverDataSource> timeSaverProvider;

  private final Provider<ChatDao> daoProvider;

  private final Provider<LocalAccountDataSource> localAccountRepoProvider;

  public RepositoryModule_ProvideStudyRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider, Provider<StudyAPI> apiProvider,
      Provider<TimeSaverDataSource> timeSaverProvider, Provider<ChatDao> daoProvider,
      Provider<LocalAccountDataSource> localAccountRepoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.timeSaverProvider = timeSaverProvider;
    this.daoProvider = daoProvider;
    this.localAccountRepoProvider = localAccountRepoProvider;
  }

  @Override
  public StudyDataSource get() {
    // Providers are called left to right, Context first and LocalAccountDataSource last. Any side
    // effects of creating them follow that order.
    return provideStudyRepository(module, contextProvider.get(), apiProvider.get(), timeSaverProvider.get(), daoProvider.get(), localAccountRepoProvider.get());
  }

  // The static factory mirrors the constructor's parameter order exactly, so swapping two
  // providers of different types would not compile.
  public static RepositoryModule_ProvideStudyRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider, Provider<StudyAPI> apiProvider,
      Provider<TimeSaverDataSource> timeSaverProvider, Provider<ChatDao> daoProvider,
      Provider<LocalAccountDataSource> localAccountRepoProvider) {
    return new RepositoryModule_ProvideStudyRepositoryFactory(module, contextProvider, apiProvider, timeSaverProvider, daoProvider, localAccountRepoProvider);
  }

  public static StudyDataSource provideStudyRepository(RepositoryModule instance, Context context,
      StudyAPI api, TimeSaverDataSource timeSaver, ChatDao dao,
      LocalAccountDataSource localAccountRepo) {
    // The module's return value is checked for null here, and a NullPointerException is thrown if
    // the module produced none.
    return Preconditions.checkNotNullFromProvides(instance.provideStudyRepository(context, api, timeSaver, dao, localAccountRepo));
  }
}
