package vh.frl.stopwatch.data.work

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import kotlinx.coroutines.flow.first

import vh.frl.stopwatch.constant.ChatTransferStatus
import vh.frl.stopwatch.data.repo.ChatDataSource
import vh.frl.stopwatch.data.repo.LocalAccountDataSource
import vh.frl.stopwatch.data.repo.StudyDataSource
import vh.frl.stopwatch.data.repo.TimeSaverRepository
import vh.frl.stopwatch.di.work.ChildWorkerFactory
import vh.frl.stopwatch.network.api.constant.StopWatchType
import vh.frl.stopwatch.util.JodaTimeMaker

class SyncWork(
    val appContext: Context,
    val params: WorkerParameters,
    val studyAPI: StudyDataSource,
    val chatRepo: ChatDataSource,
    val localAccountRepo: LocalAccountDataSource
) : CoroutineWorker(appContext, params) {

    companion object {
        const val TAG = "SyncWork"
    }

    interface Factory : ChildWorkerFactory

    /**
     * Fetches the chats newer than the latest stored one, sends the chats waiting in Room (each
     * replaced by the server's copy, or marked failed) and re-sends a stopwatch state the server
     * has not taken. A failed step does not stop the others; the work fails if any step failed.
     */
    override suspend fun doWork(): Result {
        if (!localAccountRepo.isLogin) {
            return Result.success()
        }

        val steps = listOf(
            runCatching { chatRepo.getRemoteChatList() },
            runCatching {
                chatRepo.getSendingChatsFlow().first().forEach {
                    try {
                        chatRepo.sendChat(it)
                    } catch (e: Exception) {
                        // Shown as failed (a new createdAt, so the list redraws the row); the next
                        // sync sends it again.
                        chatRepo.updateStatus(it.id, ChatTransferStatus.FAILED,
                                JodaTimeMaker.dateTimeUTC.toString(), it.message)
                        throw e
                    }
                }
            },
            runCatching {
                val timeSaver = TimeSaverRepository(appContext, localAccountRepo)
                if (!timeSaver.getSynced()) {
                    val studyLog = timeSaver.getStudyLog()
                    val type = if (studyLog.startTime > 0) StopWatchType.CONTINUE else StopWatchType.STOP
                    studyAPI.useStopWatch(type.value, studyLog)
                }
            }
        )
        steps.mapNotNull { it.exceptionOrNull() }.forEach { Log.e(TAG, "sync step failed", it) }
        return if (steps.all { it.isSuccess }) Result.success() else Result.failure()
    }
}
