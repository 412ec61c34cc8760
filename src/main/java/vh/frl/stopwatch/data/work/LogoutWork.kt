/*
 * Runs in the background to clear everything stored for the signed-in user: saved timer data, the
 * stored account data, the user, chat room and chat tables, and cached chat images. It then
 * cancels the chat message notification and asks MainActivity to log the app out. All steps run
 * one after another inside doWork, which returns success after the last step.
 */
package vh.frl.stopwatch.data.work

import android.app.NotificationManager
import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import vh.frl.stopwatch.data.repo.ChatDataSource
import vh.frl.stopwatch.data.repo.LocalAccountDataSource
import vh.frl.stopwatch.data.repo.StudyDataSource
import vh.frl.stopwatch.data.repo.TimeSaverRepository
import vh.frl.stopwatch.database.room.dao.ChatDao
import vh.frl.stopwatch.di.work.ChildWorkerFactory
import vh.frl.stopwatch.service.ChatMessageDistributionService
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.util.SWUserDataJSONUtil
import vh.frl.stopwatch.util.image.ChatImageURL

class LogoutWork(
    val appContext: Context,
    val params: WorkerParameters,
    val localAccountRepo: LocalAccountDataSource,
    val studyAPI: StudyDataSource,
    val chatRepo: ChatDataSource,
    val dao: ChatDao
) : CoroutineWorker(appContext, params) {
    
    companion object {
        const val TAG = "LogoutWork"
    }
    
    /**
     * Adds no members to ChildWorkerFactory; it is the factory type that goes with this worker.
     */
    interface Factory : ChildWorkerFactory
    
    /**
     * The local data is cleared before the UI logout call, so the app is already empty when
     * logoutApp runs.
     */
    override suspend fun doWork(): Result {
        Log.e("PRETTY", "LogoutWork started")
        val userDataUtil = SWUserDataJSONUtil()

        TimeSaverRepository(appContext, localAccountRepo).remove()
        userDataUtil.removeAccount(appContext)
        dao.clearAllUsers()
        dao.clearAllChatRooms()
        dao.clearAllChats()
        ChatImageURL.removeALLChatImages(appContext)

        // Only the notification with the id that ChatMessageDistributionService uses is cancelled;
        // any other notifications of the app stay.
        val notiManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notiManager.cancel(ChatMessageDistributionService.NotificationID)

        // CoroutineWorker runs doWork off the main thread by default, so the call into the
        // activity layer is switched to the Main dispatcher and awaited before success is
        // returned.
        withContext(Dispatchers.Main) {
            MainActivity.logoutApp(appContext)
        }
        Log.e("PRETTY", "LogoutWork finished")
        return Result.success()
    }
}
