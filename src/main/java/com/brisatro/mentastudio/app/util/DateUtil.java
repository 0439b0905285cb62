/*
 * Static date helpers. They format and parse with Spanish-locale patterns, read date fields
 * through one shared calendar, and do whole-day and age arithmetic. A null date gives null, "" or
 * 0 depending on the method. The calendar is shared state: each field getter overwrites its time,
 * and getCurrentDate replaces the object.
 */
package com.brisatro.mentastudio.app.util;

import com.brisatro.mentastudio.app.logs.Buzlog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtil {

	@SuppressWarnings("unused")
    private static final String TAG = "DateUtil";

	/**
	 * Read and written by getMonth, getYear and getDay, so each result reflects the most recent
	 * setTime.
	 */
	public static Calendar calendar = new GregorianCalendar();
	public static final long SECOND_MILLIS = 1000;
	public static final long MINUTE_MILLIS = 60 * SECOND_MILLIS;
	public static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
	public static final long DAY_MILLIS = 24 * HOUR_MILLIS;
	/**
	 * Counts 365 days and takes no account of leap years.
	 */
	public static final long YEAR_MILLIS = 365 * DAY_MILLIS;
    public static final String DATE_FORMAT_DDMMYYYY_HHMMSS_WITHUNDERSCORE = "dd_MM_yyyy_HH_mm_ss";
    public static final String DATE_FORMAT_DDMMYYYY = "dd/MM/yyyy";
    public static final String DATE_FORMAT_YYYYMMDD = "yyyyMMdd";
    public static final String DATE_FORMAT_ISO8601_COMPLETE_DATE = "yyyy-MM-dd";
    public static final String DATE_FORMAT_ISO8601_COMPLETE_DATE_PLUS_TIME = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static final String DATE_FORMAT_DDDEMMYYYY = "dd 'de' MMMM 'de' yyyy";

	public static boolean isDateFuture(Date date) {
		Date currentDate = new Date();
		// A date counts as future only when its day number is above today's. A later time on the
		// same day is not future.
		return daysDiff(date, currentDate) < 0;
	}

	public static Date getCurrentDate() {
		calendar = new GregorianCalendar();
		return calendar.getTime();
	}

	public static String fromDateToString(Date mDate, String type) {
        String dateStr =null;
		if (null != mDate) {
			try {
				// Any exception, such as an invalid pattern, is logged, and null is returned.
				SimpleDateFormat mFormat = new SimpleDateFormat(type,new Locale("ES"));
                dateStr = mFormat.format(mDate);
			} catch (Exception e) {
                Buzlog.e(TAG, e.getMessage());
                e.printStackTrace();
			}
		}
		return dateStr;
	}

    public static String getMonthName(Date mDate) {
        String monthName="";
        if (null != mDate) {
            SimpleDateFormat mFormat = new SimpleDateFormat("MMMM",new Locale("ES"));
            monthName = mFormat.format(mDate);
        }
        return monthName;
    }

    public static String getMonthNameWithYear(Date mDate) {
        String monthName="";
        if (null != mDate) {
            SimpleDateFormat mFormat = new SimpleDateFormat("MMMM, yyyy",new Locale("ES"));
            monthName = mFormat.format(mDate);
        }
        return monthName;
    }

    public static String getDayAndName(Date mDate) {
        String name="";
        if (null != mDate) {
            SimpleDateFormat mFormat = new SimpleDateFormat("EEE, dd",new Locale("ES"));
            name = mFormat.format(mDate);
        }
        return name;
    }

	public static int getMonth(Date date) {
		calendar.setTime(date);
		// Zero-based, as Calendar.MONTH is: January gives 0.
		return calendar.get(Calendar.MONTH);
	}

	public static int getYear(Date date) {
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR);
	}

	public static int getDay(Date date) {
		int day=0;
		if (null != date) {
			calendar.setTime(date);
			day = calendar.get(Calendar.DAY_OF_MONTH);
		}
		return day;
	}
    public static int getAge(Date birthday) {

        Date now = getCurrentDate();
        int yearNow = getYear(now);
        int monthNow = getMonth(now);
        int dayNow = getDay(now);

        int yearBirth = getYear(birthday);
        int monthBirth = getMonth(birthday);
        int dayBirth = getDay(birthday);

        // Starts one year short and adds it back once the birthday is reached. For birth on 15
        // June 2000 and today 10 June 2024: 2024-2000-1 gives 23; the months are equal but 10 <
        // 15, so the result stays 23. On 15 June it becomes 24.
        int age = yearNow - yearBirth - 1;

        if (monthNow > monthBirth) {
            age++;
        }

        if (monthNow == monthBirth) {
            if (dayNow >= dayBirth) {
                age++;
            }
        }

        return age;

    }

    public static int daysDiff(Date earlierDate, Date laterDate) {
        int days=0;
        if (null == earlierDate || null == laterDate)
            return days;

        // Each timestamp is truncated to a whole day count from the epoch before subtracting. So
        // 23:00 and 01:00 the next day, both in UTC, differ by 1 day even though they are two
        // hours apart.
        days=(int) (laterDate.getTime() / DAY_MILLIS
                - earlierDate.getTime() / DAY_MILLIS);
        return days;
    }


    public static Date fromStringToDate(String date, String format) {
        Date fecha = null;
        if (null!=date) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat(format,new Locale("ES"));
                // A ParseException is logged and null is returned. A null input also returns null.
                fecha = dateFormat.parse(date);
            } catch (ParseException e) {
                Buzlog.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
		return fecha;
	}

}
