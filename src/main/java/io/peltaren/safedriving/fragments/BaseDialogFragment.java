/*
 * Base dialog fragment that makes the dialog window transparent when its view is created and, on
 * tablets, fixes the dialog width from a dimension resource each time the fragment resumes. Most
 * other overrides only defer to DialogFragment. The package-visible isTablet flag is refreshed in
 * onResume from a boolean resource.
 */
package io.peltaren.safedriving.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import io.peltaren.safedriving.R;

import java.util.Objects;

public class BaseDialogFragment extends DialogFragment {

    boolean isTablet;

    public void dismiss() {
        super.dismiss();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requires an attached dialog with a window; requireNonNull throws otherwise. The
        // decor background is the transparent ColorDrawable set just below.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Zeroing the alpha of the decor view's current background hides it fully; as on the line
        // above, getDialog() must be non-null here.
        Objects.requireNonNull(getDialog().getWindow()).getDecorView().getBackground().setAlpha(0);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // get tablet related variables
        isTablet = getResources().getBoolean(R.bool.isTablet);
        // Phones keep the default dialog layout; only tablets get a fixed width.
        if (!isTablet)
            return;

        // set the right width of the fragment
        int width  = (int) getResources().getDimension(R.dimen.dialog_fragment_tablet_width);
        // Height stays WRAP_CONTENT so the dialog still sizes to its content, and only the width
        // is forced, again on every resume.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
