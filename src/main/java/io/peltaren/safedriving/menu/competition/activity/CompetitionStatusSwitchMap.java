/*
 * Builds a table that turns each participation state ordinal into a fixed case number from 1 to 5
 * for switch branching.
 */
package io.peltaren.safedriving.menu.competition.activity;

import app.competition.ParticipationState;

/**
 * Maps competition status ordinals to switch case indices.
 */
public final class CompetitionStatusSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized by the number of states so every ordinal indexes safely; a state left unassigned
        // stays 0.
        int[] iArr = new int[ParticipationState.values().length];
        $EnumSwitchMapping$0 = iArr;
        iArr[ParticipationState.register.ordinal()] = 1;
        iArr[ParticipationState.accepted.ordinal()] = 2;
        iArr[ParticipationState.running.ordinal()] = 3;
        iArr[ParticipationState.won.ordinal()] = 4;
        iArr[ParticipationState.lost.ordinal()] = 5;
    }
}
