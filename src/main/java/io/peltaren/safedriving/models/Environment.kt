/*
 * Holds three independent stage flags; nothing stops more than one from being true at once.
 */
package io.peltaren.safedriving.models

data class Environment(
        val develop :Boolean,
        val staging :Boolean,
        val production :Boolean
)
