/*
 * Immutable value holding a goal's displayed value, its label and its GoalState, with null
 * rejected for all three at construction. It travels between Android components as a Parcelable.
 * writeToParcel writes the two strings and then the state, and GoalItemCreator reads them back in
 * that same order, so the two must change together. equals, hashCode and toString are all based on
 * the same three fields.
 */
package app.challenge.ui;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class GoalItem implements Parcelable {
    private final String currentValue;
    private final String label;
    private final GoalState state;

    public final String getCurrentValue() {
        return this.currentValue;
    }

    public final String getLabel() {
        return this.label;
    }

    public final GoalState getState() {
        return this.state;
    }

    public GoalItem(String currentValue, String label, GoalState state) {
        Intrinsics.checkNotNullParameter(currentValue, "currentValue");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(state, "state");
        this.currentValue = currentValue;
        this.label = label;
        this.state = state;
    }

    /**
     * 0 means the parcel contains no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.currentValue);
        parcel.writeString(this.label);
        parcel.writeParcelable(this.state, flags);
    }

    public boolean equals(Object other) {
        // The same reference is equal at once. Otherwise all three fields must match, and
        // GoalState is compared with its own equals.
        if (this != other) {
            if (!(other instanceof GoalItem)) {
                return false;
            }

            GoalItem item = (GoalItem)other;
            if (!Intrinsics.areEqual(this.currentValue, item.currentValue) || !Intrinsics.areEqual(this.label, item.label) || !Intrinsics.areEqual(this.state, item.state)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Combines the field hashes with multiplier 31: result = (h(currentValue)*31 + h(label))*31 +
     * h(state). With hashes 1, 2 and 3 this gives (31+2)*31+3 = 1026, and equal items give equal
     * hashes.
     */
    public int hashCode() {
        String value = this.currentValue;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.label;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        GoalState status = this.state;
         return result + (status != null ? status.hashCode() : 0);
    }

    public String toString() {
        return "GoalItem(currentValue=" + this.currentValue + ", label=" + this.label + ", state=" + this.state + ")";
    }

   public static final class GoalItemCreator implements Parcelable.Creator {
       @Override
       public GoalItem createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // GoalItem's own class loader is passed so the app type GoalState can be found. A
            // null string or status in the parcel fails the constructor's checks.
            return new GoalItem(in.readString(), in.readString(), (GoalState)in.readParcelable(GoalItem.class.getClassLoader()));
       }

       @Override
       public GoalItem[] newArray(int size) {
            // The returned array's slots all start as null.
            return new GoalItem[size];
       }
   }

   /**
    * Android looks up this static CREATOR field by name to rebuild GoalItem instances from a
    * parcel.
    */
   public static final Parcelable.Creator CREATOR = new GoalItem.GoalItemCreator();
}
