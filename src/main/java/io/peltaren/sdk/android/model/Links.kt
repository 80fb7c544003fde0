/*
 * Link strings for terms, awards and winners, any of which may be null.
 */
package io.peltaren.sdk.android.model

class Links (
        val terms: String?,
        val awards: String?,
        val winners: String?
)
