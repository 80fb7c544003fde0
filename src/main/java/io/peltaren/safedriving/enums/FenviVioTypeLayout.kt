/*
 * Maps type strings to layouts; from is case-sensitive and falls back to General, so "Performance"
 * yields General.
 */
package io.peltaren.safedriving.enums

enum class FenviVioTypeLayout(val type: String) {
    Performance("performance"), General("general");

    companion object {
        fun from(findValue: String): FenviVioTypeLayout =
            FenviVioTypeLayout.values().firstOrNull { it.type == findValue } ?: General
    }
}
