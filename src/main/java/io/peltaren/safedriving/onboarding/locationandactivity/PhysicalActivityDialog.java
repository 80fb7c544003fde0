/*
 * Shows a caution dialog about the physical activity permission, with one button that notifies the
 * host through onGrantClicked and then dismisses. onCreateView inflates the binding and then calls
 * setupClickListener, which wires the button and logs an analytics event each time the view is
 * built. The host becomes the listener in onAttach only if it implements
 * PhysicalActivityDialogListener, and it is cleared in onDetach.
 */
package io.peltaren.safedriving.onboarding.locationandactivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.analytics.AnalyticsEvents;
import app.ui.binding.PhysicalActivityPermissionCautionBinding;
import app.remoteconfig.AnalyticsLogger;

import io.peltaren.safedriving.batterysettings.BaseDialog;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class PhysicalActivityDialog extends BaseDialog {
   private PhysicalActivityPermissionCautionBinding binding;
   private PhysicalActivityDialog.PhysicalActivityDialogListener listener;
   private HashMap viewCache15;

   @Override
   public void onAttach(Context context) {
      Intrinsics.checkParameterIsNotNull(context,"context");
      super.onAttach(context);
      // Any host that does not implement the interface gives a null listener.
      this.listener = (context instanceof PhysicalActivityDialog.PhysicalActivityDialogListener ? (PhysicalActivityDialog.PhysicalActivityDialogListener)context : null);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater,"inflater");

      PhysicalActivityPermissionCautionBinding currentBinding = PhysicalActivityPermissionCautionBinding.inflate(inflater, container, false);
      Intrinsics.checkExpressionValueIsNotNull(currentBinding, "DialogPhysicalActivityPe…flater, container, false)");
      this.binding = currentBinding;
      // Must follow the binding assignment, because setupClickListener reads the field and throws
      // while it is unset.
      this.setupClickListener();
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      return (View)currentBinding.getRoot();
   }

   /**
    * The if without braces guards only the throw; wiring and logging always run once binding is
    * set.
    */
   private final void setupClickListener() {
      PhysicalActivityPermissionCautionBinding binding = this.binding;
      if (binding == null)
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding.changePermissionButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
               // Read at click time, so a dialog detached since creation finds null and only
               // dismisses.
               PhysicalActivityDialog.PhysicalActivityDialogListener currentListener = PhysicalActivityDialog.this.listener;
               if (currentListener != null) {
                  currentListener.onGrantClicked();
               }

               PhysicalActivityDialog.this.dismiss();
            }
         });
         Context context = this.getContext();
         if(context!=null) {
            Intrinsics.checkExpressionValueIsNotNull(context, "context ?: return");

             // Logged with no extra parameters, and skipped when no context is attached.
             AnalyticsLogger.logEvent(context, AnalyticsEvents.Companion.getPhysicalActivityChangePermission1(), null);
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
      this.listener = (PhysicalActivityDialog.PhysicalActivityDialogListener)null;
   }

   @Override
   public void clearViewCache() {
      // Clears only an existing map; a null map is left untouched.
      HashMap viewCache = this.viewCache15;
      if (viewCache != null) {
         viewCache.clear();
      }

   }

   public static final PhysicalActivityDialog.PhysicalActivityDialogListener getListener(PhysicalActivityDialog dialog) {
      return dialog.listener;
   }

   public interface PhysicalActivityDialogListener {
      void onGrantClicked();
   }
}
