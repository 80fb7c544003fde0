package sdk.res;

import io.peltaren.sdk.android.R;

/**
 * Drawables the SDK names outside its R class.
 */
public final class DrawableResources {
    public static final int transparent = R.drawable.transparent;

    private DrawableResources() {
    }
}
