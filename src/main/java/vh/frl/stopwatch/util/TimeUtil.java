/*
 * Converts between epoch milliseconds, Date objects and the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z',
 * packs calendar dates into eight-digit yyyymmdd integers, and builds localized display strings
 * from string resources. Most display methods parse a stamp first, through convertToDate_timeStamp
 * or convertToDate_localTime. They then read Calendar fields or apply a second pattern.
 * convertSimpleDate picks a relative label such as minutes or hours ago, yesterday or an absolute
 * date. For the absolute date it calls get_Date_Time_AM.
 */
package vh.frl.stopwatch.util;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import vh.frl.stopwatch.R;

public class TimeUtil {
	public static String getCurrentTime() {
		// Formats in the device default zone, and the quoted 'Z' is printed as a literal letter
		// rather than a computed offset.
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		return sdf.format(new Date());
	}

	public static String getTodayToString() {
		// Produces only year and month as six digits, with no day part.
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyyMM");
		return sdf.format(new Date());
	}


	public static String getFormatedDate( long timeInMs ) {
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		String ret = sdf.format(timeInMs);
		return ret;
	}

	public static int getToday_yyyymmdd(Context ctx) {
		Calendar calAlarm = Calendar.getInstance();
		calAlarm.setTimeZone( TimeZone.getDefault() );

		// Calendar months are zero-based, hence the +1. Zero padding keeps the value eight digits,
		// so larger integers mean later dates.
		return Integer.valueOf( String.format("%04d%02d%02d"
				, calAlarm.get(Calendar.YEAR)
				, calAlarm.get(Calendar.MONTH) + 1
				, calAlarm.get(Calendar.DATE)) );
	}

	public static Calendar getCalendar_fromStudyDate(int studyDate) {
		try {
			String today = String.valueOf(studyDate);
			Calendar calAlarm = Calendar.getInstance();
			// Substring positions assume exactly eight digits. A shorter value throws, the catch
			// swallows it, and null is returned. Hour, minute and second stay at the current time,
			// because the calendar starts from now.
			calAlarm.set( Calendar.YEAR, Integer.valueOf(today.substring( 0,4 )) );
			calAlarm.set( Calendar.MONTH, Integer.valueOf(today.substring(4,6)) - 1);
			calAlarm.set( Calendar.DATE 	, Integer.valueOf(today.substring(6,8)) );

			return calAlarm;
		} catch( Exception x ) {}

		return null;
	}


	public static String getServerTime(long l) {
		SimpleDateFormat gmtFormat = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // This zone replaces the device default, so the output does not follow the phone's local
        // offset.
        TimeZone gmtTime = new SimpleTimeZone(2, "UTC");
        gmtFormat.setTimeZone(gmtTime);

        Date today = new Date();
        // The Date is set to the given epoch milliseconds before formatting, unlike the overload
        // below, which formats the current instant.
        today.setTime( l );
        String currentDate = gmtFormat.format(today);

		return currentDate;
	}

	public static String getServerTime() {
		SimpleDateFormat gmtFormat = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        TimeZone gmtTime = new SimpleTimeZone(2, "UTC");
        gmtFormat.setTimeZone(gmtTime);

        Date today = new Date();
        String currentDate = gmtFormat.format(today);

		return currentDate;
	}

	/**
	 * Parses the time stamp in the default time zone.
	 */
	public static Date convertToDate_timeStamp(String timeStamp) {
		Date d = null;
		// Null or empty input skips parsing and returns null. A parse failure is printed and also
		// yields null.
		if ( timeStamp != null && timeStamp.length() > 0 ) {
			DateFormat df = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			try {
				d = df.parse(timeStamp);
			} catch(Exception p) {
				p.printStackTrace();
			}
		}

		return d;
	}

	/**
	 * Parses the time stamp as GMT.
	 */
	public static Date convertToDate_localTime(String timeStamp) {
		Date d = null;
		if ( timeStamp != null && timeStamp.length() > 0 ) {
			DateFormat df = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			df.setTimeZone(TimeZone.getTimeZone("GMT"));
			try {
				d = df.parse( timeStamp );
			} catch(Exception p) {
				p.printStackTrace();
			}
		}

		return d;
	}
	
	
	public static String getAMPM(Context context, int nHour) {
		// Hours 0 to 11 give the AM string, and 12 and above give PM.
		if ( nHour < 12) {
			return context.getString(R.string.cm_am);
		} else {
			return context.getString(R.string.cm_pm);
		}
	}
	
	public static String getYYYYMMDD(Context context, String timeStamp) {
		Date d = convertToDate_timeStamp(timeStamp);
		// Null here means the stamp was empty, null or unparseable, and the caller gets null back.
		if ( d == null ) {
			return null;
		}
		
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(d.getTime());
		String ampm = getAMPM(context, c.get(Calendar.HOUR_OF_DAY));
		// Fields are unpadded, and HOUR is the 0 to 11 clock. So 14:05 prints as "pm 2:5", and
		// noon prints with hour 0.
		return String.format( "%d.%d.%d %s %d:%d"
				, c.get(Calendar.YEAR)
				, c.get(Calendar.MONTH) + 1
				, c.get(Calendar.DATE)
				, ampm
				, c.get(Calendar.HOUR)
				, c.get(Calendar.MINUTE) ) ;
	}
	
	public static String get_Date_Time_AM(Context context, Date date) {
		if ( date == null ) {
			return null;
		}
		
		Locale locale = Locale.getDefault();
		String language = locale.getDisplayLanguage();
		// Locales are matched by comparing language display names, and a match returns the Korean
		// pattern right away.
		if ( language.equals(Locale.KOREAN.getDisplayLanguage()) ) {
			SimpleDateFormat sdf = new SimpleDateFormat("M월 d일 a h시m분");
            return sdf.format( date.getTime() );
		}
		
		Calendar cNow = Calendar.getInstance();
		int nNow = Integer.valueOf( String.format( "%04d%02d%02d"
				, cNow.get(Calendar.YEAR)
				, cNow.get(Calendar.MONTH) + 1
				, cNow.get(Calendar.DATE)) );

		int nHourNow 	= cNow.get(Calendar.HOUR_OF_DAY);
		int nMinNow 	= cNow.get(Calendar.MINUTE);

		cNow.setTimeInMillis(date.getTime());
		// AM_PM is read from the given date, since cNow was moved onto it just above. A value of 0
		// means AM.
		String ampm = (cNow.get(Calendar.AM_PM) == 0) ? context.getString(R.string.cm_am) : context.getString(R.string.cm_pm);

        SimpleDateFormat sdf = new SimpleDateFormat("MMM., d h:m ");
        return sdf.format( date.getTime() ) + ampm;
	}
	
	
	public static int getToday_yyyymmdd(Calendar calAlarm) {
		// Same packing as the Context overload, but it reads the caller's calendar, so its time
		// zone and date are used as given.
		return Integer.valueOf( String.format("%04d%02d%02d"
				, calAlarm.get(Calendar.YEAR)
				, calAlarm.get(Calendar.MONTH) + 1
				, calAlarm.get(Calendar.DATE)) );
	}
	
	public static String convertSimpleDate(Context context, String timeStamp) {
		try {
			Date dt = convertToDate_localTime(timeStamp);

			Calendar cNow = Calendar.getInstance();
			int nYearNow = cNow.get(Calendar.YEAR);

			// Adding the raw offset shifts UTC milliseconds to local wall time, ignoring daylight
			// saving. Dividing then gives whole hours and minutes since the epoch, so later
			// differences are simple subtractions.
			long lNowDate = cNow.getTimeInMillis() + TimeZone.getDefault().getRawOffset();
			int or_nHourNow 	 = (int)(lNowDate / (3600 * 1000));
			int or_nMinNow 		 = (int)(lNowDate / (60 * 1000));

			// Moving to 23:59:59 keeps the same local day, so nDayNow is today's local day number.
			cNow.set( Calendar.HOUR_OF_DAY, 23);
			cNow.set( Calendar.MINUTE, 59);
			cNow.set(Calendar.SECOND, 59);

			lNowDate		= cNow.getTimeInMillis() + TimeZone.getDefault().getRawOffset();
			int nDayNow		 = (int)(lNowDate / (24 * 3600 * 1000));



			// From here cNow holds the parsed time, and its HOUR and MINUTE are the ones shown in
			// the yesterday labels.
			cNow.setTimeInMillis(dt.getTime());
			int nYear = cNow.get(Calendar.YEAR);


			long lDate 		= dt.getTime() + TimeZone.getDefault().getRawOffset();
			int nDay		 = (int)(lDate / (24 * 3600 * 1000));
			int nHour 	 = (int)(lDate / (3600 * 1000));
			int nMin 		 = (int)(lDate / (60 * 1000));


			String ampm = (cNow.get(Calendar.AM_PM) == 0) ? context.getString(R.string.cm_am) : context.getString(R.string.cm_pm);


			// The day difference counts calendar days, while the hour and minute differences
			// measure elapsed time. For example, 23:50 yesterday seen at 00:20 gives day 1 and
			// hour 1, fails the yesterday branch, and yields "30" plus the plural minutes text.
			int nDiffDate = nDayNow - nDay;
			int nDiffHour = or_nHourNow - nHour;
			int nDiffMin  = or_nMinNow - nMin;

			if ( nDiffDate >= 3) {
				// The last-year prefix is added only when the year is exactly one less. Older
				// years get the plain date.
				if ( nYearNow == nYear + 1 ) {
					return context.getString(R.string.lastYear)+ " " + get_Date_Time_AM(context, dt);
				}

				return get_Date_Time_AM(context, dt);
			} else if ( nDiffDate >= 2) {
				Locale locale = Locale.getDefault();
				String language = locale.getDisplayLanguage();
				if ( language.equals(Locale.KOREAN.getDisplayLanguage()) ) {
					return String.format( "%s %s %d시 %d분"
							, context.getString(R.string.theDayBeforeYesterday)
							, ampm
							, cNow.get(Calendar.HOUR)
							, cNow.get(Calendar.MINUTE) ) ;
				} else {
					return String.format( "%s %d:%d %s"
							, context.getString(R.string.theDayBeforeYesterday)
							, cNow.get(Calendar.HOUR)
							, cNow.get(Calendar.MINUTE)
							, ampm ) ;
				}
			} else if ( nDiffDate >= 1 && nDiffHour > 10) {
				Locale locale = Locale.getDefault();
				String language = locale.getDisplayLanguage();
				if ( language.equals(Locale.KOREAN.getDisplayLanguage()) ) {
					return String.format( "%s %s %d시 %d분"
							, context.getString(R.string.yesterday)
							, ampm
							, cNow.get(Calendar.HOUR)
							, cNow.get(Calendar.MINUTE) ) ;
				} else {
					return String.format( "%s %d:%d %s"
							, context.getString(R.string.yesterday)
							, cNow.get(Calendar.HOUR)
							, cNow.get(Calendar.MINUTE)
							, ampm ) ;
				}
			}


			// Integer division gives whole hours. For example, 185 minutes shows "3" with the
			// plural hours text.
			if ( 60 <= nDiffMin && nDiffMin < 60 * 2 ) {
				return nDiffMin / 60 + " " + context.getString(R.string.before_hour);
			} else if ( 60 * 2<= nDiffMin ) {
				return nDiffMin / 60 + " " + context.getString(R.string.before_hours);
			} else if ( nDiffMin == 1 ) {
				return nDiffMin + " " + context.getString(R.string.before_minute);
			} else if ( nDiffMin > 1 ) {
				return nDiffMin + " " + context.getString(R.string.before_minutes);
			} else {
				// Zero or negative minutes, which includes future stamps, show the just-now text.
				return context.getString(R.string.justBefore);
			}

		} catch(Exception p) {
			// A null parse result throws at dt.getTime() and lands here, so the unchanged input
			// string is returned.
			p.printStackTrace();
		}

		return timeStamp;
	}
}
