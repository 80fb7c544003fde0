/*
 * Holds nullable link strings: one default plus five fields keyed by language code.
 */
package io.peltaren.safedriving.models

data class LogsLinks(
        val default :String? ,
        val en :String? ,
        val el :String? ,
        val es :String? ,
        val pt :String?  ,
        val ar :String?
)
