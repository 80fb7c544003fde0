/*
 * Builds the start and end points of date periods and the text labels for dates and date ranges,
 * and parses strings written in a given pattern back into Date or Calendar objects. The one shared
 * instance has no fields, so each method works only from its arguments, a fresh Calendar and the
 * current clock. The period helpers move a calendar to the start or end of a week, month or year,
 * then call setStartOfDay or setEndOfDay to set the time of day. The label builders pick a format
 * by comparing the two ends of a range (year, then day, then month) or by testing for today and
 * yesterday. Some formats use the app locale from LocaleManager and others use the device default
 * locale. Parse failures are printed and returned as null or an empty string, never thrown.
 */
package app.core.validation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;

import app.config.LocaleManager;
import app.history.state.DateRangeState;

import io.peltaren.safedriving.R;
import io.peltaren.sdk.android.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

public final class DateFormatter {

    /**
     * Shared instance; the private constructor keeps it the only one, and since the class holds no
     * fields it needs no setup before use.
     */
    public static final DateFormatter instance = new DateFormatter();

    private DateFormatter(){
    }

    /**
     * Wraps a Date in a Calendar with the default time zone and locale; getCalendar calls it only
     * after parsing has produced a non-null Date.
     */
    private final Calendar newCalendar(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Returns the first weekday of pickerDate's week at 00:00:00; getEndOfWeekDate gives the last
     * day of a week from the same kind of date.
     */
    public final Calendar getFirstDayOfWeekDate(Date pickerDate, Context context) {
        Calendar calendarFrom = Calendar.getInstance(LocaleManager.resolver.getAppLocale(context, Locale.getDefault()));
        calendarFrom.setTime(pickerDate);
        // Setting DAY_OF_WEEK keeps the picked week and moves back to the locale's first weekday.
        // For example, a Thursday becomes the Monday of that week in a Monday-first locale. That
        // is why this calendar uses the app locale.
        calendarFrom.set(Calendar.DAY_OF_WEEK, calendarFrom.getFirstDayOfWeek());
        setStartOfDay(pickerDate, calendarFrom);
        return calendarFrom;
    }

    /**
     * Steps back to the first weekday of the default locale, moves forward six days, then sets
     * 23:59:59. In a Monday-first locale a Thursday goes back to Monday and then forward to
     * Sunday; in a Sunday-first locale it goes to Sunday and ends on Saturday.
     */
    public final Calendar getEndOfWeekDate(Date pickerDate) {
        Calendar calendarTo = Calendar.getInstance();
        calendarTo.setTime(pickerDate);
        calendarTo.set(Calendar.DAY_OF_WEEK, calendarTo.getFirstDayOfWeek());
        calendarTo.add(Calendar.DAY_OF_MONTH, 6);
        setEndOfDay(pickerDate, calendarTo);
        return calendarTo;
    }

    /**
     * First day of the present month at 00:00:00, built from a calendar set to the current moment.
     */
    public final Date getStartDateOfCurrentMonth(Date date) {
        Calendar thisCalendar = Calendar.getInstance();
        thisCalendar.set(Calendar.DAY_OF_MONTH, 1);
        setStartOfDay(date, thisCalendar);
        return thisCalendar.getTime();
    }

    public final Date getEndDateOfCurrentMonth(Date date) {
        Calendar thisCalendar = Calendar.getInstance();
        // getActualMaximum reads the real length of the current month, so February gives 28 or 29
        // and April gives 30.
        thisCalendar.set(Calendar.DAY_OF_MONTH, thisCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        setEndOfDay(date, thisCalendar);
        return thisCalendar.getTime();
    }

    public final Date getStartDateOfCurrentYear(Date date) {
        Calendar thisCalendar = Calendar.getInstance();
        // Calendar months count from zero, so month 0 with day 1 is the first day of January.
        thisCalendar.set(Calendar.MONTH, 0);
        thisCalendar.set(Calendar.DAY_OF_MONTH, 1);
        setStartOfDay(date, thisCalendar);
        return thisCalendar.getTime();
    }

    public final Date getEndDateOfCurrentYear(Date date) {
        Calendar thisCalendar = Calendar.getInstance();
        // Month 11 is December; setting it before asking for the maximum day makes that maximum
        // 31.
        thisCalendar.set(Calendar.MONTH, 11);
        thisCalendar.set(Calendar.DAY_OF_MONTH, thisCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        setEndOfDay(date, thisCalendar);
        return thisCalendar.getTime();
    }

    /**
     * Changes the given calendar in place to 00:00:00 and keeps its date; callers set the date
     * first.
     */
    public final void setStartOfDay(Date date, Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
    }

    /**
     * Changes the given calendar in place to 23:59:59 and keeps its date, so a week or month end
     * covers its whole last day.
     */
    public final void setEndOfDay(Date date, Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
    }

    /**
     * Midnight of dateObj's day in the default time zone, as epoch milliseconds. Milliseconds are
     * cleared too, so any two instants on the same day, such as 08:15 and 22:40, give the same
     * value.
     */
    public final long getStartOfDayMillis(Date dateObj) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateObj);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    // Compares the year of the given date with the current year.
    public final boolean isInSameYear(Date startDate, Date date) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date);

        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }

    /**
     * Compares the years of dateFrom and dateTo; getDateRangeFormatted uses the result to choose
     * its first label shape.
     */
    public final boolean isRangeInSameYear(Date date, Date dateFrom, Date dateTo) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(dateFrom);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(dateTo);

        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }

    /**
     * True only when year, month and day of month all match in the default time zone; the hour is
     * not checked, so 00:01 and 23:59 of one day count as the same day.
     */
    public final boolean isSameDay(Date dateFrom, Date dateTo) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(dateFrom);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(dateTo);

        return (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) &&
                (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)) &&
                (c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Parses with the device default locale, which matters for patterns that contain month or
     * weekday names.
     */
    public final Date parseDate(String stringDate, String pattern) {
        return parseDate(stringDate, pattern, Locale.getDefault());
    }

    @SuppressLint("SimpleDateFormat")
    public final Date parseDate(String stringDate, String pattern, Locale locale) {
        // Any failure, such as text that does not match the pattern, an invalid pattern or a null
        // string, is printed and returned as null, so callers must check the result for null.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, locale);
            return dateFormat.parse(stringDate);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hours 9 through 21 inclusive count as day time, so 21:59 is day and 22:00 or 08:59 is not;
     * minutes are not checked.
     */
    public final boolean isDayTime(Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour >= 9 && hour <= 21;
    }

    /**
     * A null pickerDate falls back to the current year; the four-digit year is written in the app
     * locale.
     */
    public final String getYearFormatted(Date pickerDate, Context context) {
        if (pickerDate == null)
            return new SimpleDateFormat("yyyy", LocaleManager.resolver.getAppLocale(context, Locale.getDefault())).format(new Date());
        return new SimpleDateFormat("yyyy", LocaleManager.resolver.getAppLocale(context, Locale.getDefault())).format(pickerDate);
    }

    /**
     * pickerValues.getWeek() picks the label: 0 gives the this-week string, 1 gives the last-week
     * string, and any other value gives a dd/MM - dd/MM range built from the state's start and end
     * dates.
     */
    public final String getWeekFilterLabel(Date getTripsFilterLabelForWeek, Context context, DateRangeState pickerValues) {
        String label;
        switch (pickerValues.getWeek()) {
            case 0: {
                label = context.getString(R.string.this_week);
                break;
            }
            case 1: {
                label = context.getString(R.string.last_week);
                break;
            }
            default: {
                label = getDayMonthsRangeFormatted(getTripsFilterLabelForWeek, pickerValues.getStartDate(), pickerValues.getEndDate());
                break;
            }
        }

        return label;
    }

    /**
     * The month name comes from the months_array resource, indexed by the zero-based Calendar
     * month. The array therefore needs at least twelve entries, starting with January; a date in
     * March reads index 2. The year uses the default locale, and a null date gives an empty
     * string.
     */
    public final String getMonthAndYear(Date pickerDate, Context context) {
        if (pickerDate == null)
            return "";
        Calendar c = Calendar.getInstance();
        c.setTime(pickerDate);
        int month = c.get(Calendar.MONTH);
        String[] months = context.getResources().getStringArray(R.array.months_array);
        return String.format("%s %s", months[month], new SimpleDateFormat("yyyy", Locale.getDefault()).format(pickerDate));
    }

    /**
     * Treats pickerDate as the start and startDate2 as the end. If the years differ, both full
     * dates are shown. A single day gives D MMMM yyyy. Two days in one month give D1-D2 MMMM yyyy,
     * so the 3rd to the 9th reads 3-9 followed by month and year. Any other range shows two dd
     * MMMM parts that share the end date's year.
     */
    public final String getDateRangeFormatted(Date challengeOrCompetitionDateFormatted,
                                 Context context,
                                 Date pickerDate,
                                 Date startDate2) {
        // A null value at either end gives an empty label instead of half a range.
        if (pickerDate == null || startDate2 == null)
            return "";
        String formatted;

        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTime(pickerDate);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(startDate2);

        if (!isRangeInSameYear(challengeOrCompetitionDateFormatted, pickerDate, startDate2)) {
            // Three y letters still print the full year, because SimpleDateFormat shortens the
            // year only when the pattern has exactly two.
            String start_date = new SimpleDateFormat("dd MMMM yyy",
                    LocaleManager.resolver.getAppLocale(context, Locale.getDefault())).format(pickerDate);
            String end_date = new SimpleDateFormat("dd MMMM yyy",
                    LocaleManager.resolver.getAppLocale(context, Locale.getDefault())).format(startDate2);

            formatted = String.format("%s - %s", start_date, end_date);
        } else {
            // The same-day test runs before the same-month test, because a single day is also
            // inside one month and would otherwise get the D-D form.
            if (isSameDay(pickerDate, startDate2)) {

                String startText = new SimpleDateFormat("MMMM yyyy",
                        LocaleManager.resolver.getAppLocale(context, Locale.getDefault())).format(startDate2);
                // The day number here has no zero padding, unlike the dd used in the other
                // branches, so the 5th prints as 5.
                formatted = String.format("%s %s", String.valueOf(calendarEnd.get(Calendar.DAY_OF_MONTH)), startText);

            } else {

                if (DateUtil.isInSameMonth(pickerDate, startDate2)) {
                    String startText = new SimpleDateFormat("MMMM yyyy",
                            LocaleManager.resolver.getAppLocale(context, Locale.getDefault())).format(startDate2);
                    formatted = String.format("%s-%s %s", String.valueOf(calendarStart.get(Calendar.DAY_OF_MONTH)), String.valueOf(calendarEnd.get(Calendar.DAY_OF_MONTH)), startText);

                } else {
                    String start_date = new SimpleDateFormat("dd MMMM",
                            LocaleManager.resolver.getAppLocale(context, Locale.getDefault())).format(pickerDate);
                    String end_date = new SimpleDateFormat("dd MMMM",
                            LocaleManager.resolver.getAppLocale(context, Locale.getDefault())).format(startDate2);
                    formatted = String.format("%s - %s %s", start_date, end_date, String.valueOf(calendarEnd.get(Calendar.YEAR)));
                }
            }
        }

        return formatted;
    }

    /**
     * A null start date gives only the today string. Otherwise the label is the start date in
     * dd/MM/yyyy (default locale), a dash, then the today string.
     */
    public final String getFilterLabelForAll(Date getFilterLabelForAll, Context context, Date pickerDate) {

        String label;
        if (pickerDate == null)
            label = context.getString(R.string.today);
        else {
            String end_date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(pickerDate);

            label = String.format("%s - %s", end_date, context.getString(R.string.today));
        }
        return label;
    }

    /**
     * Returns the never string when the value is empty, already equals that string, or contains
     * 1970. The checks are joined with ||, so equals runs only after the first check has returned
     * false.
     */
    public final String getLastUpdatedFormatted(Date dateTime, Context context, String dateString) {
        if (AppFormatter.INSTANCE.isStringEmptyOrNull(StringCompanionObject.INSTANCE, dateString) || dateString.equals(context.getString(R.string.never)) || StringsKt.contains(dateString, "1970", false)) {
            return context.getString(R.string.never);
        } else {
            Calendar calendar = DateUtil.getDateFromSimpleDateFormat(context, dateString);
            Calendar today = new GregorianCalendar();
            String toDay = context.getResources().getString(R.string.today);
            // Same day means the same year and the same day of year. A match gives today plus
            // DateUtil's short form; anything else gives DateUtil's date string and short form
            // joined by two spaces.
            if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR))
                return toDay + ", " + DateUtil.getDateShort(context, dateString);
            else
                return DateUtil.getDateFromDateString(context, dateString) + "  " + DateUtil.getDateShort(context, dateString);
        }
    }

    @SuppressLint("SimpleDateFormat")
    public final Calendar getCalendar(String getDate, String pattern, Locale locale) {

        // Returns null whenever parseDate does, so callers must handle a missing Calendar.
        Date date = parseDate(getDate, pattern, locale);
        if (date != null) {
            return newCalendar(date);
        }
        return null;

    }

    // Default-argument entry point: flag 2 means the locale was omitted.
    public static Calendar getCalendar$default(DateFormatter formatter, String getDate, String pattern, Locale locale, int mask, Object marker) {
        // Only bit 2 is tested; getDate and pattern always pass through unchanged.
        if ((mask & 2) != 0) {
            locale = Locale.getDefault();
        }
        return formatter.getCalendar(getDate, pattern, locale);
    }

    /**
     * The output is written in the device default locale.
     */
    public final String formatDateString(String dateString, String pattern, String targetPattern) {
        return formatDateString(dateString, pattern, targetPattern, Locale.getDefault());
    }

    @SuppressLint("SimpleDateFormat")
    public final String formatDateString(String dateString, String pattern, String targetPattern, Locale locale) {
        // Starts empty, so a parse failure or a null parse result returns an empty string instead
        // of throwing.
        String date = "";
        try {
            // The source pattern is read with the device default locale; the given locale applies
            // only to the output, so any names in targetPattern are written in that locale.
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            SimpleDateFormat newFormat = new SimpleDateFormat(targetPattern, locale);

            Date d = df.parse(dateString);
            if (d != null) {
                date = newFormat.format(d);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return date;
    }

    // Default-argument entry point: flag 4 means the locale was omitted.
    public static String formatDateString$default(DateFormatter formatter, String dateString, String pattern, String targetPattern, Locale locale, int mask, Object marker) {
        if ((mask & 4) != 0) {
            locale = Locale.getDefault();
        }
        return formatter.formatDateString(dateString, pattern, targetPattern, locale);
    }

    /**
     * Null gives an empty string; otherwise the result is day/month/year with 24-hour time in the
     * default locale.
     */
    public final String formatDateTime(Date date) {
        if (date == null)
            return "";
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy, HH:mm", Locale.getDefault());
        return df.format(date);
    }

    /**
     * Shows day and month only, with no year; if either end is null it returns an empty string.
     */
    public final String getDayMonthsRangeFormatted(Date dateBackAdd, Date pickerDate, Date startDate2) {
        if (pickerDate == null || startDate2 == null)
            return "";
        String start_date = new SimpleDateFormat("dd/MM",
                Locale.getDefault()).format(pickerDate);
        String end_date = new SimpleDateFormat("dd/MM",
                Locale.getDefault()).format(startDate2);
        return String.format("%s - %s", start_date, end_date);
    }

    public final String formatDayMonthYear(Date date, Context context) {
        if (date == null)
            return "";
        SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyy", LocaleManager.resolver.getAppLocale(context, Locale.getDefault()));
        return df.format(date);
    }

    public final String formatDateShort(Date date, Context context) {
        if (date == null) {
            return "";
        } else {
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", LocaleManager.resolver.getAppLocale(context, Locale.getDefault()));
            return df.format(date);
        }
    }

    /**
     * Unlike the other formatters here, a null date gives a dash instead of an empty string.
     */
    public final String formatShortDate(Date date) {
        if (date == null)
            return "-";

        String simpleDateFormat = "dd/MM/yyyy";
        return new SimpleDateFormat(simpleDateFormat, Locale.getDefault()).format(date);
    }

    public final String formatDateTimeLong(Date date, Context context) {
        if (date == null)
            return "";
        SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy, HH:mm", LocaleManager.resolver.getAppLocale(context, Locale.getDefault()));
        return df.format(date);
    }

    /**
     * Three y letters print the full year; this version uses the default locale, while
     * formatDayMonthYear uses the app locale.
     */
    public final String formatLongDate(Date date) {
        if (date == null)
            return "";
        SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyy", Locale.getDefault());
        return df.format(date);
    }

    /**
     * Today and yesterday get the localized word plus 12-hour time with an AM/PM marker, so 14:05
     * becomes 02:05 PM in an English locale. Older dates get the full day/month/year with the same
     * 12-hour time. Null gives an empty string.
     */
    public final String formatRelativeDateTime(Date date, Context context) {
        String formatted;
        if (date == null)
            return "";

        Calendar c = Calendar.getInstance();
        c.setTime(date);

        if (DateUtils.isToday(c.getTimeInMillis())) {
            formatted = String.format("%s, %s", context.getString(R.string.today), new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date));
        } else if (DateUtil.isYesterday(c)) {
            formatted = String.format("%s, %s", context.getString(R.string.yesterday), new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date));
        } else {
            SimpleDateFormat dateAndTimeFormat = new SimpleDateFormat("dd/MM/yyyy, hh:mm a", Locale.getDefault());
            formatted = dateAndTimeFormat.format(date);

        }

        return formatted;
    }

    /**
     * Converts dateString through DateUtil.convertToDate, then formats it as an abbreviated
     * weekday name plus day/month in the app locale.
     */
    public final String getDayAndMonthFormat(Date date, Context context, String dateString) {
        Date thisDate = DateUtil.convertToDate(context, dateString);
        SimpleDateFormat df = new SimpleDateFormat("EEE dd/MM", LocaleManager.resolver.getAppLocale(context, Locale.getDefault()));
        return df.format(thisDate);
    }

    /**
     * Same as getDayAndMonthFormat with a two-digit year added; yy is the one year width that
     * SimpleDateFormat shortens.
     */
    public final String getDayAndMonthFormatWithYear(Date date, Context context, String dateString) {
        Date thisDate = DateUtil.convertToDate(context, dateString);
        SimpleDateFormat df = new SimpleDateFormat("EEE dd/MM/yy", LocaleManager.resolver.getAppLocale(context, Locale.getDefault()));
        return df.format(thisDate);
    }

    /**
     * Uses the same today/yesterday choice as formatRelativeDateTime, but the date comes from
     * dateString and every format uses the app locale. The fallback leaves out the year and gives
     * dd/MM, hh:mm a.
     */
    public final String getDayAndMonthFormatWithHour(Date date, Context context, String dateString) {
        String formatted;
        Date thisDate = DateUtil.convertToDate(context, dateString);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(thisDate);


        if (DateUtils.isToday(thisDate.getTime())) {
            formatted = String.format("%s, %s", context.getString(R.string.today), new SimpleDateFormat("hh:mm a", LocaleManager.resolver.getAppLocale(context, Locale.getDefault())).format(thisDate));
        } else if (DateUtil.isYesterday(calendar)) {
            formatted = String.format("%s, %s", context.getString(R.string.yesterday), new SimpleDateFormat("hh:mm a", LocaleManager.resolver.getAppLocale(context, Locale.getDefault())).format(thisDate));
        } else {
            SimpleDateFormat dateAndTimeFormat = new SimpleDateFormat("dd/MM, hh:mm a", LocaleManager.resolver.getAppLocale(context, Locale.getDefault()));
            formatted = dateAndTimeFormat.format(thisDate);
        }


        return formatted;
    }
}
