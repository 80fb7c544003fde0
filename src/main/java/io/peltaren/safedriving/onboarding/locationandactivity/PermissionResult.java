package io.peltaren.safedriving.onboarding.locationandactivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The result of a call to request the Activity Recognition permission.
 */
public abstract class PermissionResult
{
    /**
     * The private constructor keeps the nested classes below as the only results. Each one is a
     * singleton, so callers can compare with == or instanceof.
     */
    private PermissionResult() {}

    /**
     * This lets the nested singletons reach the private constructor. The marker is always passed
     * as null.
     */
    public PermissionResult(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Indicates that the user should be shown a rationale for the permission.
     */
    public static final class ShowRationale extends PermissionResult {
        public static final PermissionResult.ShowRationale INSTANCE = new PermissionResult.ShowRationale();

        private ShowRationale() {
            super(null);
        }
    }

    /**
     * Indicates that the permission was granted.
     */
    public static final class Granted extends PermissionResult {
        public static final PermissionResult.Granted INSTANCE = new PermissionResult.Granted();

        private Granted() {
            super(null);
        }
    }

    /**
     * Indicates that the permission was permanently denied.
     */
    public static final class PermanentlyDenied extends PermissionResult {
        public static final PermissionResult.PermanentlyDenied INSTANCE = new PermissionResult.PermanentlyDenied();

        private PermanentlyDenied() {
            super(null);
        }
    }
}
