/*
 * Holds flags for develop and staging only; unlike Environment, it has no production flag.
 */
package io.peltaren.safedriving.models

data class ManualRecording(
        val develop :Boolean ,
        val staging :Boolean
)
