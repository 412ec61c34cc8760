/*
 * Holds the preference file name and the key strings under which stopwatch and study-day state is
 * stored. Changing a value leaves entries already written under the old key unreadable.
 */
package vh.frl.stopwatch.data.repo

object TimeSaver {
    const val PREF_FILENAME_WRITE = "TimeSaver"
    const val PREF_objectId = "PREF_objectId"
    const val PREF_startTime = "PREF_startTime" //시작 시간, 공부시작 시간
    const val PREF_takeBreak = "PREF_takeBreak"
    const val PREF_buffTime = "PREF_buffTime"
    const val PREF_targetTime = "PREF_targetTime" //목표시간
    const val PREF_SYNCTIME = "PREF_SYNCTIME"
    const val PREF_studyDate = "PREF_studyDate" //공부날짜
    const val PREF_createdAt = "PREF_createdAt"
    const val PREF_updatedAt = "PREF_updatedAt"
    const val PREF_studyDone = "PREF_studyDone" //오늘 공부했는지
    const val PREF_BURNING_MODE = "PREF_BURNING_MODE"
}
