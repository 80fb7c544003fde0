/*
 * Maps sign-in type strings to values; from throws for any string that matches none of the four.
 */
package io.peltaren.safedriving.enums

enum class SignInType(val type:String) {
    password("password"), email( "email"), remote("remote"), trial("trial");

    companion object {
        fun from(findValue: String): SignInType = SignInType.values().first { it.type == findValue }
    }
}
