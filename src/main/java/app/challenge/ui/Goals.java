/*
 * Holds the three goals shown side by side, plus the Theme used to style them, and carries them
 * between components as a Parcelable. The constructor rejects null for every argument.
 * writeToParcel emits the three goals in order followed by the theme's enum name, and GoalsCreator
 * reads them back in exactly that order, so the two must change together. equals, hashCode and
 * toString are value-based over all four fields.
 */
package app.challenge.ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.theme.Theme;

import kotlin.jvm.internal.Intrinsics;

public final class Goals implements Parcelable {
    public static final Parcelable.Creator CREATOR = new GoalsCreator();

    private final GoalItem firstGoal;

    private final GoalItem secondGoal;

    private final GoalItem thirdGoal;

    private final Theme style;

    public static final class GoalsCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Reads the goals in the order they were written; Enum.valueOf throws
            // IllegalArgumentException if the stored name matches no Theme constant, for example
            // after a constant is renamed.
            return new Goals((GoalItem) GoalItem.CREATOR.createFromParcel(in), (GoalItem) GoalItem.CREATOR.createFromParcel(in), (GoalItem) GoalItem.CREATOR.createFromParcel(in), Enum.valueOf(Theme.class, in.readString()));
        }

        @Override
        public final Object[] newArray(int size) {
            return new Goals[size];
        }
    }

    public Goals(GoalItem firstGoal, GoalItem secondGoal, GoalItem thirdGoal, Theme style) {
        Intrinsics.checkParameterIsNotNull(firstGoal, "firstGoal");
        Intrinsics.checkParameterIsNotNull(secondGoal, "secondGoal");
        Intrinsics.checkParameterIsNotNull(thirdGoal, "thirdGoal");
        Intrinsics.checkParameterIsNotNull(style, "style");
        this.firstGoal = firstGoal;
        this.secondGoal = secondGoal;
        this.thirdGoal = thirdGoal;
        this.style = style;
    }

    public final GoalItem getFirstGoal() {
        return firstGoal;
    }

    public final GoalItem getSecondGoal() {
        return secondGoal;
    }

    public final Theme getStyle() {
        return style;
    }

    public final GoalItem getThirdGoal() {
        return thirdGoal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once; otherwise the other object must be a Goals and
        // every field must match by equals.
        if (this != other) {
            if (other instanceof Goals) {
                Goals otherGoals = (Goals) other;
                if (Intrinsics.areEqual(this.firstGoal, otherGoals.firstGoal) && Intrinsics.areEqual(this.secondGoal, otherGoals.secondGoal) && Intrinsics.areEqual(this.thirdGoal, otherGoals.thirdGoal) && Intrinsics.areEqual(this.style, otherGoals.style)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int styleHash = 0;
        GoalItem goal = this.firstGoal;
        // Combines as ((first*31 + second)*31 + third)*31 + style; with hashes 1, 2, 3 and 4 that
        // is (33*31 + 3)*31 + 4 = 31810.
        int result = ((goal != null) ? goal.hashCode() : 0) * 31;
        goal = this.secondGoal;
        int next = (result + ((goal != null) ? goal.hashCode() : 0)) * 31;
        goal = this.thirdGoal;
        result = (next + ((goal != null) ? goal.hashCode() : 0)) * 31;
        Theme theme = this.style;
        if (theme != null) {
            styleHash = theme.hashCode();
        }

        return styleHash + result;
    }

    @Override
    public String toString() {
        return "Goals(firstGoal=" + this.firstGoal + ", secondGoal=" + this.secondGoal + ", thirdGoal=" + this.thirdGoal + ", style=" + this.style + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Each nested goal gets flags 0, and the order of these writes defines the layout that
        // GoalsCreator reads.
        this.firstGoal.writeToParcel(parcel, 0);
        this.secondGoal.writeToParcel(parcel, 0);
        this.thirdGoal.writeToParcel(parcel, 0);
        // The theme is stored by name rather than ordinal, so reordering the Theme constants does
        // not change what is read back.
        parcel.writeString(this.style.name());
    }
}
