package lib.app.core;

import io.peltaren.safedriving.R;

/**
 * Attribute sets of the custom views, read by index (res/values/attrs.xml keeps the index order).
 */
public final class Styleables {
    public static final int[] Circle = R.styleable.Circle;
    public static final int[] BoundedView = R.styleable.BoundedView;

    private Styleables() {
    }
}
