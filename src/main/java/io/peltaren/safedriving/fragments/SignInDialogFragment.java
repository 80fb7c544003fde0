/*
 * Untitled dialog in the Dialogs style that inflates the check-email info layout and closes when
 * its OK button is pressed. setStyle runs in onCreate, before the dialog is built, so the style
 * applies; ButterKnife.bind then attaches the button field and its click handler.
 */
package io.peltaren.safedriving.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.peltaren.safedriving.R;

public class SignInDialogFragment extends DialogFragment {
    public SignInDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialogs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_email_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick
    public void onOkButtonClicked() {
        dismiss();
    }

    /**
     * Bound to okButton; the same binding routes that button's clicks to onOkButtonClicked.
     */
    @BindView(R.id.okButton)
    View safe_button;
}
