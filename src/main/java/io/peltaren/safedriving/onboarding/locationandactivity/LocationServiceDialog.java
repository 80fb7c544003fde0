/*
 * Shows a dialog explaining background location use, with a continue button that logs an analytics
 * event, dismisses the dialog and calls the host's onSettingsClicked. onAttach finds the host by
 * checking whether the attached context implements LocationServiceDialogListener, and onDetach
 * drops that reference. All view setup, including the description text and the click handler,
 * happens in onCreateView.
 */
package io.peltaren.safedriving.onboarding.locationandactivity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics.AnalyticsEvents;
import app.ui.binding.LocationServiceDialogBinding;
import app.core.validation.AppFormatter;

import io.peltaren.safedriving.batterysettings.BaseDialog;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class LocationServiceDialog extends BaseDialog {
   private LocationServiceDialogBinding binding;
   private LocationServiceDialog.LocationServiceDialogListener listener;
   private HashMap viewCache14;

   @Override
   public void onAttach(Context context) {
      Intrinsics.checkParameterIsNotNull(context,"context");
      super.onAttach(context);
      // Null when the host does not implement the interface; the click handler tolerates this.
      this.listener = (context instanceof LocationServiceDialog.LocationServiceDialogListener ? (LocationServiceDialog.LocationServiceDialogListener)context : null);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater,"inflater");

      // Inflated with attachToParent false, so the root is returned rather than added to
      // container.
      LocationServiceDialogBinding currentBinding = LocationServiceDialogBinding.inflate(inflater, container, false);
      Intrinsics.checkExpressionValueIsNotNull(currentBinding, "DialogLocationServiceInB…flater, container, false)");
      this.binding = currentBinding;
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      TextView descriptionTextView = currentBinding.locationServiceDescriptionTextView;
      Intrinsics.checkExpressionValueIsNotNull(descriptionTextView, "binding.locationServiceDescriptionTextView");
      // With no context the description is an empty string instead of null text.
      Context context = this.getContext();
      String text;
      if (context != null) {
         text = AppFormatter.INSTANCE.getLocationServiceInBackgroundText(context);
      } else {
         text = null;
      }

      if (text == null) {
         text = "";
      }

      descriptionTextView.setText(text);
      LocationServiceDialogBinding binding = this.binding;
      if (binding==null) Intrinsics.throwUninitializedPropertyAccessException("binding");
      // With no context the click does nothing, not even dismiss. Otherwise the event records the
      // SDK level under the OS key and the dialog is dismissed. Only then, if an activity is still
      // attached and a listener exists, is onSettingsClicked called.
      binding.continueButton.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         public final void onClick(View view) {
            Context context = LocationServiceDialog.this.getContext();
            if(context!=null) {
               Intrinsics.checkExpressionValueIsNotNull(context, "context ?: return@setOnClickListener");
                AnalyticsEvents.Companion companion = AnalyticsEvents.Companion;
               companion.logEvent(context, companion.getBackgroundAlert(), AnalyticsEvents.Companion.getOs(), String.valueOf(Build.VERSION.SDK_INT));
               LocationServiceDialog.this.dismiss();
               // Checked after dismiss, so the listener is only called while the fragment still
               // has an activity.
               if (LocationServiceDialog.this.getActivity() != null) {
                  LocationServiceDialog.LocationServiceDialogListener currentListener = LocationServiceDialog.this.listener;
                  if (currentListener != null) {
                     currentListener.onSettingsClicked();
                  }
               }
            }
         }
      }));
      if (binding==null) Intrinsics.throwUninitializedPropertyAccessException("binding");
      ConstraintLayout root = binding.getRoot();
      Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
      return (View)root;

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   @Override
   public void onDetach() {
      super.onDetach();
      // Dropping the listener on detach keeps a later click from reaching a host that is gone.
      this.listener = (LocationServiceDialog.LocationServiceDialogListener)null;
   }

   @Override
   public void clearViewCache() {
      HashMap viewCache = this.viewCache14;
      if (viewCache != null) {
         viewCache.clear();
      }

   }

   /**
    * Static read access to the listener field; it may return null.
    */
   public static final LocationServiceDialog.LocationServiceDialogListener getListener(LocationServiceDialog dialog) {
      return dialog.listener;
   }

   public interface LocationServiceDialogListener {
      void onSettingsClicked();
   }
}
