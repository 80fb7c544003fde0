/*
 * Checks and requests the activity recognition permission for a PortraitBaseActivity. It uses the
 * platform permission name when AppHelpers.isAndroid10OrNewer() is true and the Google Play
 * services name otherwise. The request is a suspending call: requestActivityPermission hands a
 * PermissionCallback to the activity's PermissionHelper, and that callback later resumes the
 * caller's continuation with a PermissionResult singleton. Each callback also logs an analytics
 * event. The granted flag is shared between calls on one helper: onGranted sets it, and
 * onAlreadyGranted reads it to pick the event name.
 */
package io.peltaren.safedriving.onboarding.locationandactivity;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.jalleno.permission.PermissionAction;
import app.jalleno.permission.PermissionHelper;
import app.analytics.AnalyticsEvents;
import app.config.AppHelpers;

import io.peltaren.safedriving.activities.PortraitBaseActivity;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles requesting the Activity Recognition runtime permission.
 */
public final class ActivityRecognitionHelper
{
    /**
     * Set only by a granted callback and never reset here, so it stays true for the life of this
     * helper and later already-granted results log the second event name.
     */
    private boolean granted;

    /**
     * Returns true if the Activity Recognition permission has been granted.
     * @param abstractActivity The activity.
     * @return If the Activity Recognition permission has been granted.
     */
    public boolean checkActivityPermission(final PortraitBaseActivity abstractActivity) {
        Intrinsics.checkParameterIsNotNull(abstractActivity,"abstractActivity");
        // This branch must match PermissionCallback.getPermissions so that the check and the
        // request use the same permission name.
        if(AppHelpers.isAndroid10OrNewer()) {
            return ContextCompat.checkSelfPermission(abstractActivity,
                    "android.permission.ACTIVITY_RECOGNITION") == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(abstractActivity,
                    "com.google.android.gms.permission.ACTIVITY_RECOGNITION") == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Requests the Activity Recognition permission.
     * @param activity The activity.
     * @return A PermissionResult.
     */
    public Object requestActivityPermission(final PortraitBaseActivity activity, Continuation<? super PermissionResult> continuation)
            {

        // Wraps the caller's continuation so it can be resumed at most once, whether the callback
        // fires before or after getOrThrow.
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        PermissionHelper permissionHelper = activity.getPermissionHelper();
        if(permissionHelper!=null){
            permissionHelper.requestPermissions(new PermissionCallback(safeContinuation,this,activity));
        }
        // getOrThrow returns the PermissionResult if a callback already resumed the continuation
        // during requestPermissions. Otherwise it returns the COROUTINE_SUSPENDED marker, which
        // tells the calling coroutine to wait for the later resumeWith.
        Object result = safeContinuation.getOrThrow();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) DebugProbesKt.probeCoroutineSuspended(continuation);
        return result;
    }

    public final boolean getGranted() {
        return granted;
    }

    public final void setGranted(boolean granted) {
        this.granted = granted;
    }

    /**
     * Adapts PermissionHelper's callbacks to the suspended request, logging an analytics event for
     * the activity before each resume: onGranted resumes with Granted, onDenied with
     * PermanentlyDenied and onAlreadyGranted with ShowRationale.
     */
    private static final class PermissionCallback implements PermissionAction {
        final Continuation continuation;
        final ActivityRecognitionHelper helper;
        final PortraitBaseActivity activity;

        PermissionCallback(Continuation continuation, ActivityRecognitionHelper helper, PortraitBaseActivity activity) {
            this.continuation = continuation;
            this.helper = helper;
            this.activity = activity;
        }

        @Override
        public void onGranted() {
            helper.setGranted(true);
            AnalyticsEvents.Companion companion = AnalyticsEvents.Companion;
            companion.logEvent(activity,
                    companion.getPhysicalActivityPermission1(), AnalyticsEvents.Companion.getStatus(), AnalyticsEvents.Companion.getReject());
            PermissionResult.Granted result = PermissionResult.Granted.INSTANCE;
            this.continuation.resumeWith(result);
        }

        @Override
        public String[] getPermissions() {
          // Returns a new one-element array on each call, using the same version branch as
          // checkActivityPermission.
          if(AppHelpers.isAndroid10OrNewer()) {
            return new String[]{"android.permission.ACTIVITY_RECOGNITION"};
          } else {
                return new String[]{"com.google.android.gms.permission.ACTIVITY_RECOGNITION"};
           }
        }

        @Override
        public void onDenied() {
            AnalyticsEvents.Companion companion = AnalyticsEvents.Companion;
            companion.logEvent(activity,
                    companion.getPhysicalActivityPermission2(), AnalyticsEvents.Companion.getStatus(), AnalyticsEvents.Companion.getReject());
            PermissionResult.PermanentlyDenied result = PermissionResult.PermanentlyDenied.INSTANCE;
            this.continuation.resumeWith(result);
        }

        @Override
        public void onAlreadyGranted(List<String> permissions) {
            Intrinsics.checkParameterIsNotNull(permissions,"permissions");
            // For example, once an earlier onGranted on this helper has set granted to true, the
            // event name is PhysicalActivityPermission2; on a fresh helper it is
            // PhysicalActivityPermission1.
            String status = helper.getGranted() ? AnalyticsEvents.Companion.getPhysicalActivityPermission2() : AnalyticsEvents.Companion.getPhysicalActivityPermission1();
            AnalyticsEvents.Companion companion = AnalyticsEvents.Companion;
            companion.logEvent(activity, status, companion.getStatus(), AnalyticsEvents.Companion.getAllow());
            PermissionResult.ShowRationale result = PermissionResult.ShowRationale.INSTANCE;
            this.continuation.resumeWith(result);
        }

        @Override
        public int getRequestCode() {
            return 125;
        }
    }
}
