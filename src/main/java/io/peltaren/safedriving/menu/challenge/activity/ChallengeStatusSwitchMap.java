/*
 * Builds a table that turns each challenge status ordinal into a fixed case number from 1 to 5, so
 * a switch on the status can branch on plain integers.
 */
package io.peltaren.safedriving.menu.challenge.activity;

import io.peltaren.sdk.android.model.O7ChallengeStatus;

/**
 * Maps challenge status ordinals to switch case indices.
 */
public final class ChallengeStatusSwitchMap {
    public static final int[] $SwitchMap$io$peltaren$sdk$android$model$O7ChallengeStatus;

    static {
        // Sized by the number of statuses so any ordinal is a valid index; a status given no
        // number here keeps 0.
        int[] iArr = new int[O7ChallengeStatus.values().length];
        $SwitchMap$io$peltaren$sdk$android$model$O7ChallengeStatus = iArr;
        iArr[O7ChallengeStatus.Expired.ordinal()] = 1;
        iArr[O7ChallengeStatus.Offered.ordinal()] = 2;
        iArr[O7ChallengeStatus.Accepted.ordinal()] = 3;
        iArr[O7ChallengeStatus.Won.ordinal()] = 4;
        iArr[O7ChallengeStatus.Lost.ordinal()] = 5;
    }
}
