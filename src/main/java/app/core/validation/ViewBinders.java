/*
 * Applies view styling. It tints every layer of a Lottie animation with one color resource, and
 * shows a Snackbar styled for a given type. The tint method goes through the singleton, while the
 * snackbar helper is static.
 */
package app.core.validation;

import android.content.Context;
import android.graphics.ColorFilter;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.google.android.material.snackbar.Snackbar;

import app.config.ViewUtils;

import io.peltaren.safedriving.enums.SnackBarType;

public final class ViewBinders {

    public static final ViewBinders INSTANCE = new ViewBinders();

    private ViewBinders() {}

    public final void changeLayersColor(LottieAnimationView animationView, @ColorRes int colorId) {

        // colorId is a resource id, resolved to a color int against the animation view's own
        // context.
        int color = ContextCompat.getColor(animationView.getContext(), colorId);
        SimpleColorFilter filter = new SimpleColorFilter(color);
        // Matches every layer of the animation
        KeyPath keyPath = new KeyPath("**");

        LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(filter);
        // Registers the filter as a color-filter override on the matched layers of this view.
        animationView.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback);
    }

    public static void showSnackBar(View view, Context context, SnackBarType snackBarType, CharSequence message,
            Integer duration) {

        // A null duration falls back to 3000. Snackbar treats positive durations as milliseconds.
        Snackbar snackbar = Snackbar.make(
            view,
            message,
            duration != null ? duration.intValue() : 3000
        );
        // Styling happens before show(), so the snackbar appears already styled.
        ViewUtils.styleSnackbar(context, snackbar, snackBarType, 5);
        snackbar.show();
    }
}
