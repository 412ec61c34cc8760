/*
 * Builds AbusiveUsersViewModel objects on demand. Each get call obtains a StudyDataSource from the
 * held provider and passes it to the view model's constructor.
 */
package vh.frl.stopwatch.ui.study;

import dagger.internal.Factory;

import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.StudyDataSource;

public final class AbusiveUsersViewModel_Factory implements Factory<AbusiveUsersViewModel> {
  private final Provider<StudyDataSource> studyAPIProvider;

  public AbusiveUsersViewModel_Factory(Provider<StudyDataSource> studyAPIProvider) {
    this.studyAPIProvider = studyAPIProvider;
  }

  @Override
  public AbusiveUsersViewModel get() {
    // A fresh view model is constructed per get call. Sharing one instance, if needed, must come
    // from how this factory is wrapped or scoped.
    return newInstance(studyAPIProvider.get());
  }

  public static AbusiveUsersViewModel_Factory create(Provider<StudyDataSource> studyAPIProvider) {
    return new AbusiveUsersViewModel_Factory(studyAPIProvider);
  }

  /**
   * Direct construction path taking an already obtained data source.
   */
  public static AbusiveUsersViewModel newInstance(StudyDataSource studyAPI) {
    return new AbusiveUsersViewModel(studyAPI);
  }
}
