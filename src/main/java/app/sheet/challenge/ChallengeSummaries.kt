/*
 * Turns a challenge and its objectives into display text and a three-item goal summary. Objectives
 * are ordered by type priority. Each one is formatted into a counted value, a label with operator
 * and target, and a met, pending or missed state. Three of these form a Goals value. The extension
 * helpers give the name, achieved count, trip progress and terms availability, and each treats a
 * null challenge as empty.
 */
package app.sheet.challenge

import android.content.Context
import app.config.FormatUtils
import app.challenge.Challenge
import app.challenge.ChallengeObjective
import app.theme.Theme
import app.challenge.ui.GoalItem
import app.challenge.ui.GoalState as GoalStatus
import app.challenge.ui.Goals
import io.peltaren.safedriving.R
import io.peltaren.sdk.android.enumeration.O7Operator
import io.peltaren.sdk.android.model.O7ChallengeObjectiveType
import io.peltaren.sdk.android.model.O7ChallengeStatus

object ChallengeSummaries {
    /**
     * Returns an empty string when the objective has no type or its type has no label here.
     * TripCount is capitalized and TotalDistance is lowercased.
     */
    private fun getObjectiveLabel(objective: ChallengeObjective, context: Context): String {
        return when (objective.objectiveType ?: return "") {
            O7ChallengeObjectiveType.HarshAccelScore -> context.getString(R.string.ha_objective)
            O7ChallengeObjectiveType.HarshBrakingScore -> context.getString(R.string.hb_objective)
            O7ChallengeObjectiveType.MobileUseScore -> context.getString(R.string.mobile_use_objective)
            O7ChallengeObjectiveType.SpeedingScore -> context.getString(R.string.speeding_objective)
            O7ChallengeObjectiveType.TotalScore -> context.getString(R.string.overall_score)
            O7ChallengeObjectiveType.TripCount -> context.getString(R.string.trips).capitalize()
            O7ChallengeObjectiveType.TotalDistance -> context.getString(R.string.km).lowercase()
            else -> ""
        }
    }

    /**
     * Score objectives sort first (0), then TripCount (1), then TotalDistance (2). A missing
     * objective or type gets 9999, so it sorts last.
     */
    private fun getObjectivePriority(objective: ChallengeObjective?): Int {
        return when (objective?.objectiveType ?: return 9999) {
            O7ChallengeObjectiveType.TotalScore -> 0
            O7ChallengeObjectiveType.MobileUseScore -> 0
            O7ChallengeObjectiveType.HarshAccelScore -> 0
            O7ChallengeObjectiveType.HarshBrakingScore -> 0
            O7ChallengeObjectiveType.SpeedingScore -> 0
            O7ChallengeObjectiveType.TripCount -> 1
            O7ChallengeObjectiveType.TotalDistance -> 2
        }
    }

    private fun Challenge?.sortedObjectives(): List<ChallengeObjective> {
        // sortedBy is stable, so objectives of equal priority keep their original order. A null
        // challenge or objective list gives an empty list.
        return this?.objectives?.sortedBy { getObjectivePriority(it) } ?: listOf()
    }

    private fun buildObjectiveItem(objective: ChallengeObjective, context: Context): GoalItem {
        val isObjectiveMet = objective.isObjectiveMet()
        // A current value of exactly 0.0 that is not met counts as no progress, so the count shows
        // "-".
        val hasProgression = isObjectiveMet || objective.currentValue != 0.0
        val counted = if (hasProgression) FormatUtils.formatNumber(objective.currentValue, 0) else "-"
        // Builds the label, a space, then the operator text directly followed by the target
        // formatted with 0 decimals.
        val operatorStr = String.format(
            "%s %s%s",
            getObjectiveLabel(objective, context),
            O7Operator.getOperatorFormatted(objective.operator),
            FormatUtils.formatNumber(objective.targetValue, 0)
        )
        return GoalItem(
            counted,
            operatorStr,
            when {
                // Met takes precedence. Otherwise zero progress is Pending, and any other value is
                // Missed.
                isObjectiveMet -> GoalStatus.Met.INSTANCE
                !hasProgression -> GoalStatus.Pending.INSTANCE
                else -> GoalStatus.Missed.INSTANCE
            }
        )
    }

    /**
     * A null or expired challenge gives a single space rather than an empty string.
     */
    fun Challenge?.getChallengeName(): String = when {
        this == null -> " "
        this.status == O7ChallengeStatus.Expired -> " "
        else -> this.name
    }

    /**
     * Counts the objectives whose operator test passes. A null challenge or objective list gives
     * 0.
     */
    fun Challenge?.countAchieved(): Int =
        this?.objectives?.filter { objective -> objective.isObjectiveMet() }?.count()
            ?: 0

    fun Challenge?.hasTripCountProgress(): Boolean {
        // Only the first TripCount objective is checked. If none is found, the value counts as
        // 0.0, so the result is false.
        return (this?.objectives?.find { obj -> obj.objectiveType == O7ChallengeObjectiveType.TripCount }?.currentValue
            ?: 0.0) > 0.0
    }

    /**
     * Compares currentValue with targetValue using the operator. For example, GTE with current 12
     * and target 10 is met, while LT with 10 and 10 is not.
     */
    fun ChallengeObjective?.isObjectiveMet(): Boolean {
        if (this == null) return false
        return when (this.operator) {
            O7Operator.LTE -> this.currentValue <= this.targetValue
            O7Operator.LT -> this.currentValue < this.targetValue
            // EQ uses exact Double equality, so values that differ only by rounding do not match.
            O7Operator.EQ -> this.currentValue == this.targetValue
            O7Operator.GT -> this.currentValue > this.targetValue
            O7Operator.GTE -> this.currentValue >= this.targetValue
        }
    }

    /**
     * True only for a non-expired challenge whose terms link is neither null nor empty.
     */
    fun Challenge?.hasTerms(): Boolean =
        if (this != null) !this.links.terms.isNullOrEmpty() && this.status != O7ChallengeStatus.Expired else false

    /**
     * Returns null when the challenge is null or has fewer than three objectives. With more than
     * three, only the first three after sorting are shown. A null theme falls back to Light.
     */
    fun Challenge?.buildSummary(context: Context, theme: Theme?): Goals? {
        if (this == null) return null
        val sorted = this.sortedObjectives()
        // A summary needs three objectives
        val first = sorted.getOrNull(0) ?: return null
        val second = sorted.getOrNull(1) ?: return null
        val third = sorted.getOrNull(2) ?: return null
        return Goals(
            buildObjectiveItem(first, context),
            buildObjectiveItem(second, context),
            buildObjectiveItem(third, context),
            theme ?: Theme.Light
        )
    }
}
