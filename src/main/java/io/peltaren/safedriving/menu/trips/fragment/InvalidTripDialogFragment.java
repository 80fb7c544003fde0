/*
 * Dialog that explains why a trip was rejected, as invalid or as too short, chosen by the
 * "isInvalid" argument set through newInstance. onCreateView inflates the layout, lets ButterKnife
 * fill the views, color and strings, then calls updateTexts. For an invalid trip with feedback
 * enabled in the runtime params, the description ends in a tappable feedback link that opens
 * SendFeedbackActivity with the technicalIssues extra and closes the dialog.
 */
package io.peltaren.safedriving.menu.trips.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.fragments.BaseDialogFragment;
import io.peltaren.safedriving.menu.profile.activity.SendFeedbackActivity;

import java.util.Objects;

public class InvalidTripDialogFragment extends BaseDialogFragment {

    /**
     * Each of these fields is looked up by its own id in InvalidTripDialogFragment_ViewBinding.
     */
    @BindView(R.id.titleTextView)
    TextView titleTextView, descriptionTextView;

    @BindColor(R.color.highlight)
    int colorPrimary1;
    /**
     * Each string is loaded by its own resource id in the binding class.
     */
    @BindString(R.string.invalid_trip)
    String invalidTrip, shortTrip, invalidTripDescription, invalidTripFeedback, feedback, shortTripDescription;

    /**
     * On click, opens the feedback screen with technicalIssues set to true, plays the enter
     * animation if still attached, then dismisses; updateDrawState removes the underline the
     * default span draws.
     */
    private ClickableSpan feedbackLinkSpan = new ClickableSpan() {

        @Override
        public void onClick(@NonNull View view) {
            Intent intent = new Intent(PeltaRenApplication.getInstance(), SendFeedbackActivity.class);
            intent.putExtra("technicalIssues", true);
            startActivity(intent);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(R.anim.enter_in, R.anim.stay);
            }
            dismiss();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    private void updateTexts(boolean isInvalidTrip) {
        titleTextView.setText(isInvalidTrip ? invalidTrip : shortTrip);
        if(isInvalidTrip)
        {
            if (PeltaRenApplication.getInstance().getRuntimeParams().hasFeedback()) {
                // The three parts are joined by single spaces, and the span offsets below count
                // each space.
                String textToSpan = String.format("%s %s %s", invalidTripDescription, invalidTripFeedback, feedback);
                SpannableString spanText = new SpannableString(textToSpan);
                // Start skips description, space, feedback prompt and space; end adds the feedback
                // word. E.g. lengths 10, 5 and 8 give a 25-character text with span 17 to 25,
                // exactly the last word.
                spanText.setSpan(feedbackLinkSpan, invalidTripDescription.length() + 1 + invalidTripFeedback.length() + 1, invalidTripDescription.length() + invalidTripFeedback.length() + 1 +
                        feedback.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                descriptionTextView.setText(spanText);
                // LinkMovementMethod is what makes the span receive taps; the transparent
                // highlight hides the press color.
                descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
                descriptionTextView.setHighlightColor(Color.TRANSPARENT);
            }
            else
            {
                descriptionTextView.setText(invalidTripDescription);
            }
        }
        else
        {
            descriptionTextView.setText(shortTripDescription);
        }
    }

    /**
     * The flag travels in the arguments Bundle so it is read back in onCreateView.
     */
    public static InvalidTripDialogFragment newInstance(boolean isInvalid) {
        InvalidTripDialogFragment invalidTripDialogFragment = new InvalidTripDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("isInvalid", isInvalid);
        invalidTripDialogFragment.setArguments(args);
        return invalidTripDialogFragment;
    }

    /**
     * No id is given here; the binding class wires closeDialogImageView to this method.
     */
    @OnClick
    void onCloseDialogImageViewClicked() {
        dismiss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws if the dialog does not exist yet; the no-title feature has to be requested before
        // content is shown.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_trip_rejection_reason, container, false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, rootView);
        // Without the argument, title and description keep the layout's own text.
        if (getArguments() != null && getArguments().containsKey("isInvalid")) {
            updateTexts(getArguments().getBoolean("isInvalid"));
        }
        return rootView;
    }

}
