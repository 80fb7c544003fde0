/*
 * Site environments, each keyed by text equal to its name.
 */
package io.peltaren.sdk.android.enumeration

import androidx.annotation.Keep

enum class O7SiteType(val site: String) {

    production("production"),
    staging("staging"),
    develop("develop");

    @Keep
    companion object {
        fun from(findValue: String): O7SiteType = O7SiteType.values().first { it.site == findValue }
    }
}
