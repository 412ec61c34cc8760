/*
 * Creates CreateStudyRoomViewModel instances. It resolves a StudyDataSource through the stored
 * provider each time get is called and hands it to the constructor.
 */
package vh.frl.stopwatch.ui.study;

import dagger.internal.Factory;

import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.StudyDataSource;

public final class CreateStudyRoomViewModel_Factory implements Factory<CreateStudyRoomViewModel> {
  private final Provider<StudyDataSource> studyAPIProvider;

  public CreateStudyRoomViewModel_Factory(Provider<StudyDataSource> studyAPIProvider) {
    this.studyAPIProvider = studyAPIProvider;
  }

  @Override
  public CreateStudyRoomViewModel get() {
    // Each call builds a new view model. The data source it receives is whatever the provider
    // returns now, shared or not depending on that binding's scope.
    return newInstance(studyAPIProvider.get());
  }

  public static CreateStudyRoomViewModel_Factory create(
      Provider<StudyDataSource> studyAPIProvider) {
    return new CreateStudyRoomViewModel_Factory(studyAPIProvider);
  }

  /**
   * Lets callers build the view model from a data source they already hold.
   */
  public static CreateStudyRoomViewModel newInstance(StudyDataSource studyAPI) {
    return new CreateStudyRoomViewModel(studyAPI);
  }
}
