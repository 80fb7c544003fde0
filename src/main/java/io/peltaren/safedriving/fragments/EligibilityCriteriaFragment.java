/*
 * Shows a list of eligibility criteria, each as an inflated row with a pass or fail icon, a title
 * and a message. onCreateView takes the EligibilityCriteriaList sticky event from the default
 * EventBus and hands its list to populateCriteria, which clears mainLayout and adds one row per
 * criterion. formatMessage fills %name% placeholders in each message from that criterion's
 * parameters. Instances come from newInstance, which stores an isDarkBackground flag in the
 * arguments bundle.
 */
package io.peltaren.safedriving.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.binding.FragmentEligibilityCriteriaBinding;
import app.sdk.model.EligibilityCriteriaList;
import app.config.FormatUtils;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.sdk.android.model.O7EligibilityCriteria;
import io.peltaren.sdk.android.model.O7EligibilityCriteriaParam;
import io.peltaren.sdk.android.util.DateUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;

public final class EligibilityCriteriaFragment extends Fragment {

   private FragmentEligibilityCriteriaBinding binding;

   /**
    * Returns the message unchanged when there are no parameters; otherwise each parameter replaces
    * its %name% token with either a short, locale-formatted date (for date parameters) or its
    * value parsed as a double and formatted by FormatUtils.formatNumber with 0 decimals. For
    * example, a parameter named days with value 30 turns every %days% in the message into the
    * formatted 30.
    */
   private String formatMessage(String message, ArrayList<O7EligibilityCriteriaParam> o7EligibilityCriteriaParams) {
      if (o7EligibilityCriteriaParams==null || o7EligibilityCriteriaParams.size()==0) {
         return message;
      }

      String formattedOutput = message;

      for (O7EligibilityCriteriaParam o7EligibilityCriteriaParam: o7EligibilityCriteriaParams) {

         // A parameter whose value fails to parse or format is skipped, leaving its placeholder in
         // the text, while later parameters are still applied.
         try {
            String palceHolderText = o7EligibilityCriteriaParam.getName();
            String replacedValutStr =
                    o7EligibilityCriteriaParam.isDate()
                            ? DateFormat.getDateInstance(DateFormat.SHORT).format(DateUtil.convertToDate(PeltaRenApplication.getInstance(), o7EligibilityCriteriaParam.getValue()))
                            : FormatUtils.formatNumber(Double.valueOf(o7EligibilityCriteriaParam.getValue()), 0);
            // With ignoreCase false the token must match the parameter name exactly; every
            // occurrence is replaced.
            formattedOutput = StringsKt.replace(formattedOutput, "%" + palceHolderText + "%", replacedValutStr, false);
         }
         catch (Exception e) {
         }
      }
      return formattedOutput;
   }

   /**
    * A null or empty list leaves whatever the layout already holds. Without an attached activity
    * nothing is drawn, since inflation and the drawable and colour lookups need its context.
    */
   private void populateCriteria(ArrayList<O7EligibilityCriteria> o7EligibilityCriteriaList, ViewGroup container) {
      if (o7EligibilityCriteriaList==null || o7EligibilityCriteriaList.size()==0)
         return;

      FragmentActivity activity = this.getActivity();
      if (activity != null) {

         // Existing rows are removed first so repeated calls don't stack duplicate criteria.
         binding.mainLayout.removeAllViews();

         LayoutInflater inflater = LayoutInflater.from(activity);
         for (O7EligibilityCriteria o7EligibilityCriteria: o7EligibilityCriteriaList) {

            // attachToRoot is false, so the row only takes layout params from container and is
            // added to mainLayout explicitly below.
            View v = inflater.inflate(R.layout.cell_eligibility_criteria, container, false);
            ImageView imageView = v.findViewById(R.id.imageView);
            TextView titleTextView = v.findViewById(R.id.titleTextView);
            TextView descriptionTextView = v.findViewById(R.id.descriptionTextView);

            // Achieved criteria get the check icon tinted with the success colour, others the
            // failed icon tinted with the alert colour; SRC_IN keeps the drawable's shape and
            // replaces its colour.
            imageView.setImageDrawable(ContextCompat.getDrawable
                (activity, o7EligibilityCriteria.isAchieved() ? R.drawable.check_circle_good : R.drawable.failed));
            imageView.setColorFilter(
               ContextCompat.getColor(activity, o7EligibilityCriteria.isAchieved() ? R.color.success : R.color.alert), PorterDuff.Mode.SRC_IN);
            titleTextView.setText(o7EligibilityCriteria.getTitle());
            String finalMessage = formatMessage(o7EligibilityCriteria.getMessage(), o7EligibilityCriteria.getO7EligibilityCriteriaParams());
            descriptionTextView.setText(finalMessage);
            binding.mainLayout.addView(v);
         }
      }
   }

   private HashMap cachedViews;

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      binding = FragmentEligibilityCriteriaBinding.inflate(inflater, container, false);

      // removeStickyEvent both returns and deletes the posted list, so a later recreation of this
      // view finds no criteria to populate.
      EligibilityCriteriaList eligibilityCriteriaWrapper = EventBus.getDefault().removeStickyEvent(EligibilityCriteriaList.class);
      if (eligibilityCriteriaWrapper != null) {
         ArrayList<O7EligibilityCriteria> eligibilityCriteria = eligibilityCriteriaWrapper.getEligibilityCriteria();
         populateCriteria(eligibilityCriteria, binding.getRoot());
      }

      return binding.getRoot();
   }


   @Override
   public void onDestroyView() {
      super.onDestroyView();
      clearCachedViews();
   }

   /**
    * Does nothing when the map has never been created.
    */
   public void clearCachedViews() {
      HashMap views = this.cachedViews;
      if(views != null) {
         views.clear();
      }
   }

   /**
    * Holder for the factory method; the static companion field and the static newInstance delegate
    * to it.
    */
   public static final class Companion {
      private Companion() {
      }

      /**
       * The flag goes under the key isDarkBackground in the arguments bundle, which the fragment
       * keeps across recreation.
       */
      public final EligibilityCriteriaFragment newInstance(boolean isDarkBackground) {
         EligibilityCriteriaFragment fragment = new EligibilityCriteriaFragment();
         Bundle args = new Bundle();
         args.putBoolean("isDarkBackground", isDarkBackground);
         fragment.setArguments(args);
         return fragment;
      }
   }


   public static final EligibilityCriteriaFragment.Companion companion = new EligibilityCriteriaFragment.Companion();


   /**
    * Static shortcut equivalent to companion.newInstance.
    */
   public static final EligibilityCriteriaFragment newInstance(boolean isDarkBackground) {
      return companion.newInstance(isDarkBackground);
   }
}
