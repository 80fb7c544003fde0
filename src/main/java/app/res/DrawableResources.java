package app.res;

import io.peltaren.safedriving.R;

/**
 * Drawables named outside the R class.
 */
public final class DrawableResources {
    public static final int transparent = R.drawable.transparent;

    private DrawableResources() {
    }
}
