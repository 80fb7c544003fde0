/*
 * Shows the fragment_force_update layout as a dialog with no title that cannot be cancelled;
 * onUpgradeClicked opens the store page for this app's package name.
 */
package io.peltaren.safedriving.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import app.config.AppHelpers;

import io.peltaren.safedriving.R;

/**
 * Tells the user that this app version is no longer supported; its only way out is the store page.
 */
public class ForceUpdateDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialogs);
        // Back presses and taps outside do not close it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_force_update, container, false);
        // Binds the annotated views and handlers of this fragment to the inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    public void onUpgradeClicked() {
        AppHelpers.openUrlExternally(requireActivity(), "market://details?id=" + requireContext().getPackageName());
    }
}
