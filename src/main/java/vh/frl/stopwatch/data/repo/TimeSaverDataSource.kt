/*
 * Declares synchronous, non-suspending storage for the stopwatch state, the sync flag, the current
 * study date and the study log. Most of these are store and get pairs, alongside remove and reset
 * calls.
 */
package vh.frl.stopwatch.data.repo

import vh.frl.stopwatch.model.DataStudyLog
import vh.frl.stopwatch.widget.layout.controller.StopWatchManager

interface TimeSaverDataSource {
    fun getStopWatch(): StopWatchManager
    fun storeStopWatchData(stopWatchManager: StopWatchManager)
    fun getSynced(): Boolean

    fun storeSynced(isSynced: Boolean)
    fun storeCurrentStudyDate(currentStudyDate: Int)
    fun getCurrentStudyDate(): Int
    fun remove()
    fun resetCurrentStudyDate()
    fun convertStudyDate(recentUpdateDate: Int): String
    /**
     * Takes the same Int date as the one-argument form, plus a flag saying whether study is done.
     */
    fun convertStudyDate(recentUpdateDate: Int, isStudyDone: Boolean): String
    fun storeStudyLog(studyLog: DataStudyLog)
    fun getStudyLog(): DataStudyLog

    fun isCurrentStudyDone(): Boolean
    fun storeOffStudyMode(offLineMode: Boolean)
    fun storeBurningMode(burningMode: Boolean)
    val burningMode: Boolean
    val takeBreak: Boolean
}
