@file:JvmName("AlarmSettingsKt")

package vh.frl.stopwatch.model

import vh.frl.stopwatch.util.JodaTimeMaker

/**
 * Averages the minute of day of each timestamp and returns null when the list is empty. For
 * example, 08:00 (480) and 09:00 (540) give 510.0.
 */
fun ArrayList<Long>.averageMinute() : Double? {
    if (isEmpty()) return null
    val minutes = arrayListOf<Int>()
    forEach {
        minutes.add(JodaTimeMaker.dateTimeNow.withMillis(it).minuteOfDay)
    }

    return minutes.average()
}

/**
 * False for an empty list; otherwise true once the current minute passes the average.
 */
fun ArrayList<Long>.isLate() =
    listOf(averageMinute())
        .any { it != null && it < JodaTimeMaker.dateTimeNow.minuteOfDay }
