/*
 * A menu entry with a nullable name and url, plus a required Environment of stage flags.
 */
package io.peltaren.safedriving.models

data class MenuItem(
        val name :String?,
        val url :String?,
        val env: Environment
)
