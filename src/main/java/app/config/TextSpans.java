/*
 * Shows a two-part label "first second" in a TextView with only the second part styled, either in
 * a foreground color or in bold. The outer static applyColoredSpan forwards to the companion, and
 * both companion methods use the same offset arithmetic. If either part is empty, the view is not
 * touched and keeps whatever text it had before.
 */
package app.config;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import app.core.validation.AppFormatter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

/**
 * The type Text spans.
 */
public final class TextSpans {

    /**
     * The Companion.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Forwards to the companion method with the same arguments, so behaviour and guards are
     * identical.
     */
    public static void applyColoredSpan(TextView textView, String first, String second, int colorValue) {
        companion.applyColoredSpan(textView, first, second, colorValue);
    }

    /**
     * The type Companion.
     */
    public static final class Companion {

        private Companion() {
        }

        public /*synthetic*/ Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Apply colored span.
         *
         * @param textView   the text view
         * @param first      the first
         * @param second     the second
         * @param colorValue the color value
         */
        public final void applyColoredSpan(TextView textView, String first, String second, int colorValue) {
            Intrinsics.checkParameterIsNotNull(textView, "textView");
            Intrinsics.checkParameterIsNotNull(first, "string1");
            Intrinsics.checkParameterIsNotNull(second, "string2");
            if (AppHelpers.isNullOrEmpty(first) || AppHelpers.isNullOrEmpty(second)) {
                return;
            }
            String ycoStr = first + " " + second;
            // The span covers only the second part. For first "Score" and second "87", the text is
            // "Score 87", start is 5 + 1 = 6 (the extra 1 skips the separating space), and end is
            // 6 + 2 = 8, the full length.
            int ycoStart = first.length() + 1;
            int ycoEnd = ycoStart + second.length();
            Spannable result = new SpannableString(ycoStr);
            // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the span from taking
            // the color.
            result.setSpan(new ForegroundColorSpan(colorValue), ycoStart, ycoEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(result);
        }

        /**
         * Apply bold span.
         *
         * @param textView the text view
         * @param first    the first
         * @param second   the second
         */
        public final void applyBoldSpan(TextView textView, String first, String second) {
            Intrinsics.checkParameterIsNotNull(textView, "textView");
            Intrinsics.checkParameterIsNotNull(first, "string1");
            Intrinsics.checkParameterIsNotNull(second, "string2");
            // Same emptiness guard as the colored variant, but checked through AppFormatter. The
            // offsets below follow the same rule, so the bold range begins just after the space.
            if (AppFormatter.INSTANCE.isStringEmptyOrNull(StringCompanionObject.INSTANCE, first) || AppFormatter.INSTANCE.isStringEmptyOrNull(StringCompanionObject.INSTANCE, second)) {
                return;
            }
            String ycoStr = first + " " + second;
            int ycoStart = first.length() + 1;
            int ycoEnd = ycoStart + second.length();
            SpannableString result = new SpannableString(ycoStr);
            result.setSpan(new StyleSpan(Typeface.BOLD), ycoStart, ycoEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(result);
        }
    }
}
