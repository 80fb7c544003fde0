/*
 * Formats numbers, distances and durations for display. formatNumber uses the default locale,
 * grouping and a cap on fraction digits, and the distance formatters build on it. They choose
 * kilometres or metres and put the unit before or after the number based on the locale_mirror_flip
 * resource. Durations split at 3600 into hours-and-minutes or minutes-and-seconds text.
 */
package app.config;

import android.content.Context;

import io.peltaren.safedriving.R;

import java.text.NumberFormat;
import java.util.Locale;

public class FormatUtils {

    /**
     * Null gives "0". Otherwise trailing zero fractions are dropped and grouping applies, so
     * 1234.56 with 1 digit gives "1,234.6" in an English locale.
     */
    public static String formatNumber(Number number, int maxDecimalDigits) {
        if (number == null) {
            return Integer.toString(0);
        }
        NumberFormat formatter;

        formatter = NumberFormat.getInstance(Locale.getDefault());
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(maxDecimalDigits);
        formatter.setGroupingUsed(true);

        return formatter.format(number);
    }

    /**
     * Only strings made entirely of digits are reparsed, which strips leading zeros: "007" becomes
     * "7". Other strings, and any failure, return the input unchanged.
     */
    public static String normalizeNumericString(String numberString) {
        try {
            if (numberString.matches("^[0-9]+$")) {
                numberString = String.format("%d", NumberFormat.getInstance().parse(numberString));
            }
        } catch (Exception e) {
        }

        return numberString;
    }

    public static String formatDistance(Context context, double distance, boolean useUnits) {
        int rtlOffset = context.getResources().getInteger(R.integer.locale_mirror_flip);
        String formattedDistance;
        // Distances of one kilometre and above keep one decimal, so 2.34 gives "2.3".
        if (distance >= 1) {
            formattedDistance = FormatUtils.formatNumber(distance, 1);

            if (useUnits) {
                if (rtlOffset == 0) {
                    formattedDistance = (formattedDistance + context.getString(R.string.km));
                } else {
                    formattedDistance = (context.getString(R.string.km) + formattedDistance);
                }
            }

        } else { // round to meters and remove decimals
            // The cast truncates, so 0.4567 km becomes 456 m.
            int meters = (int) (distance * 1000);
            formattedDistance = FormatUtils.formatNumber(meters, 0);

            if (useUnits) {
                if (rtlOffset == 0) {
                    formattedDistance = (formattedDistance + context.getString(R.string.meter));
                } else {
                    formattedDistance = (context.getString(R.string.meter) + formattedDistance);
                }
            }

        }

        return formattedDistance;
    }

    public static String formatDistanceDecimals(Context context, double distance, int decimals, boolean useUnits) {
        int rtlOffset = context.getResources().getInteger(R.integer.locale_mirror_flip);

        String formattedDistance = FormatUtils.formatNumber(distance, decimals);

        if (useUnits) {
            if (rtlOffset == 0) {
                formattedDistance = (formattedDistance + context.getString(R.string.km));
            } else {
                formattedDistance = (context.getString(R.string.km) + formattedDistance);
            }
        }

        return formattedDistance;
    }


    public static String formatDuration(long duration) {
        if (duration >= 3600) {
            return formatHoursMinutes(duration);
        } else {
            return formatMinutesSeconds(duration);
        }
    }

    /**
     * Rounds the seconds remainder to the nearest minute, with exactly 30 rounding down. For
     * example, 3725 has remainder 5, drops to 3720 and gives "1:02'". 3695 has remainder 35, rises
     * to 3720 and also gives "1:02'".
     */
    public static String formatHoursMinutes(long duration) {
        // round to the nearest full minute
        long s = duration % 3600 % 60;
        duration += (s > 30) ? (60 - s) : -s;
        long h = duration / 3600;

        int m = (int) Math.ceil((duration % 3600) / 60d);
        s = duration % 60;

        return String.format("%d:%02d'", h, m, s);
    }

    /**
     * Splits into whole minutes and zero-padded seconds, so 125 gives "2:05''".
     */
    public static String formatMinutesSeconds(long duration) {
        long m = duration / 60;
        long s = (duration % 60);

        return String.format("%d:%02d''", m, s);
    }

}
