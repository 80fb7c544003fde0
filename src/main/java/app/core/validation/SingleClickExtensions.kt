package app.core.validation

import android.view.View

// The Kotlin call form of SingleClickUtil's throttled click handlers (400 ms unless given).

fun View.setSingleClickAction(interval: Long = 400L, action: (View) -> Unit) =
    SingleClickUtil.setSingleClickAction(this, interval, action)

fun View.setSingleClickListener(interval: Long = 400L, listener: View.OnClickListener?) =
    SingleClickUtil.setSingleClickListener(this, interval, listener)
