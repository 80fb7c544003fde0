/*
 * Binds driving-event data to TextViews. An aggressiveness level becomes a localized label with a
 * matching color. A score becomes its number plus a max-score caption, or a dash with the caption
 * hidden when there is no score. The class is a stateless singleton reached through INSTANCE.
 */
package app.core.validation;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.enums.Aggressiveness;

import kotlin.jvm.internal.StringCompanionObject;

public final class AggressivenessBinder {

    public static final AggressivenessBinder INSTANCE = new AggressivenessBinder();

    private AggressivenessBinder() {}

    public final void applyEventAggressiveness(
        TextView labelView,
        Context context,
        Aggressiveness aggressiveness
    ) {

        int color;

        switch (aggressiveness) {
            case Low:
                labelView.setText(context.getString(R.string.low));
                color = R.color.main;
                break;

            case Medium:
                labelView.setText(context.getString(R.string.medium));
                color = R.color.medium;
                break;

            case High:
                labelView.setText(context.getString(R.string.high));
                color = R.color.alert;
                break;

            // Any other enum value returns before the color step, so the label's text and color
            // stay as they were.
            default:
                return;
        }

        labelView.setTextColor(context.getColor(color));
    }

    public final void applyScore(TextView scoreView, Integer score, TextView textView) {

        // Null and zero both count as no score. For example, a score of 0 shows "-" and hides the
        // caption view entirely.
        if (score == null || score.intValue() == 0) {
            scoreView.setText("-");
            textView.setVisibility(View.GONE);
        } else {
            scoreView.setText(String.valueOf(score.intValue()));
            textView.setVisibility(View.VISIBLE);
            textView.setText(AppFormatter.INSTANCE.applyMaxScoreFormatted(StringCompanionObject.INSTANCE));
        }
    }
}
