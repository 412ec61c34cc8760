/*
 * Constructs StudyRoomDetailViewModel objects from a LocalAccountDataSource, a StudyDataSource and
 * a ChatDataSource. Each has its own Provider, kept from construction. Every get call resolves all
 * three in that order and passes them to the view model's constructor through newInstance.
 */
package vh.frl.stopwatch.ui.study;

import dagger.internal.Factory;

import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.ChatDataSource;
import vh.frl.stopwatch.data.repo.LocalAccountDataSource;
import vh.frl.stopwatch.data.repo.StudyDataSource;

public final class StudyRoomDetailViewModel_Factory implements Factory<StudyRoomDetailViewModel> {
  /**
   * Supplies the local account data source, the first constructor argument.
   */
  private final Provider<LocalAccountDataSource> localDataSourceProvider;

  private final Provider<StudyDataSource> studyAPIProvider;

  /**
   * Supplies the chat data source, the last constructor argument.
   */
  private final Provider<ChatDataSource> chatRepoProvider;

  public StudyRoomDetailViewModel_Factory(Provider<LocalAccountDataSource> localDataSourceProvider,
      Provider<StudyDataSource> studyAPIProvider, Provider<ChatDataSource> chatRepoProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.studyAPIProvider = studyAPIProvider;
    this.chatRepoProvider = chatRepoProvider;
  }

  @Override
  public StudyRoomDetailViewModel get() {
    // Three lookups per call, evaluated left to right. An exception from one provider stops the
    // remaining lookups and no view model is returned.
    return newInstance(localDataSourceProvider.get(), studyAPIProvider.get(), chatRepoProvider.get());
  }

  /**
   * Stores the providers only. Resolution is deferred until get, so the dependencies need not
   * exist yet when the factory is created.
   */
  public static StudyRoomDetailViewModel_Factory create(
      Provider<LocalAccountDataSource> localDataSourceProvider,
      Provider<StudyDataSource> studyAPIProvider, Provider<ChatDataSource> chatRepoProvider) {
    return new StudyRoomDetailViewModel_Factory(localDataSourceProvider, studyAPIProvider, chatRepoProvider);
  }

  /**
   * Direct constructor call for callers that already hold all three dependencies.
   */
  public static StudyRoomDetailViewModel newInstance(LocalAccountDataSource localDataSource,
      StudyDataSource studyAPI, ChatDataSource chatRepo) {
    return new StudyRoomDetailViewModel(localDataSource, studyAPI, chatRepo);
  }
}
