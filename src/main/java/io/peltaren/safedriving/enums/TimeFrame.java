/*
 * Time frames, each carrying an explicit integer code from 0 for DAY to 3 for OVERALL, which
 * getValue returns.
 */
package io.peltaren.safedriving.enums;

public enum TimeFrame {
    DAY(0),
    WEEK(1),
    MONTH(2),
    OVERALL(3);

    private int value;
    TimeFrame(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
