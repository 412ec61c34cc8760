package vh.frl.stopwatch.data.repo

import vh.frl.stopwatch.model.DataStudyLog
import vh.frl.stopwatch.widget.layout.controller.StopWatchManager

interface TimeSaverDataSource {
    fun getStopWatch(): StopWatchManager
    fun storeStopWatchData(stopWatchManager: StopWatchManager)
    val synced: Boolean

    fun storeSynced(isSynced: Boolean)
    fun storeCurrentStudyDate(currentStudyDate: Int)
    val currentStudyDate: Int
    fun remove()
    fun resetCurrentStudyDate()
    fun convertStudyDate(recentUpdateDate: Int): String
    /**
     * This overload returns String? and callers must handle null. The single-argument one returns
     * a non-null String.
     */
    fun convertStudyDate(recentUpdateDate: Int, isStudyDone: Boolean): String?
    fun storeStudyLog(studyLog: DataStudyLog?)
    /**
     * The study log may be absent, so it is nullable both when read and when stored.
     */
    fun getStudyLog(): DataStudyLog?

    val isCurrentStudyDone: Boolean
    fun storeOffStudyMode(offLineMode: Boolean)
    fun storeBurningMode(burningMode: Boolean)
    val burningMode: Boolean
    val takeBreak: Boolean
}
