/*
 * Dagger factory that builds a StudyRoomStatisticsViewModel from a Context, a StudyDataSource and
 * a LocalAccountDataSource. get pulls one value from each of the three providers and passes them
 * to newInstance, which calls the constructor with them in that same order. create and the
 * constructor only store the providers.
 */
package vh.frl.stopwatch.ui.study;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.LocalAccountDataSource;
import vh.frl.stopwatch.data.repo.StudyDataSource;

public final class StudyRoomStatisticsViewModel_Factory implements Factory<StudyRoomStatisticsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<StudyDataSource> studyAPIProvider;

  private final Provider<LocalAccountDataSource> localAccountRepoProvider;

  public StudyRoomStatisticsViewModel_Factory(Provider<Context> contextProvider,
      Provider<StudyDataSource> studyAPIProvider,
      Provider<LocalAccountDataSource> localAccountRepoProvider) {
    this.contextProvider = contextProvider;
    this.studyAPIProvider = studyAPIProvider;
    this.localAccountRepoProvider = localAccountRepoProvider;
  }

  /**
   * Every call builds a separate view model and asks each of the three providers again.
   */
  @Override
  public StudyRoomStatisticsViewModel get() {
    return newInstance(contextProvider.get(), studyAPIProvider.get(), localAccountRepoProvider.get());
  }

  public static StudyRoomStatisticsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<StudyDataSource> studyAPIProvider,
      Provider<LocalAccountDataSource> localAccountRepoProvider) {
    return new StudyRoomStatisticsViewModel_Factory(contextProvider, studyAPIProvider, localAccountRepoProvider);
  }

  public static StudyRoomStatisticsViewModel newInstance(Context context, StudyDataSource studyAPI,
      LocalAccountDataSource localAccountRepo) {
    return new StudyRoomStatisticsViewModel(context, studyAPI, localAccountRepo);
  }
}
