/*
 * A route is an ordered, mutable list of point previews that starts empty.
 */
package io.peltaren.sdk.android.model

import java.util.ArrayList

class O7Route {
    var points = ArrayList<O7MapPointPreview>()
}
