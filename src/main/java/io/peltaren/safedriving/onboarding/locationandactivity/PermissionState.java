package io.peltaren.safedriving.onboarding.locationandactivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The state of a runtime permission.
 */
public abstract class PermissionState
{
    private PermissionState() {}

    public PermissionState(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Indicates that the state is not currently known.
     */
    public static final class Unknown extends PermissionState {
        public static final PermissionState.Unknown INSTANCE = new PermissionState.Unknown();

        private Unknown() {
            super(null);
        }
    }

    /**
     * Indicates that the permission has been granted.
     */
    public static final class Granted extends PermissionState {
        public static final PermissionState.Granted INSTANCE = new PermissionState.Granted();

        private Granted() {
            super(null);
        }
    }

    /**
     * Indicates that the permission has been denied.
     */
    public static final class Denied extends PermissionState {
        public static final PermissionState.Denied INSTANCE = new PermissionState.Denied();

        private Denied() {
            super(null);
        }
    }

    /**
     * Indicates that the permission has been permanently denied.
     */
    public static final class PermanentlyDenied extends PermissionState {
        public static final PermissionState.PermanentlyDenied INSTANCE = new PermissionState.PermanentlyDenied();

        private PermanentlyDenied() {
            super(null);
        }
    }
}
