/*
 * Creates StopWatchViewModel instances from four dependencies: account data, study data, a time
 * saver and local account data. Each dependency has its own stored Provider. On get, every
 * provider is resolved and the four results are passed positionally to the constructor via
 * newInstance, so the order of the four arguments must match the constructor's parameter list.
 */
package vh.frl.stopwatch.ui.study;

import dagger.internal.Factory;

import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.AccountDataSource;
import vh.frl.stopwatch.data.repo.LocalAccountDataSource;
import vh.frl.stopwatch.data.repo.StudyDataSource;
import vh.frl.stopwatch.data.repo.TimeSaverDataSource;

public final class StopWatchViewModel_Factory implements Factory<StopWatchViewModel> {
  /**
   * Source of the AccountDataSource, the first constructor argument.
   */
  private final Provider<AccountDataSource> accountAPIProvider;

  private final Provider<StudyDataSource> studyAPIProvider;

  /**
   * Source of the TimeSaverDataSource, passed third.
   */
  private final Provider<TimeSaverDataSource> timeSaverProvider;

  private final Provider<LocalAccountDataSource> localAccountDataSourceProvider;

  public StopWatchViewModel_Factory(Provider<AccountDataSource> accountAPIProvider,
      Provider<StudyDataSource> studyAPIProvider, Provider<TimeSaverDataSource> timeSaverProvider,
      Provider<LocalAccountDataSource> localAccountDataSourceProvider) {
    this.accountAPIProvider = accountAPIProvider;
    this.studyAPIProvider = studyAPIProvider;
    this.timeSaverProvider = timeSaverProvider;
    this.localAccountDataSourceProvider = localAccountDataSourceProvider;
  }

  @Override
  public StopWatchViewModel get() {
    // Resolves the four providers left to right in one expression. A new view model is built per
    // call, while each dependency may or may not be shared, depending on its own binding.
    return newInstance(accountAPIProvider.get(), studyAPIProvider.get(), timeSaverProvider.get(), localAccountDataSourceProvider.get());
  }

  /**
   * Static creator that only stores the providers; nothing is resolved until get is called.
   */
  public static StopWatchViewModel_Factory create(Provider<AccountDataSource> accountAPIProvider,
      Provider<StudyDataSource> studyAPIProvider, Provider<TimeSaverDataSource> timeSaverProvider,
      Provider<LocalAccountDataSource> localAccountDataSourceProvider) {
    return new StopWatchViewModel_Factory(accountAPIProvider, studyAPIProvider, timeSaverProvider, localAccountDataSourceProvider);
  }

  /**
   * Builds the view model straight from the four dependencies, with no provider lookups.
   */
  public static StopWatchViewModel newInstance(AccountDataSource accountAPI,
      StudyDataSource studyAPI, TimeSaverDataSource timeSaver,
      LocalAccountDataSource localAccount) {
    return new StopWatchViewModel(accountAPI, studyAPI, timeSaver, localAccount);
  }
}
