/*
 * GNSS counts as supported only when isAndroidNAndAbove() returns true and then
 * PreferenceStore.isAllowGnss(context) also returns true.
 */
package io.peltaren.sdk.android.internal.gnss

import android.content.Context
import io.peltaren.sdk.android.internal.preferences.PreferenceStore
import io.peltaren.sdk.android.util.PeltaRenHelper

object GnssSupport {

    fun isGnssSupported(context: Context): Boolean {
        return PeltaRenHelper.isAndroidNAndAbove() && PreferenceStore.isAllowGnss(context)
    }


}
