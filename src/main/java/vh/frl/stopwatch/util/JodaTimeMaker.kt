/*
 * Produces timestamps and yyyyMMdd day keys as Ints, mostly from dateTimeNow, the current moment
 * in the device's default zone. The week helpers treat Sunday as the first day of a
 * Sunday-to-Saturday week, and the study-plan day rolls over at 05:00. Every getter recomputes
 * from the clock on each access, so two reads can straddle a second or midnight.
 */
package vh.frl.stopwatch.util

import java.math.BigDecimal
import java.util.TimeZone

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class JodaTimeMaker{
    companion object {
        /** @return the UTC Time since January 1, 1970, measured in seconds
         */
        val utcTimeStamp: Long
            get() {
                val bd = BigDecimal(System.currentTimeMillis())
                // Integer division rounding down, so 1,999 ms gives 1 and 2,000 ms gives 2.
                return bd.divide(BigDecimal(1000), BigDecimal.ROUND_DOWN).toLong()
            }

        /**
         * @return local time (with added timezone shift), measured in seconds
         */
        val localTimeStamp: Long
            get() {
                val bd = BigDecimal(System.currentTimeMillis())
                // getOffset includes daylight saving for the current instant, so at UTC+1 it adds
                // 3,600,000 ms, which is 3,600 seconds; the clock is read twice, so the offset
                // belongs to a slightly later instant.
                return bd.add(BigDecimal(TimeZone.getDefault().getOffset(System.currentTimeMillis()))).divide(BigDecimal(1000), BigDecimal.ROUND_DOWN).toLong()
            }

        val todayUTC: Int
            get() = DateTimeFormat.forPattern("yyyyMMdd").print(DateTime.now(DateTimeZone.UTC)).toInt()

        /**
         * For Study Plan.
         * Returns a DateTime that is 5 hours ago,
         * so the study plan day changes at 5am
         */
        val studyPlanTodayDateTime: DateTime
            get() {
                val now = dateTimeNow
                // At 04:59 local time this lands on the previous day, so studyPlanToday only
                // advances at 05:00.
                return now.minusHours(5)
            }

        val studyPlanToday: Int
            get() = getDate(studyPlanTodayDateTime)

        fun getDateTimeNow(date: Int): DateTime {
            return getDateTimeNow(dateTimeNow ,date)
        }
        fun getDateTimeNow(day: DateTime,date: Int): DateTime {
            // Reads digits 0–3 as the year, 4–5 as the month and 6–7 as the day of an eight-digit
            // yyyyMMdd value, keeping the time of day and zone of day; fewer than eight digits
            // makes subSequence throw.
            return day.withYear(date.toString().subSequence(0,4).toString().toInt())
                    .withMonthOfYear(date.toString().subSequence(4,6).toString().toInt())
                    .withDayOfMonth(date.toString().subSequence(6,8).toString().toInt())
        }
        fun getDate(dateTime: DateTime):Int{
            return DateTimeFormat.forPattern("yyyyMMdd").print(dateTime).toInt()
        }

        /** @return local time in milliseconds (with added raw timezone offset)
         */
        val sensorLocalTime: Long
            get() {
                var time = System.currentTimeMillis()
                val bd = BigDecimal(time)
                val tz = TimeZone.getDefault()
                // rawOffset ignores daylight saving, unlike localTimeStamp, and the result stays
                // in milliseconds.
                val phoneOffSet = tz.rawOffset
                return bd.add(BigDecimal(phoneOffSet)).toLong()
            }

        /** @return the UTC Time since January 1, 1970, measured in milliseconds
         */
        val sensorUTCTime: Long
            get() {
                return System.currentTimeMillis()
            }

        val today: Int
            get() = getDay(0)

        fun getDay(minusDay: Int): Int {

            val dateTime = dateTimeNow.minusDays(minusDay)
            return DateTimeFormat.forPattern("yyyyMMdd").print(dateTime).toInt()
        }

        val weekOfYearBasedOnYesterday: Int
            get() = getWeekOfYear(1)

        val weekOfYear: Int
            get() = getWeekOfYear(0)

        /**
         * Snaps to the Saturday that ends a Sunday-to-Saturday week and returns that Saturday's
         * ISO week number. A Wednesday moves forward three days, while a Sunday jumps a week ahead
         * and back to the following Saturday, six days later. Near the new year, that Saturday's
         * ISO week can belong to the adjacent weekyear.
         */
        fun getWeekOfYear(minusDay: Int): Int {
            var dateTime = dateTimeNow.minusDays(minusDay)
            // 7 means Sunday in JodaDateTime
            if (dateTime.dayOfWeek == 7) {
                dateTime = dateTime.plusWeeks(1).withDayOfWeek(6)
                return dateTime.weekOfWeekyear
            } else {
                dateTime = dateTime.withDayOfWeek(6)
                return dateTime.weekOfWeekyear
            }
        }

        /**
         * Always returns the latest Saturday strictly before today: on a Saturday it gives seven
         * days back, on a Sunday yesterday, and on a Wednesday four days back.
         */
        fun lastSaterday(): Int {
            var dateTime = dateTimeNow.minusWeeks(1)
            // 7 means Sunday in JodaDateTime
            if (dateTime.dayOfWeek == 7) {
                dateTime = dateTime.plusWeeks(1).withDayOfWeek(6)
            } else {
                dateTime = dateTime.withDayOfWeek(6)
            }
            return DateTimeFormat.forPattern("yyyyMMdd").print(dateTime).toInt()
        }

        fun lastDayOfPreviousMonth(): Int {
            var dateTime = dateTimeNow
            // Setting day 1 first and then stepping back a day handles months of any length, and
            // January rolls back into December of the previous year.
            dateTime = dateTime.withDayOfMonth( 1)
            dateTime = dateTime.minusDays( 1)
            return DateTimeFormat.forPattern("yyyyMMdd").print(dateTime).toInt()
        }

        val dateTimeNow: DateTime
            get() = DateTime.now(DateTimeZone.forTimeZone(TimeZone.getDefault()))

        val dateTimeUTC: DateTime
            get() = DateTime.now(DateTimeZone.UTC)

        fun isLeftNewer(lts: String?, rts: String?): Boolean {
            // A null side counts as the epoch instant, so a non-null timestamp after the epoch
            // wins; two nulls or equal instants return true. DateTime.parse expects ISO-8601 text
            // and throws IllegalArgumentException on anything else.
            val now = dateTimeNow.withMillis(0)
            val lDate = if (lts != null) DateTime.parse(lts) else now
            val rDate = if (rts != null) DateTime.parse(rts) else now
            return lDate.millis >= rDate.millis
        }
    }
}
