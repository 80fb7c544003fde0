/*
 * Turns app values into display strings. It counts met challenge objectives into a message and
 * scales distances to one decimal, no decimals, or thousands with a K suffix. It also wraps a
 * last-update time in a template, formats percentages, maps a time-unit code to a score title, and
 * looks up a string resource by name. The class is a stateless singleton, and none of its methods
 * read the StringCompanionObject parameters.
 */
package app.core.validation;

import android.content.Context;

import app.challenge.ChallengeObjective;
import app.config.AppHelpers;
import app.config.FormatUtils;
import app.sheet.challenge.ChallengeSummaries;

import io.peltaren.safedriving.R;
import io.realm.RealmList;

import java.util.Date;
import java.util.Iterator;

import kotlin.jvm.internal.StringCompanionObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TextFormatters {

    public static final TextFormatters INSTANCE = new TextFormatters();

    private static final Logger LOG = LoggerFactory.getLogger(TextFormatters.class);

    private TextFormatters() {}

    public final String getChallengeDescription(StringCompanionObject stringCompanion, Context context,
            RealmList<ChallengeObjective> objectives) {

        // Counts the objectives that ChallengeSummaries reports as met. An empty list gives zero
        // and the no-objectives message.
        int objectivesMetCount = 0;
        Iterator<ChallengeObjective> iterator = objectives.iterator();
        while (iterator.hasNext()) {
            if (ChallengeSummaries.INSTANCE.isObjectiveMet(iterator.next())) {
                objectivesMetCount++;
            }
        }
        if (objectivesMetCount <= 0) {
            return context.getString(R.string.no_objectives_met);
        } else {
            return context.getString(R.string.objectives_met, objectivesMetCount);
        }
    }

    public final String getDistance(StringCompanionObject stringCompanion, Context context, double distance) {

        // This value is read before the branches but is only used for distances of 10000 and
        // above.
        int isLtrLayout = context.getResources().getInteger(R.integer.locale_mirror_flip);
        // For example, 42.37 is formatted with one decimal and 2500.6 with none. A value of 12500
        // is divided down to 12.5, formatted with one decimal and given the K suffix.
        if (distance < 100) {
            return FormatUtils.formatNumber(distance, 1);
        } else if (distance < 10000) {
            return FormatUtils.formatNumber(distance, 0);
        } else {
            double value = distance / 1000;
            // The "K" suffix goes on the side matching the layout direction
            if (isLtrLayout == 0) {
                return FormatUtils.formatNumber(value, 1) + "K ";
            } else {
                return " K" + FormatUtils.formatNumber(value, 1);
            }
        }
    }

    /**
     * Uses the same first two tiers as getDistance but has no thousands scaling, so 12500 stays a
     * whole number without a suffix.
     */
    public final String getDistanceSimpleFormat(StringCompanionObject stringCompanion, double distance) {

        if (distance < 100) {
            return FormatUtils.formatNumber(distance, 1);
        } else {
            return FormatUtils.formatNumber(distance, 0);
        }
    }

    public final String getLastUpdatedFormatted(StringCompanionObject stringCompanion, Context context, long timestamp) {

        // The current time and the formatted timestamp go to DateFormatter, and its result fills
        // the last_update template.
        return context.getResources().getString(
            R.string.last_update, DateFormatter.instance.getLastUpdatedFormatted(
                new Date(),
                context,
                AppHelpers.formatTimestamp(context, timestamp)
            )
        );
    }

    public final String getPercentageFormatted(StringCompanionObject stringCompanion, int percentage) {
        // The %% emits a literal percent sign, so 75 becomes "75%".
        return String.format("%d%%", percentage);
    }

    public final String getPerformanceTitleForTimeUnit(StringCompanionObject stringCompanion, Context context,
            String timeUnit) {

        // Codes are case-sensitive, so any other value, such as "Y" or "d", gets the overall
        // title. A null timeUnit throws from the string switch.
        switch (timeUnit) {
            case "D":
                return context.getString(R.string.daily_overall_score);

            case "W":
                return context.getString(R.string.weekly_overall_score);

            case "M":
                return context.getString(R.string.monthly_overall_score);

            default:
                return context.getString(R.string.overall);
        }
    }

    public final String getTextFromResourceName(String resourceName, Context context) {
        try {
            // getIdentifier returns 0 when no string of that name exists. getString then throws,
            // and the catch logs the error and returns an empty string.
            int resId = context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
            return context.getString(resId);
        } catch (Exception e) {
            LOG.error(e.toString(), e);
            return "";
        }
    }
}
