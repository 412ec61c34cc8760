/*
 * Builds one kind of worker from WorkManager's context and parameters, for AppWorkerFactory.
 */
package vh.frl.stopwatch.di.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

interface ChildWorkerFactory {
    fun create(appContext: Context, params: WorkerParameters): ListenableWorker
}
