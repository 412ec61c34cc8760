/*
 * Tracks a stopwatch's study session and turns it into a phase, a date and display strings.
 * start() stamps startTime, calculateCurrentTime() measures the live run into timeInMilliseconds
 * and sets updatedTime from the status, and pause() adds that run to buffTime and clears
 * startTime. Each formatter calls calculateCurrentTime() first, so it reads a fresh total.
 * studyLog copies the persisted fields to and from a DataStudyLog, and dateTime and status read
 * those fields together with autoDone.
 */
package vh.frl.stopwatch.widget.layout.controller

import android.util.Log
import java.io.Serializable
import org.joda.time.DateTime
import vh.frl.stopwatch.model.DataStudyLog
import vh.frl.stopwatch.util.JodaTimeMaker
import vh.frl.stopwatch.util.Mylog

class StopWatchManager : StopWatchDataUI(), Serializable {



    /**
     * The getter builds a new DataStudyLog on every read, and the setter copies back the same six
     * fields; timeInMilliseconds and updatedTime are not carried, so they stay stale until
     * calculateCurrentTime() runs.
     */
    var studyLog: DataStudyLog
        get() = DataStudyLog().also {
            it.objectId = objectId; it.takeBreak = takeBreak; it.studyDone = studyDone
            it.studyDate = studyDate; it.startTime = startTime; it.buffTime = buffTime
        }
        set(log) {

        objectId = log.objectId
        takeBreak = log.takeBreak
        studyDone = log.studyDone
        studyDate = log.studyDate
        startTime = log.startTime
        buffTime = log.buffTime
    }

    /**
     * The property dateTime already compiles to getDateTime(), so this function needs another JVM
     * name to avoid a signature clash.
     */
    @JvmName("getDateTimeFn") fun getDateTime() = dateTime

    /**
     * Returns getDateTimeNow(studyDate) only when studyDate is positive and the session is
     * running, has banked time (without autoDone), or is on today (with autoDone and not running);
     * studyDone without autoDone, or a non-positive studyDate, gives dateTimeNow.
     */
    val dateTime: DateTime get() {

        if (autoDone){

            if (startTime > 0) {

                return if (studyDate>0)
                    JodaTimeMaker.getDateTimeNow(studyDate)
                else
                    JodaTimeMaker.dateTimeNow

            } else {

                return if (JodaTimeMaker.today != studyDate)
                    JodaTimeMaker.dateTimeNow
                else
                    if (studyDate>0)
                        JodaTimeMaker.getDateTimeNow(studyDate)
                    else
                        JodaTimeMaker.dateTimeNow
            }
        } else  {

            return if (studyDone) {
                JodaTimeMaker.dateTimeNow
            } else {
                if (startTime <= 0 && buffTime > 0) {
                    return if (studyDate>0)
                        JodaTimeMaker.getDateTimeNow(studyDate)
                    else
                        JodaTimeMaker.dateTimeNow
                } else if (startTime > 0) {
                    return if (studyDate>0)
                        JodaTimeMaker.getDateTimeNow(studyDate)
                    else
                        JodaTimeMaker.dateTimeNow
                } else {
                    if (startTime <= 0 && buffTime <= 0)
                        JodaTimeMaker.dateTimeNow
                    else
                        JodaTimeMaker.dateTimeNow
                }
            }
        }
    }



    /**
     * With autoDone, a non-running session whose studyDate is not today reads Before even with
     * banked time; without autoDone, studyDone gives Done only on the same day. None is never
     * returned here.
     */
    val status: Status get() {

        if (autoDone){
            return  if (JodaTimeMaker.today != studyDate && startTime <= 0)
                Status.Before
            else {
                if (startTime <= 0 && buffTime > 0)
                    Status.Stopped
                else  {
                    if (startTime > 0)
                        Status.Working
                    else
                        Status.Before
                }
            }
        } else  {

            return if (studyDone) {
                if (JodaTimeMaker.today == studyDate)
                    Status.Done
                else
                    Status.Before
            } else {
                if (startTime <= 0 && buffTime > 0) {
                    Status.Stopped
                } else if (startTime > 0) {
                    Status.Working
                } else {
                    Status.Before
                }
            }
        }
    }


    // Restarts the clock and pauses it right away, leaving it stopped
    fun fixErrors(){
        // start() overwrites startTime before anything measures it, so the run since the old
        // startTime is dropped and only buffTime remains.
        start()
        calculateCurrentTime()
        pause()
    }

    fun start(){
        Mylog.e("", "##### start() #######")
        // Any positive startTime means running; the other methods treat 0 as not running.
        startTime = System.currentTimeMillis()
    }

    fun pause(){

        // Banks only what the last calculateCurrentTime() measured, so time since that call is not
        // added.
        buffTime += timeInMilliseconds
        timeInMilliseconds = 0
        startTime = 0
    }

    /**
     * studyDone, takeBreak and studyDate are kept.
     */
    fun reset(){
        objectId = null
        startTime = 0
        buffTime = 0
        timeInMilliseconds = 0
        updatedTime = 0
    }


    fun calculateCurrentTime(){

        if (startTime>0){
            timeInMilliseconds = System.currentTimeMillis() - startTime
        }

        // Example: buffTime 60000 with a start 5000 ms ago gives 65000 while Working; any other
        // status shows only buffTime.
        when (status) {

            Status.Working -> {
                updatedTime = buffTime + timeInMilliseconds
            }

            else -> {
                updatedTime = buffTime
            }
        }
    }



    fun getUpdatedTime() : String {

        calculateCurrentTime()

        // Example: updatedTime 3725000 gives 3725 s, 62 min, 1 h and 5 s, so the result is
        // "1:02.05" with hours unpadded.
        val updateSecs = (updatedTime / 1000).toInt()
        val mins = updateSecs / 60
        val hours = mins / 60
        val secs = updateSecs % 60
        val mins2 = mins % 60

        var secsStr = String.format("%02d", secs)
        val minsStr = String.format("%02d", mins2)



        return "$hours:$minsStr.$secsStr"
    }

    val updatedTimeHashMap: HashMap<String, Int> get() {

        calculateCurrentTime()

        val updateSecs = (updatedTime / 1000).toInt()
        val mins = updateSecs / 60
        val hours = mins / 60
        val secs = updateSecs % 60
        val mins2 = mins % 60

        val map: HashMap<String, Int> = HashMap()

        Log.e("StopWacher", "hours: $hours")
        Log.e("StopWacher", "mins: $mins2")
        Log.e("StopWacher", "secs: $secs")


        // Each value is padded to two digits and split into two single digits, e.g. 7 hours gives
        // HH1 0 and HH2 7; three-digit hours keep only their first two digits.
        val hoursStr = String.format("%02d", hours)
        val minsStr = String.format("%02d", mins2)
        val secsStr = String.format("%02d", secs)

        map[HH1] = Integer.valueOf(hoursStr.substring(0,1))
        map[HH2] = Integer.valueOf(hoursStr.substring(1,2))

        map[MM1] = Integer.valueOf(minsStr.substring(0,1))
        map[MM2] = Integer.valueOf(minsStr.substring(1,2))

        map[SS1] = Integer.valueOf(secsStr.substring(0,1))
        map[SS2] = Integer.valueOf(secsStr.substring(1,2))

        return map
    }

    /**
     * Formats the given milliseconds without touching or refreshing the stopwatch state.
     */
    fun getUpdatedTime(_updatedTime:Long): String {

        val secs = (_updatedTime / 1000).toInt() % 60
        val mins = (_updatedTime / (1000 * 60)).toInt() % 60
        val hours = (_updatedTime / (1000 * 60 * 60)).toInt()

        val minsStr = String.format("%02d", mins)
        val secsStr = String.format("%02d", secs)

        return "$hours:$minsStr.$secsStr"
    }

    /**
     * Pads hours and drops seconds, so 3725000 ms gives "01:02".
     */
    fun getUpdatedTimeMin() : String {

        calculateCurrentTime()

        val updateSecs = (updatedTime / 1000).toInt()
        val mins = (updatedTime / (1000 * 60)).toInt() % 60
        val hours = (updatedTime / (1000 * 60 * 60)).toInt()

        val hoursStr = String.format("%02d", hours)
        val minsStr = String.format("%02d", mins)

        return "$hoursStr:$minsStr"
    }

    fun getUpdatedTimeSec() : String {

        calculateCurrentTime()

        val updateSecs = (updatedTime / 1000).toInt()
        val mins = (updatedTime / (1000 * 60)).toInt() % 60
        val hours = (updatedTime / (1000 * 60 * 60)).toInt()
        val secs = updateSecs % 60

        val minsStr = String.format("%02d", mins)
        val secsStr = String.format("%02d", secs)

        return "$hours:$minsStr.$secsStr"
    }

    /**
     * Returns only the seconds part, from 0 to 59, not the total.
     */
    fun getSeconds() : Int {

        calculateCurrentTime()

        val updateSecs = (updatedTime / 1000).toInt()
        val secs = updateSecs % 60

        return secs
    }




    enum class Status {
        Before, Working, Stopped, Done, None
    }

    companion object {

        private const val serialVersionUID = 1L
        /**
         * These are the keys of the map from updatedTimeHashMap, one per digit.
         */
        const val HH1 : String = "HH1"
        const val HH2 : String = "HH2"
        const val MM1 : String = "MM1"
        const val MM2 : String = "MM2"
        const val SS1 : String = "SS1"
        const val SS2 : String = "SS2"

    }





}
