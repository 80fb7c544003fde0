/*
 * Dialog that shows a points total and an optional highlighted message, both read from its
 * arguments bundle. onCreateView inflates the layout, clears the window background, binds views
 * through Butter Knife, removes the title feature and then calls showScore, so the bound fields
 * exist before they are written. Clicking the close icon dismisses the dialog.
 */
package io.peltaren.safedriving.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.main.core.util.AppUtils;
import app.config.FormatUtils;

import io.peltaren.safedriving.R;

import java.util.Objects;

public class OverallScoreDialogFragment extends BaseDialogFragment {

    @BindView(R.id.specialMessageLayout)
    RelativeLayout specialMessageLayout;
    @BindView(R.id.pointsTextView)
    TextView pointsTextView;
    @BindView(R.id.messageTextView)
    TextView messageTextView;
    @BindDrawable(R.drawable.background_rounded_good)
    Drawable backgroundRoundedGood;
    @BindDrawable(R.drawable.background_rounded_bad)
    Drawable backgroundRoundedBad;

    public OverallScoreDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_overall_score_dialog, container, false);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// remove the window decoration elements ie: the border and background

        ButterKnife.bind(this, view);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Bundle arguments = getArguments();
        showScore(arguments);
        return view;
    }

    /**
     * Arguments must be non-null; missing keys read as 0, null and false. When AppUtils.isEmpty
     * reports the message empty the box is hidden, otherwise it shows with the good or bad rounded
     * background. For example, points 120 with a message and isGood false shows the formatted 120
     * above that message on the bad background.
     */
    private void showScore(Bundle arguments) {
        int points = arguments.getInt("points");
        String message = arguments.getString("message");
        boolean isGood = arguments.getBoolean("isGood");
        pointsTextView.setText(FormatUtils.formatNumber(points, 0));
        if(!AppUtils.isEmpty(message)) {
            specialMessageLayout.setVisibility(View.VISIBLE);
            specialMessageLayout.setBackground(isGood ? backgroundRoundedGood : backgroundRoundedBad);
            messageTextView.setText(message);
        } else {
            specialMessageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The bare annotation carries no id; the generated binding attaches this handler to
     * closeDialogImageView.
     */
    @OnClick
    void onCloseDialogImageViewClicked() {
        dismiss();
    }

}
