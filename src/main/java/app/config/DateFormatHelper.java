/*
 * Turns calendar values into short display labels: day and month, relative day labels, localized
 * month names and month-year text. A single DateFormatter with a private constructor is exposed
 * through the static field, and its methods rely on DateUtil for parsing and day comparisons.
 * formatMonthAndYear builds on getMonthName, which AppHelpers also uses for its month labels.
 */
package app.config;

import android.content.Context;
import android.content.res.Resources;

import io.peltaren.safedriving.R;
import io.peltaren.sdk.android.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class DateFormatHelper {

    public static final DateFormatter instance = new DateFormatter();

    public static final class DateFormatter {

        private DateFormatter() {
        }

        /**
         * DateUtil parses the string first. The output is the abbreviated weekday followed by the
         * two-digit day and month in the default locale.
         */
        public final String formatDayAndMonth(Context context, String date) {
            Date thisDate = DateUtil.convertToDate(context, date);
            return new SimpleDateFormat("EEE dd/MM", Locale.getDefault()).format(thisDate);
        }

        public final String formatDayAndMonth(Context context, Date date) {
            return new SimpleDateFormat("EEE dd/MM", Locale.getDefault()).format(date);
        }

        /**
         * Today gives DateUtil's short form and yesterday gives the localized word. Any other day
         * gives day/month/two-digit year in the configuration locale.
         */
        public final String getRelativeDateLabel(Context context, String date) {
            String lbl;
            Calendar calendarFromDateString = DateUtil.getDateFromSimpleDateFormat(context, date);
            if (DateUtil.isInSameDay(new GregorianCalendar(), calendarFromDateString)) {
                lbl = DateUtil.getDateShort(context, date);
            } else {
                if (DateUtil.isYesterday(calendarFromDateString)) {
                    lbl = context.getString(R.string.yesterday);
                } else {
                    Date date2 = calendarFromDateString.getTime();
                    Resources res = context.getResources();
                    Locale locale = res.getConfiguration().locale;
                    lbl = new SimpleDateFormat("dd/MM/yy", locale).format(date2);
                }
            }

            return lbl;
        }

        /**
         * Joins the localized month name and the year with one space. If the month is out of
         * range, the result starts with that space.
         */
        public final String formatMonthAndYear(Context context, Calendar calendar) {
            StringBuilder builder = (new StringBuilder()).append(getMonthName(context, calendar)).append(" ");
            return builder.append(DateUtil.getYear(calendar)).toString();
        }

        /**
         * Field 2 is Calendar.MONTH, numbered 0 for January through 11 for December. Each value
         * maps to its localized string resource, and any other value gives an empty string.
         */
        public final String getMonthName(Context context, Calendar calendar) {
            String string;
            switch (calendar.get(2)) {
                case 0:
                    string = context.getString(R.string.january);
                    break;
                case 1:
                    string = context.getString(R.string.february);
                    break;
                case 2:
                    string = context.getString(R.string.march);
                    break;
                case 3:
                    string = context.getString(R.string.april);
                    break;
                case 4:
                    string = context.getString(R.string.may);
                    break;
                case 5:
                    string = context.getString(R.string.june);
                    break;
                case 6:
                    string = context.getString(R.string.july);
                    break;
                case 7:
                    string = context.getString(R.string.august);
                    break;
                case 8:
                    string = context.getString(R.string.september);
                    break;
                case 9:
                    string = context.getString(R.string.october);
                    break;
                case 10:
                    string = context.getString(R.string.november);
                    break;
                case 11:
                    string = context.getString(R.string.december);
                    break;
                default:
                    return "";
            }

            return string;
        }
    }

}
