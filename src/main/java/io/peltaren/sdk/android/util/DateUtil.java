/*
 * Converts timestamp strings, Date, Calendar and millisecond values into each other and formats
 * them as display strings. Incoming timestamp strings are parsed by parseISO8601DateVariant,
 * reached through convertToDate or getDateFromSimpleDateFormat; most formatters then render that
 * Date with the Context's configuration locale, the default locale or English. Context is used
 * only to look up a locale, and some methods ignore it. Each call builds a new SimpleDateFormat,
 * so no formatter instance is shared between calls. Several Calendar helpers clone their argument,
 * but getStartOfDay and getStartOfMonth(Context, Calendar) change the caller's Calendar in place.
 */
package io.peltaren.sdk.android.util;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateUtil {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(DateUtil.class);

	/**
	 * ISO-style output pattern with milliseconds and a numeric RFC 822 offset such as +0000.
	 */
	public static final String dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

	public static final String barsDateFormat = "yyyy-MM-dd";

	public static final String timeFormat = "HH:mm:ss";

	public static final String hourAndMinutesFormat = "HH:mm";

	private static final String simpleDateFormat = "dd/MM/yy";

	private static final String dayMonthYearDateFormat = "dd/MM/yyyy";

	private static final String dayMonthHourDateFormat = "dd/MM, HH:mm";

	private static final String monthYearFormat = "MMM yyyy";

	/**
	 * First pattern tried by parseISO8601DateVariant. Its Z letter needs a numeric offset, which
	 * is why a trailing "Z" is rewritten before parsing.
	 */
	private static String MILLIS_FORMATTER = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

	/**
	 * Fallback parse pattern for timestamps without a fraction of a second.
	 */
	private static String NON_MILLIS_FORMATTER = "yyyy-MM-dd'T'HH:mm:ssZ";

	/**
	 * Returns the current time for a null or empty string, and null when neither parse pattern
	 * matches. Callers such as formatTime use the result directly, so an unparseable string
	 * surfaces there as a NullPointerException.
	 */
	public static Date convertToDate(Context context, String dateString) {
		Date finalDate = null;
		try {
			finalDate = parseISO8601DateVariant(context, dateString);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return finalDate;
	}

	/**
	 * Null in gives null out. Otherwise the Calendar uses the default time zone and locale, so the
	 * field values are local.
	 */
	public static Calendar dateToCalendar(Date date) {
		if (date == null)
			return null;

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	/**
	 * The context argument is unused. The millis are shown in the default time zone, with that
	 * zone's offset.
	 */
	public static String formatISODate(Context context, long utcTime) {
		Calendar tripsTime = Calendar.getInstance();
		tripsTime.setTimeInMillis(utcTime);

		// Locale.ENGLISH keeps digits and symbols fixed whatever the device locale.
		SimpleDateFormat jsonDateFormat = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
		return jsonDateFormat.format(tripsTime.getTime());
	}

	public static String formatISODate(Context context, Date date) {
		SimpleDateFormat jsonDateFormat = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
		String formattedDate = jsonDateFormat.format(date);
		return formattedDate;
	}

	public static String formatISODateFromUTC(long utcTime) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
		// SimpleDateFormat.format accepts a Number as epoch millis, so this gives the same text as
		// formatISODate(Context, long).
		return sdf.format(utcTime);
	}

	public static String formatTime(Context context, String tripsDate) {
		Date date = convertToDate(context, tripsDate);
		// A null Date from a failed parse throws here.
		Long tripsTime = date.getTime();

		Calendar tripsTimeCalendar = new GregorianCalendar();
		tripsTimeCalendar.setTimeInMillis(tripsTime);

		SimpleDateFormat jsonDateFormat = new SimpleDateFormat(timeFormat, context.getResources().getConfiguration().locale);
		String reportDate = jsonDateFormat.format(tripsTimeCalendar.getTime());

		return reportDate;
	}

	public static Calendar getCalendarFromDateString(String date) {

		// A single M accepts one- or two-digit months when parsing, for example "2020-3-05" and
		// "2020-03-05". This pattern uses the default locale.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-dd");
		// On a parse failure this Calendar, holding the current time, is returned unchanged.
		Calendar calendar = new GregorianCalendar();

		try {
			final Date selectedDate = simpleDateFormat.parse(date);
			calendar = dateToCalendar(selectedDate);
			calendar.setTime(selectedDate);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return calendar;
	}

	public static Calendar getCalendarFromOneMonthAgo() {
		final Calendar selectedCalendar = new GregorianCalendar();
		long oneMonthAgoMillis;
		// Number of days in the current month. The check below uses it to tell whether today is
		// the last day.
		int maxDays = selectedCalendar.getActualMaximum(Calendar.DATE);

		// On the last day of the month, subtract that month's full length: day 31 of a 31-day
		// month minus 31 days lands on day 30 of a 30-day previous month. On any other day,
		// subtract a flat 30 days. getMaxDaysFromOneMonthAgo repeats this choice.
		if (selectedCalendar.get(Calendar.DATE) == maxDays)
			oneMonthAgoMillis = TimeUnit.DAYS.toMillis(maxDays);
		else
			oneMonthAgoMillis = TimeUnit.DAYS.toMillis(30);

		// Days are subtracted as fixed 24-hour spans, so across a DST change the time of day
		// shifts by an hour before it is zeroed below.
		selectedCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis() - oneMonthAgoMillis);

		selectedCalendar.set(Calendar.HOUR_OF_DAY, 0);
		selectedCalendar.set(Calendar.MINUTE, 0);
		selectedCalendar.set(Calendar.SECOND, 0);
		selectedCalendar.set(Calendar.MILLISECOND, 0);

		return selectedCalendar;
	}

	public static Calendar getCalendarFromSimpleDateFormat(Context context, String date) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(barsDateFormat, context.getResources().getConfiguration().locale);
		try {
			// The parsed Date is local midnight of that day. If parsing fails, the Calendar keeps
			// the current time.
			cal.setTime(sdf.parse(date));
		}
		catch (ParseException e) {
			e.printStackTrace();
		}

		return cal;
	}

	public static String getDateAndTimeFormatShort(Long date) {
		// Uses the default locale, not a Context locale. A null Long fails on unboxing.
		String reportDate = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(date));
		return reportDate;
	}

	public static String getDateFromDateString(Context context, String tripsDate) {
		// Any exception, including a null Date from convertToDate, yields an empty string.
		try {
			Date date = convertToDate(context, tripsDate);
			String reportDate = DateFormat.getDateInstance(DateFormat.SHORT, context.getResources().getConfiguration().locale).format(date);
			return reportDate;
		} catch (Exception e) {
		}
		return "";
	}

	public static Calendar getDateFromSimpleDateFormat(Context context, String date) {
		Calendar cal = Calendar.getInstance(context.getResources().getConfiguration().locale);

		try {
			// Parses with the ISO variant parser, not a simple date pattern. A null or empty
			// string gives the current time.
			final Date selectedDate = parseISO8601DateVariant(context, date);
			cal.setTime(selectedDate);

		} catch (Exception exc) {
			// A parse failure is only logged, and the Calendar keeps the current time.
			LOGGER.error(exc.toString());
		}
		return cal;
	}

	public static String getDateShort(Context context, String tripsDate) {
		try {
			Date date = convertToDate(context, tripsDate);
			// Formats only the time of day, in the short style of the configuration locale.
			String reportTime = DateFormat.getTimeInstance(DateFormat.SHORT, context.getResources().getConfiguration().locale).format(date);
			return reportTime;
		} catch (Exception e) {
		}
		return "";
	}

	public static String getDateSince1970Formatted(Context context) {

		Calendar beginning = Calendar.getInstance();
		// Month 0 is January. The instant is local midnight, so it equals the epoch only when the
		// default zone's offset is zero.
		beginning.set(1970, 0, 1, 0, 0, 0);

		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, context.getResources().getConfiguration().locale);
		// Calendar.set(year, …, second) leaves the milliseconds at their current value, so they
		// are cleared separately.
		beginning.set(Calendar.MILLISECOND, 0);
		Date startDate = beginning.getTime();
		return formatter.format(startDate);
	}

	public static String getDay(Calendar date) {
		int day = date.get(Calendar.DATE);
		if (day >= 10)
			return Integer.toString(day);
		// Pads to two digits: day 7 gives "07".
		return "0" + Integer.toString(day);
	}

	public static String getDayFormatted(Calendar date) {
		// Calendar.MONTH is zero-based, hence the +1. No field is padded, so MONTH 2 and DATE 7
		// give "3/7/" followed by the year.
		return (date.get(Calendar.MONTH) + 1) + "/" + date.get(Calendar.DATE) + "/" + date.get(Calendar.YEAR);
	}

	public static String getDayMonthHourDateFormatted(Context context, String tripsDate) {
		// Uses the default locale, unlike formatters that read the Context configuration.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dayMonthHourDateFormat, Locale.getDefault());

		Date date = convertToDate(context, tripsDate);
		String reportDate = simpleDateFormat.format(date);
		return reportDate;
	}

	public static String getDayMonthYearDateFormatted(Context context, String tripsDate) {
		// No locale argument, so the default locale applies.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dayMonthYearDateFormat);

		Date date = convertToDate(context, tripsDate);
		String reportDate = simpleDateFormat.format(date);
		return reportDate;
	}

	public static String getDayMonthYearFormat(Context context, Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateUtil.simpleDateFormat, context.getResources().getConfiguration().locale);
		return simpleDateFormat.format(date);
	}

	public static Calendar getEndDateOfWeek(Calendar calendar) {
		// The Calendar is cloned, so the caller's instance is unchanged.
		Calendar weekEnd = (Calendar) calendar.clone();
		// Picks the Monday of the Calendar's week, as its own first-day-of-week defines it. Adding
		// 6 days then gives the following Sunday. For Sunday-first calendars, a Sunday input moves
		// forward to the next Sunday.
		weekEnd.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		weekEnd.add(Calendar.DAY_OF_WEEK, 6);

		// The result is the start of that Sunday, not its end.
		weekEnd.set(Calendar.HOUR_OF_DAY, 0);
		weekEnd.set(Calendar.MINUTE, 0);
		weekEnd.set(Calendar.SECOND, 0);
		weekEnd.set(Calendar.MILLISECOND, 0);

		return weekEnd;
	}

	public static String getFullDayName(Context context, String tripsDate) {
		// Full weekday name in the default locale.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE");

		Date date = convertToDate(context, tripsDate);
		String reportDate = simpleDateFormat.format(date);
		return reportDate;
	}

	public static String getHourAndMinuteFormat(Context context, long tripsTime) {
		Calendar tripsTimeCalendar = Calendar.getInstance();
		tripsTimeCalendar.setTimeInMillis(tripsTime);

		// 24-hour hours and minutes in the configuration locale, in the default time zone.
		SimpleDateFormat jsonDateFormat = new SimpleDateFormat(hourAndMinutesFormat, context.getResources().getConfiguration().locale);
		return jsonDateFormat.format(tripsTimeCalendar.getTime());
	}

	public static int getMaxDaysFromOneMonthAgo() {
		// Returns the day count that getCalendarFromOneMonthAgo subtracts: the month's length on
		// its last day, and 30 on any other day.
		final Calendar selectedCalendar = new GregorianCalendar();
		int oneMonthAgoMillis;
		int maxDays = selectedCalendar.getActualMaximum(Calendar.DATE);

		if (selectedCalendar.get(Calendar.DATE) == maxDays)
			oneMonthAgoMillis = maxDays;
		else
			oneMonthAgoMillis = 30;
		return oneMonthAgoMillis;
	}

	public static long getMillisFromDaysAgo(int daysAgo) {
		final Calendar calendar = new GregorianCalendar();
		// Fixed 24-hour days. A negative daysAgo gives a time in the future.
		long oneMonthAgoMillis = TimeUnit.DAYS.toMillis(daysAgo);
		long currentTimeMillis = calendar.getTimeInMillis();

		return currentTimeMillis - oneMonthAgoMillis;
	}

	public static String getMonth(Calendar date) {
		// Zero-based MONTH plus 1, padded to two digits: MONTH 0 gives "01".
		int month = date.get(Calendar.MONTH) + 1;
		if (month >= 10)
			return Integer.toString(month);
		return "0" + Integer.toString(month);
	}

	public static String getMonthYearFormatted(Context context, String tripsDate) {
		// Abbreviated month and year in the default locale.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(monthYearFormat, Locale.getDefault());

		Date date = convertToDate(context, tripsDate);
		String reportDate = simpleDateFormat.format(date);
		return reportDate;
	}

	public static String getSimpleDateFormat(Context context, String tripsDate) {
		Date date = convertToDate(context, tripsDate);
		// Medium-length date style of the configuration locale. An unparseable string throws on
		// the null Date.
		String reportDate = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale).format(date);
		return reportDate;
	}

	public static String getSimpleDateFormatted(Context context, String simpleDateFormat, Calendar date) {
		// An invalid caller-supplied pattern throws IllegalArgumentException.
		SimpleDateFormat jsonDateFormat = new SimpleDateFormat(simpleDateFormat, context.getResources().getConfiguration().locale);
		return jsonDateFormat.format(date.getTime());
	}

	public static Calendar getStartDateOfWeek() {
		Calendar weekStart = Calendar.getInstance();
		// The week start comes from the default locale's first day of week, at midnight.
		weekStart.set(Calendar.DAY_OF_WEEK, weekStart.getFirstDayOfWeek());
		weekStart.set(Calendar.HOUR_OF_DAY, 0);
		weekStart.set(Calendar.MINUTE, 0);
		weekStart.set(Calendar.SECOND, 0);
		weekStart.set(Calendar.MILLISECOND, 0);

		return weekStart;
	}

	public static Calendar getStartDateOfWeek(Calendar calendar) {
		Calendar weekStart = (Calendar) calendar.clone();
		// Uses the first day of week of the Calendar passed in, on a clone.
		weekStart.set(Calendar.DAY_OF_WEEK, weekStart.getFirstDayOfWeek());
		weekStart.set(Calendar.HOUR_OF_DAY, 0);
		weekStart.set(Calendar.MINUTE, 0);
		weekStart.set(Calendar.SECOND, 0);
		weekStart.set(Calendar.MILLISECOND, 0);

		return weekStart;
	}

	public static String getStartEndDateFormatted(Context context, String start, String end) {
		// Unparseable strings fall back to the current time, not an error. The result reads like
		// "07/03 - 13/03".
		Calendar calendarStart = getDateFromSimpleDateFormat(context, start);
		Calendar calendarEnd = getDateFromSimpleDateFormat(context, end);

		String startDate = getDay(calendarStart) + "/" + getMonth(calendarStart);
		String endDate = getDay(calendarEnd) + "/" + getMonth(calendarEnd);
		return startDate + " - " + endDate;
	}

	public static String getStartOfDay(Context context, Calendar todayCalendar) {
		// Mutates the caller's Calendar. The zeroed time does not affect the yyyy-MM-dd output,
		// but the caller's instance is left at midnight.
		todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
		todayCalendar.set(Calendar.MINUTE, 0);
		todayCalendar.set(Calendar.SECOND, 0);
		todayCalendar.set(Calendar.MILLISECOND, 0);

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(barsDateFormat, context.getResources().getConfiguration().locale);
		return simpleDateFormat.format(todayCalendar.getTime());
	}

	public static String getStartOfMonth(Context context, Calendar calendar) {
		// Also mutates the caller's Calendar, moving it to the first of its month at midnight.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(barsDateFormat, context.getResources().getConfiguration().locale);

		return simpleDateFormat.format(calendar.getTime());
	}

	public static Calendar getStartOfMonth() {
		Calendar calendar = new GregorianCalendar();
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return calendar;
	}

	public static String getStartOfWeek(Context context, Calendar calendar) {
		Calendar weekStart = (Calendar) calendar.clone();
		// Always Monday, unlike getStartDateOfWeek, which follows the first day of week.
		weekStart.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		weekStart.set(Calendar.HOUR_OF_DAY, 0);
		weekStart.set(Calendar.MINUTE, 0);
		weekStart.set(Calendar.SECOND, 0);
		weekStart.set(Calendar.MILLISECOND, 0);

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(barsDateFormat, context.getResources().getConfiguration().locale);
		return simpleDateFormat.format(weekStart.getTime());

	}

	public static String getTimezoneOffset(final Context context) {
		// The locale does not change the time zone, so the offset, e.g. "+0100", is that of the
		// default zone.
		Calendar cal = Calendar.getInstance(context.getResources().getConfiguration().locale);
		Date date = cal.getTime();

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("Z");
		String timezoneOffest = simpleDateFormat.format(date);
		return timezoneOffest;
	}

	public static Calendar getTodayStartCalendar(Context context) {
		// Midnight today in the default time zone.
		Calendar todayCalendar = Calendar.getInstance(context.getResources().getConfiguration().locale);
		todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
		todayCalendar.set(Calendar.MINUTE, 0);
		todayCalendar.set(Calendar.SECOND, 0);
		todayCalendar.set(Calendar.MILLISECOND, 0);
		return todayCalendar;
	}

	public static String getYear(Calendar date) {
		return Integer.toString(date.get(Calendar.YEAR));
	}

	public static boolean isInSameDay(Calendar dateOne, Calendar dateTwo) {
		Date date1 = new Date();
		// Both instants are re-read in the default zone, so the Calendars' own time zones are
		// ignored.
		date1.setTime(dateOne.getTimeInMillis());

		Date date2 = new Date();
		date2.setTime(dateTwo.getTimeInMillis());

		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
		// Equal yyyyMMdd strings mean the same local calendar day.
		return fmt.format(date1).equals(fmt.format(date2));
	}

	public static boolean isInSameDay(Date dateOne, Date dateTwo) {
		// Null Dates reach get() through dateToCalendar's null result and throw.
		Calendar calendar1 = dateToCalendar(dateOne);
		Calendar calendar2 = dateToCalendar(dateTwo);
		return (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR));
	}

	public static boolean isInSameMonth(Date dateOne, Date dateTwo) {
		boolean isInSameMonth = false;

		// Null-safe: either argument null gives false.
		if (dateOne != null && dateTwo != null) {
			Calendar calendar1 = dateToCalendar(dateOne);
			Calendar calendar2 = dateToCalendar(dateTwo);
			isInSameMonth = (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH));
		}
		return isInSameMonth;
	}

	public static boolean isInSameWeek(Date dateOne, Date dateTwo) {
		Calendar calendar1 = dateToCalendar(dateOne);
		Calendar calendar2 = dateToCalendar(dateTwo);
		// Compares YEAR and WEEK_OF_YEAR under the default locale's week rules.
		return (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar1.get(Calendar.WEEK_OF_YEAR) == calendar2.get(Calendar.WEEK_OF_YEAR));
	}

	public static boolean isSameDay(Date date, Date previousTime) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
		// Same local-day comparison as isInSameDay(Calendar, Calendar), for Dates.
		return fmt.format(date).equals(fmt.format(previousTime));
	}

	public static boolean isYesterday(Calendar date) {
		Calendar yesterday = Calendar.getInstance();
		Calendar dateCalendar = Calendar.getInstance();
		dateCalendar.setTimeInMillis(date.getTimeInMillis());
		// add() rolls across month and year borders, so the first of a month compares against the
		// last day of the previous month.
		yesterday.add(Calendar.DATE, -1);
		return (yesterday.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR) && (yesterday.get(Calendar.MONTH) == dateCalendar.get(Calendar.MONTH) && (yesterday.get(Calendar.DATE) == dateCalendar.get(Calendar.DATE))));
	}

	private static Date parseISO8601DateVariant(Context context, String dateStr) throws ParseException {
		// A null or empty string gives the current time rather than an error.
		if (PeltaRenHelper.isStringEmptyOrNull(dateStr))
			return new Date();

		if (dateStr.endsWith("Z")) {
			// "….000Z" becomes "….000+0000", which the Z pattern letter can parse.
			dateStr = dateStr.substring(0, dateStr.length() - 1) + "+0000";
		}

		Date date = null;

		SimpleDateFormat sdf = new SimpleDateFormat(MILLIS_FORMATTER, context.getResources().getConfiguration().locale);
		// A failure here is swallowed and date stays null, which triggers the fallback.
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			// There was an error, probably the string didn't have millis on it
		}

		if (date == null) {
			sdf = new SimpleDateFormat(NON_MILLIS_FORMATTER, context.getResources().getConfiguration().locale);
			// Recalling this will throw a ParseException if the string is not
			// in the desired format
			date = sdf.parse(dateStr);
		}

		return date;
	}

}
