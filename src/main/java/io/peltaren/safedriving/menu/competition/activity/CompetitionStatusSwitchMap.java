package io.peltaren.safedriving.menu.competition.activity;

import app.common.core.feature.competition.model.CompetitionStatus;

/**
 * Maps competition status ordinals to switch case indices.
 */
public final class CompetitionStatusSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from the current enum, so every ordinal has a slot. Any status not set here keeps
        // 0, apart from the indices 1 to 5.
        int[] iArr = new int[CompetitionStatus.values().length];
        $EnumSwitchMapping$0 = iArr;
        iArr[CompetitionStatus.register.ordinal()] = 1;
        iArr[CompetitionStatus.accepted.ordinal()] = 2;
        iArr[CompetitionStatus.running.ordinal()] = 3;
        iArr[CompetitionStatus.won.ordinal()] = 4;
        iArr[CompetitionStatus.lost.ordinal()] = 5;
    }
}
