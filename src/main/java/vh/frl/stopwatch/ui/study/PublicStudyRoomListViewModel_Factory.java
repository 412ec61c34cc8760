/*
 * Produces PublicStudyRoomListViewModel objects. On every get it asks the held provider for a
 * StudyDataSource and constructs a new view model around it.
 */
package vh.frl.stopwatch.ui.study;

import dagger.internal.Factory;

import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.StudyDataSource;

public final class PublicStudyRoomListViewModel_Factory implements Factory<PublicStudyRoomListViewModel> {
  private final Provider<StudyDataSource> studyAPIProvider;

  public PublicStudyRoomListViewModel_Factory(Provider<StudyDataSource> studyAPIProvider) {
    this.studyAPIProvider = studyAPIProvider;
  }

  @Override
  public PublicStudyRoomListViewModel get() {
    // The dependency is resolved lazily, per call, so the provider is not asked anything until a
    // view model is first requested.
    return newInstance(studyAPIProvider.get());
  }

  /**
   * Static creator that wraps the provider.
   */
  public static PublicStudyRoomListViewModel_Factory create(
      Provider<StudyDataSource> studyAPIProvider) {
    return new PublicStudyRoomListViewModel_Factory(studyAPIProvider);
  }

  public static PublicStudyRoomListViewModel newInstance(StudyDataSource studyAPI) {
    return new PublicStudyRoomListViewModel(studyAPI);
  }
}
