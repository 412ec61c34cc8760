/*
 * Builds StatisticsEditViewModel objects from three providers, for a Context, a StudyDataSource
 * and a LocalAccountDataSource. The providers are stored at construction. Each get call resolves
 * all three and passes them, in that fixed order, to the view model's constructor through
 * newInstance.
 */
package vh.frl.stopwatch.ui.study;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.LocalAccountDataSource;
import vh.frl.stopwatch.data.repo.StudyDataSource;

public final class StatisticsEditViewModel_Factory implements Factory<StatisticsEditViewModel> {
  /**
   * Supplies the Context handed to the view model. Which Context it is depends on the provider's
   * binding.
   */
  private final Provider<Context> contextProvider;

  private final Provider<StudyDataSource> studyAPIProvider;

  private final Provider<LocalAccountDataSource> localAccountRepoProvider;

  public StatisticsEditViewModel_Factory(Provider<Context> contextProvider,
      Provider<StudyDataSource> studyAPIProvider,
      Provider<LocalAccountDataSource> localAccountRepoProvider) {
    this.contextProvider = contextProvider;
    this.studyAPIProvider = studyAPIProvider;
    this.localAccountRepoProvider = localAccountRepoProvider;
  }

  @Override
  public StatisticsEditViewModel get() {
    // All three providers are queried on every call, in argument order: context, then study data
    // source, then local account data source. A failure in any of them aborts the construction.
    return newInstance(contextProvider.get(), studyAPIProvider.get(), localAccountRepoProvider.get());
  }

  /**
   * Argument order here mirrors the constructor's. Swapping the two data source providers would
   * not compile, since their types differ.
   */
  public static StatisticsEditViewModel_Factory create(Provider<Context> contextProvider,
      Provider<StudyDataSource> studyAPIProvider,
      Provider<LocalAccountDataSource> localAccountRepoProvider) {
    return new StatisticsEditViewModel_Factory(contextProvider, studyAPIProvider, localAccountRepoProvider);
  }

  /**
   * Direct construction from dependencies the caller already holds, bypassing the providers.
   */
  public static StatisticsEditViewModel newInstance(Context context, StudyDataSource studyAPI,
      LocalAccountDataSource localAccountRepo) {
    return new StatisticsEditViewModel(context, studyAPI, localAccountRepo);
  }
}
