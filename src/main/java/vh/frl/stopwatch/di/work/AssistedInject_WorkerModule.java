/*
 * Declares Dagger bindings so that the nested Factory type of LogoutWork, NotificationWork and
 * SyncWork each resolves to its matching assisted factory implementation.
 */
package vh.frl.stopwatch.di.work;

import dagger.Binds;

import vh.frl.stopwatch.data.work.LogoutWork;
import vh.frl.stopwatch.data.work.LogoutWork_AssistedFactory;
import vh.frl.stopwatch.data.work.NotificationWork;
import vh.frl.stopwatch.data.work.NotificationWork_AssistedFactory;
import vh.frl.stopwatch.data.work.SyncWork;
import vh.frl.stopwatch.data.work.SyncWork_AssistedFactory;

@dagger.Module
public abstract class AssistedInject_WorkerModule {
  private AssistedInject_WorkerModule(){}

  @Binds
  abstract LogoutWork.Factory bind_vh_frl_stopwatch_data_work_LogoutWork(
      LogoutWork_AssistedFactory factory);

  @Binds
  abstract NotificationWork.Factory bind_vh_frl_stopwatch_data_work_NotificationWork(
      NotificationWork_AssistedFactory factory);

  @Binds
  abstract SyncWork.Factory bind_vh_frl_stopwatch_data_work_SyncWork(
      SyncWork_AssistedFactory factory);
}
