/*
 * Installs an edge-effect factory on the receiver so overscrolling calls onPrevious or onNext,
 * both no-ops by default.
 */
package io.peltaren.safedriving.views.overscroll

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addOverScrollListener(lifecycle: Lifecycle, onPrevious: () -> Unit = {}, onNext: () -> Unit = {}) =
        this.setEdgeEffectFactory(OverScrollEdgeEffectFactory(this, lifecycle, onNext, onPrevious))
