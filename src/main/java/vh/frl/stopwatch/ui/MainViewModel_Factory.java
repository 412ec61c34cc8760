/*
 * Creates MainViewModel instances from providers of three data sources. get asks each provider for
 * a value and passes them in the constructor's order: account, study, local account. create only
 * wraps the providers, and newInstance builds a view model from values the caller already has.
 */
package vh.frl.stopwatch.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.AccountDataSource;
import vh.frl.stopwatch.data.repo.LocalAccountDataSource;
import vh.frl.stopwatch.data.repo.StudyDataSource;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<AccountDataSource> accountAPIProvider;

  private final Provider<StudyDataSource> studyAPIProvider;

  private final Provider<LocalAccountDataSource> localAccountRepoProvider;

  public MainViewModel_Factory(Provider<AccountDataSource> accountAPIProvider,
      Provider<StudyDataSource> studyAPIProvider,
      Provider<LocalAccountDataSource> localAccountRepoProvider) {
    this.accountAPIProvider = accountAPIProvider;
    this.studyAPIProvider = studyAPIProvider;
    this.localAccountRepoProvider = localAccountRepoProvider;
  }

  @Override
  public MainViewModel get() {
    // Every call builds a new MainViewModel, querying each provider once in argument order.
    return newInstance(accountAPIProvider.get(), studyAPIProvider.get(), localAccountRepoProvider.get());
  }

  public static MainViewModel_Factory create(Provider<AccountDataSource> accountAPIProvider,
      Provider<StudyDataSource> studyAPIProvider,
      Provider<LocalAccountDataSource> localAccountRepoProvider) {
    // The providers are stored, not called, until get runs.
    return new MainViewModel_Factory(accountAPIProvider, studyAPIProvider, localAccountRepoProvider);
  }

  public static MainViewModel newInstance(AccountDataSource accountAPI, StudyDataSource studyAPI,
      LocalAccountDataSource localAccountRepo) {
    return new MainViewModel(accountAPI, studyAPI, localAccountRepo);
  }
}
