/*
 * Kotlin extensions that convert Joda DateTime values to and from strings, handing parsing and UTC
 * formatting to TimeUtil and locale-aware display text to the Android Joda DateUtils. JvmName
 * keeps JodaTimeMakerKt as the class name Java callers see.
 */
@file:JvmName("JodaTimeMakerKt")

package vh.frl.stopwatch.util

import android.content.Context

import net.danlew.android.joda.DateUtils

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Period
import org.joda.time.PeriodType
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.PeriodFormatterBuilder

/** Returns the formatted date after converting it to UTC */
fun DateTime.getUTCFormattedString() : String {
    val utc = this.toDateTime(DateTimeZone.UTC)
    val jsdate = utc.millis
    return TimeUtil.getFormatedDate(jsdate)
}

/**
 * Takes the instant from the Date that TimeUtil parses and shows it in the device's default zone.
 */
fun String.asLocalDateTime(): DateTime = JodaTimeMaker.dateTimeNow.withMillis(TimeUtil.convertToDate_localTime(this).time)

/** Returns String converted in the following format: 2:44 PM */
fun DateTime.asTime(context: Context): String = DateUtils.formatDateTime(context, this,
    DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_ALL)

/** Returns the abbreviated date including the year */
fun DateTime.asDateText(context: Context): String = DateUtils.formatDateTime(context, this,
    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_ALL)


/** Returns the abbreviated month and year */
fun DateTime.asYearMonthText(context: Context): String = DateUtils.formatDateTime(context, this,
    DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_ABBREV_ALL)


/**
 * Uses the DateTime's own zone, so the same instant can give a different day key than
 * JodaTimeMaker.today.
 */
fun DateTime.asDate() = DateTimeFormat.forPattern("yyyyMMdd").print(this).toInt()


/**
 * Appends only the non-zero fields and drops milliseconds. So 1 day, 3 hours and 5 seconds reads
 * as 1 days 3 hours 5 secs followed by ago, while a gap under one second prints nothing and
 * becomes just before.
 */
fun DateTime.toPassedTime(): String {
    val now = DateTime()
    // Without weeks, so whole weeks count into the printed days field.
    val period = Period(this, now, PeriodType.yearMonthDayTime())
    val formatBuilder = PeriodFormatterBuilder()
    if (period.years != 0) formatBuilder.appendYears().appendSuffix(" years ")
    if (period.months != 0) formatBuilder.appendMonths().appendSuffix(" months ")
    if (period.days != 0)  formatBuilder.appendDays().appendSuffix(" days ")
    if (period.hours != 0)  formatBuilder.appendHours().appendSuffix( " hours ")
    if (period.minutes != 0) formatBuilder.appendMinutes().appendSuffix(" mins")
    if (period.seconds != 0) formatBuilder.appendSeconds().appendSuffix(" secs ")
    var displayTimeStr = formatBuilder.printZeroNever().toFormatter().print(period)

    displayTimeStr = if (displayTimeStr.isEmpty()) "just before" else "$displayTimeStr ago"
    return displayTimeStr
}
