/*
 * Formats numbers to a fixed maximum number of decimals and converts radians to degrees in the
 * range 0 to 360.
 */
package io.peltaren.sdk.android.util;

import java.text.NumberFormat;
import java.util.Locale;

public class MathHelper {

	public static final int NO_DIGITS_SCALE = 0;

	public static final int ONE_DIGITS_SCALE = 1;

	public static final int TWO_DIGITS_SCALE = 2;

	public static final int FIVE_DIGITS_SCALE = 5;

	public static final int SIX_DIGITS_SCALE = 6;

    /**
     * US locale gives a dot decimal separator. Grouping is off, trailing zeros are dropped and the
     * default rounding is half-even: 3.14159 at scale 2 gives "3.14", and 2.5 at scale 0 gives
     * "2".
     */
    public static String scaleToString(Number number, int scale){
        String numberAsString;
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(scale);

        numberAsString = numberFormat.format(number);
        return numberAsString;
    }

    /**
	 * Convert radians to degrees, adding 360 to negative results
	 */
	public static float toDegrees(float val) {
		final float degrees = (float) Math.toDegrees(val);
		// For example, -π/2 gives -90, which becomes 270.
		return (degrees < 0) ? degrees + 360 : degrees;
	}

}
