/*
 * A menu entry that pairs a name with a url; either one may be null.
 */
package io.peltaren.safedriving.models

data class ExtraMenuItem(
        val name :String?,
        val url :String?
)
