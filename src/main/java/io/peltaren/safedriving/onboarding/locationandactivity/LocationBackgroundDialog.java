/*
 * Shows a caution dialog about background location, with a formatted description and a button that
 * reports confirmation to the host. The host supplies two arguments, a shown count and a location
 * status, which onCreate copies into fields. setupView then logs a shown event whose name depends
 * on the count and whose bundle carries the status and OS level. The listener is taken from the
 * attached context in onAttach and cleared in onDetach, so the button only reaches a host that
 * implements LocationBackgroundDialogListener while it is attached.
 */
package io.peltaren.safedriving.onboarding.locationandactivity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.analytics.AnalyticsEvents;
import app.ui.binding.LocationPermissionCautionBinding;
import app.remoteconfig.AnalyticsLogger;
import app.core.validation.AppFormatter;

import io.peltaren.safedriving.batterysettings.BaseDialog;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class LocationBackgroundDialog extends BaseDialog
{
    private LocationPermissionCautionBinding binding;
    private LocationBackgroundDialog.LocationBackgroundDialogListener listener;
    /**
     * Stays 0 when the arguments lack either key, and logShown treats 0 like any count other than
     * 1.
     */
    private int shownCount;
    private String locationStatus = "";
    private HashMap viewCache13;

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkParameterIsNotNull(context,"context");
        super.onAttach(context);
        // A host that does not implement the listener interface leaves listener null, and the
        // button then only dismisses.
        this.listener = ((context instanceof LocationBackgroundDialog.LocationBackgroundDialogListener ? (LocationBackgroundDialog.LocationBackgroundDialogListener) context : null));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both keys must be present; with only one, neither field is read and the defaults of 0
        // and an empty string remain.
        if (this.getArguments() != null && this.requireArguments().containsKey("numberOfLocationServiceInBackgroundDialogShown") && this.requireArguments().containsKey("locationStatus")) {
            this.shownCount = this.requireArguments().getInt("numberOfLocationServiceInBackgroundDialogShown", 1);
            String data = this.requireArguments().getString("locationStatus", "");
            Intrinsics.checkExpressionValueIsNotNull(data, "requireArguments().getString(locationStatus, \"\")");
            this.locationStatus = data;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater,"inflater");

       // setupView assigns binding, so it must run before binding is read below.
       this.setupView(inflater, container);
        LocationPermissionCautionBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return currentBinding.getRoot();
    }

    private final void setupView(LayoutInflater inflater, ViewGroup container) {

        LocationPermissionCautionBinding binding = LocationPermissionCautionBinding.inflate(inflater,container,false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "DialogLocationPermission…flater, container, false)");
        this.binding = binding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        TextView locationServiceDescriptionTextView = binding.locationServiceDescriptionTextView;
        Intrinsics.checkExpressionValueIsNotNull(locationServiceDescriptionTextView, "binding.locationServiceDescriptionTextView");
        Context context = this.getContext();
        // Without an attached context the description falls back to an empty string rather than
        // null.
        String text = context != null ? AppFormatter.INSTANCE.getLocationPermissionCautionText(context) : null;
        locationServiceDescriptionTextView.setText( text!= null ? text : "");

        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // The listener is notified before dismiss, and it may be null if the dialog was detached
        // or the host lacks the interface.
        binding.changePermissionButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                LocationBackgroundDialog.LocationBackgroundDialogListener currentListener = LocationBackgroundDialog.this.listener;
                if (currentListener != null) {
                    currentListener.onConfirmed();
                }

                LocationBackgroundDialog.this.dismiss();
            }
        });


        // Runs on every view creation, so a recreated view logs the shown event again.
        this.logShown();
    }

    /**
     * Logs nothing when there is no context. The bundle holds the SDK level as text and the status
     * from the arguments. For example, a count of 1 gives GpsChangePermission1, while 2 or a
     * default 0 gives GpsChangePermission2.
     */
    private final void logShown() {
        Context context = this.getContext();
        if(context!=null) {
            Intrinsics.checkExpressionValueIsNotNull(context, "context ?: return");
            Bundle bundle = new Bundle();
            bundle.putString(AnalyticsEvents.Companion.getOs(), String.valueOf(Build.VERSION.SDK_INT));
            bundle.putString(AnalyticsEvents.Companion.getStatus(), this.locationStatus);
            String eventName;
            if (this.shownCount == 1) {
                eventName = AnalyticsEvents.Companion.getGpsChangePermission1();
            } else {
                eventName = AnalyticsEvents.Companion.getGpsChangePermission2();
            }

            AnalyticsLogger.logEvent(context, eventName, bundle);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache13;
        // The map may never have been created; a null map is left as is.
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    public static final LocationBackgroundDialog.LocationBackgroundDialogListener access$getListener$p(LocationBackgroundDialog dialog) {
        return dialog.listener;
    }

    public interface LocationBackgroundDialogListener {
        void onConfirmed();
    }
}
