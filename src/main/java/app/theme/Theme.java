/*
 * Light and dark theme variants that travel in a Parcel by constant name: writeToParcel writes
 * name(), and CREATOR reads it back with valueOf.
 */
package app.theme;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/** @brief          Light or dark theme variant */
public enum Theme implements Parcelable {
    Light,
    Dark;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Renaming a constant breaks parcels written under the old name, because valueOf throws
        // for an unknown name and for null.
        parcel.writeString(name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class ThemeCreator implements Creator {

        @Override
        public final Theme createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            return Theme.valueOf(in.readString());
        }

        @Override
        public final Theme[] newArray(int size) {
            return new Theme[size];
        }
    }

    public static final Creator CREATOR = new ThemeCreator();
}
