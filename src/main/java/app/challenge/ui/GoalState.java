/*
 * Models a goal's result as one of three singleton states (Met, Missed and Pending), each of which
 * can travel in a Parcel or Bundle. Each state writes a single int 1, and its creator returns the
 * same INSTANCE when reading it back. A state therefore keeps its identity after a round trip,
 * which matters because the goals fragment compares states against these instances.
 */
package app.challenge.ui;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class GoalState implements Parcelable {
    private GoalState() {
    }

    // Constructor used by the subclasses, which pass a null marker.
    public GoalState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Met extends GoalState {
        /**
         * The only Met object; reading a Met from a Parcel returns this object rather than a new
         * one.
         */
        public static final Met INSTANCE = new Met();

        public static final Parcelable.Creator CREATOR = new MetCreator();

        public static final class MetCreator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkParameterIsNotNull(in, "in");
                // A non-zero int yields the shared instance, and a zero yields null instead of a
                // state.
                return in.readInt() != 0 ? INSTANCE : null;
            }

            @Override
            public final Object[] newArray(int size) {
                // Typed array so the framework can hold Met values; its slots start out null.
                return new Met[size];
            }
        }

        private Met() {
            super(null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // The 1 is only the presence marker that createFromParcel checks for; the state has no
            // fields of its own to write.
            parcel.writeInt(1);
        }
    }

    public static final class Missed extends GoalState {
        public static final Missed INSTANCE = new Missed();

        public static final Parcelable.Creator CREATOR = new MissedCreator();

        public static final class MissedCreator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkParameterIsNotNull(in, "in");
                // Same rule as Met: a non-zero int gives the singleton and a zero gives null.
                return in.readInt() != 0 ? INSTANCE : null;
            }

            @Override
            public final Object[] newArray(int size) {
                return new Missed[size];
            }
        }

        private Missed() {
            super(null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeInt(1);
        }
    }

    public static final class Pending extends GoalState {
        public static final Pending INSTANCE = new Pending();

        public static final Parcelable.Creator CREATOR = new PendingCreator();

        public static final class PendingCreator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkParameterIsNotNull(in, "in");
                // Same rule as Met: a non-zero int gives the singleton and a zero gives null.
                return in.readInt() != 0 ? INSTANCE : null;
            }

            @Override
            public final Object[] newArray(int size) {
                return new Pending[size];
            }
        }

        private Pending() {
            super(null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeInt(1);
        }
    }
}
