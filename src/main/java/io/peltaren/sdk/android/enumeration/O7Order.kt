/*
 * Maps sort direction to the ASC and DESC codes.
 */
package io.peltaren.sdk.android.enumeration

enum class O7Order(val order: String) {

    ascending("ASC"),
    descending("DESC");

    companion object {
        /**
         * Case-sensitive, so "asc" throws NoSuchElementException.
         */
        fun from(findValue: String): O7Order = O7Order.values().first { it.order == findValue }
    }
}
