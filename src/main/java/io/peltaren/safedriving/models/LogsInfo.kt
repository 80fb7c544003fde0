/*
 * Wraps exactly one required LogsLinks value and carries no other data.
 */
package io.peltaren.safedriving.models

data class LogsInfo(val links :LogsLinks)
