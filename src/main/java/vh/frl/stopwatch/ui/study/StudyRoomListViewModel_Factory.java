/*
 * Dagger factory that builds a StudyRoomListViewModel around a StudyDataSource. get asks the
 * provider for a data source on every call and passes it to newInstance, which calls the
 * constructor, so each get yields a separate view model.
 */
package vh.frl.stopwatch.ui.study;

import dagger.internal.Factory;

import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.StudyDataSource;

public final class StudyRoomListViewModel_Factory implements Factory<StudyRoomListViewModel> {
  private final Provider<StudyDataSource> studyAPIProvider;

  public StudyRoomListViewModel_Factory(Provider<StudyDataSource> studyAPIProvider) {
    this.studyAPIProvider = studyAPIProvider;
  }

  @Override
  public StudyRoomListViewModel get() {
    return newInstance(studyAPIProvider.get());
  }

  public static StudyRoomListViewModel_Factory create(Provider<StudyDataSource> studyAPIProvider) {
    return new StudyRoomListViewModel_Factory(studyAPIProvider);
  }

  public static StudyRoomListViewModel newInstance(StudyDataSource studyAPI) {
    return new StudyRoomListViewModel(studyAPI);
  }
}
