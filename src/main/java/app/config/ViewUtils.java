/*
 * Static helpers for views. They tint Lottie animations and drawables, turn drawables into
 * bitmaps, build a repeating fade animation, hide the soft keyboard, and style snackbars, toolbars
 * and the status bar with app color resources. createTintedBitmap builds on drawableToBitmap. Both
 * toolbar stylers build their back icon with the private createRotatedDrawable and then tint it
 * with a MULTIPLY color filter.
 */
package app.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.enums.SnackBarType;

import org.slf4j.LoggerFactory;

public class ViewUtils {

    static {
        LoggerFactory.getLogger(ViewUtils.class);
    }

    public static void applyLottieColor(LottieAnimationView imageView, int color) {
        com.airbnb.lottie.SimpleColorFilter callableColorFilter = new com.airbnb.lottie.SimpleColorFilter(color);
        // The "**" key path matches every layer, so the color filter reaches all content of the
        // animation.
        com.airbnb.lottie.model.KeyPath allKeys = new com.airbnb.lottie.model.KeyPath("**");
        com.airbnb.lottie.value.LottieValueCallback<android.graphics.ColorFilter> simpleLottieValueCallback = new com.airbnb.lottie.value.LottieValueCallback<>(callableColorFilter);
        imageView.addValueCallback(allKeys, com.airbnb.lottie.LottieProperty.COLOR_FILTER, simpleLottieValueCallback);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable hands back its own backing bitmap, so changes to the result also
            // show in the drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        // Drawables without an intrinsic size report -1, for example plain color drawables.
        // Forcing the value to 1 keeps createBitmap from rejecting a non-positive dimension and
        // yields a 1x1 bitmap.
        if (intrinsicWidth <= 0) {
            intrinsicWidth = 1;
        }
        int intrinsicHeight = drawable.getIntrinsicHeight();
        if (intrinsicHeight <= 0) {
            intrinsicHeight = 1;
        }
        bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before drawing. A drawable's default bounds are empty, so without
        // this the bitmap would stay transparent.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Animation createFadeAnimation() {
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(700L);
        animation.setInterpolator(new LinearInterpolator());
        // -1 is Animation.INFINITE and 2 is Animation.REVERSE. The view fades out over 700 ms,
        // fades back in over 700 ms, and repeats until the animation is cleared.
        animation.setRepeatCount(-1);
        animation.setRepeatMode(2);
        return animation;
    }

    public static Bitmap createTintedBitmap(Context context, int drawableRes, int color) {
        // mutate gives this drawable its own state, so the filter does not tint other drawables
        // loaded from the same resource. SRC_IN keeps the icon's alpha shape and paints every
        // visible pixel in the given color.
        Drawable tintedDrawable = ContextCompat.getDrawable(context, drawableRes).mutate();
        tintedDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return drawableToBitmap(tintedDrawable);
    }

    public static void hideKeyboard(@NonNull Context context, @NonNull View view) {
        // Returns quietly for a null view despite the annotation. Focus is cleared before the
        // input method manager is asked to hide the keyboard for the view's window.
        if (view == null) {
            return;
        }
        view.clearFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static Drawable createRotatedDrawable(@NonNull Context context, @DrawableRes int drawableRes, int degrees) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        // The target swaps width and height, and the rotation pivots at (h/2, h/2) using integer
        // halving. For 90 degrees, a source point (x, y) lands at (h − y, x), which fits the
        // h-by-w target. Square icons keep their size at any angle.
        Bitmap rotated = Bitmap.createBitmap(source.getHeight(), source.getWidth(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rotated);
        float height = source.getHeight() / 2;
        canvas.rotate(degrees, height, height);
        canvas.drawBitmap(source, 0.0f, 0.0f, null);
        return new BitmapDrawable(context.getResources(), rotated);
    }

    public static void styleSnackbar(Context context, @NonNull Snackbar snackbar, SnackBarType type, int maxLines) {
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(maxLines);
        TextView snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
        snackbarText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        // setTextSize(float) interprets 16 as scaled pixels.
        snackbarText.setTextSize(16);
        switch (type) {
            case info:
                snackbar.getView().setBackgroundResource(R.drawable.snackbar_info_background);
                break;
            case error:
                snackbar.getView().setBackgroundResource(R.drawable.snackbar_error_background);
                break;
            case message:
                snackbar.getView().setBackgroundResource(R.drawable.snackbar_sucess_background);
                // Only the message style also recolors the action button text.
                snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.widgets));
                break;
            default:
                // Any other type returns here, so background and text color stay unchanged. The
                // max lines, alignment and size set above apply to every type.
                return;
        }
        textView.setTextColor(ContextCompat.getColor(context, R.color.widgets));
    }

    public static void setStatusBarColor2(@NonNull AppCompatActivity appCompatActivity, int color) {
        Window window = appCompatActivity.getWindow();
        window.setStatusBarColor(color);
    }

    public static void styleToolbar(Context context, Toolbar toolbar, ActionBar actionBar, boolean showBackButton) {
        // Nothing is styled for a null toolbar. A null actionBar only skips enabling the up
        // button, and the icon is still set.
        if (toolbar != null) {
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.tabBarCover));
            toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.widgets));
            if (showBackButton) {
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
                Drawable backIcon = createRotatedDrawable(context, R.drawable.ic_navigation_back, context.getResources().getInteger(R.integer.locale_mirror_flip));
                // MULTIPLY scales each icon pixel by the color, so white parts take the color
                // exactly and darker parts stay darker.
                backIcon.setColorFilter(ContextCompat.getColor(context, R.color.widgets), PorterDuff.Mode.MULTIPLY);
                toolbar.setNavigationIcon(backIcon);
            }
        }
    }

    public static void styleHighlightToolbar(Context context, Toolbar toolbar, ActionBar actionBar, boolean showBackButton) {
        // Unlike styleToolbar, this leaves the toolbar background and title color alone, hides the
        // title, and does nothing at all when showBackButton is false.
        if (toolbar != null && showBackButton) {
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }
            Drawable backIcon = createRotatedDrawable(context, R.drawable.ic_navigation_back, context.getResources().getInteger(R.integer.locale_mirror_flip));
            backIcon.setColorFilter(ContextCompat.getColor(context, R.color.highlight), PorterDuff.Mode.MULTIPLY);
            toolbar.setNavigationIcon(backIcon);
        }
    }
}
