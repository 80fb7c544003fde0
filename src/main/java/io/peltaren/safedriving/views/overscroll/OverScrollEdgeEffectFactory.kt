/*
 * Turns RecyclerView overscroll gestures into paging callbacks. The factory gives each edge its
 * own EdgeEffect, which adds up pull distance. On release after a positive pull, it schedules
 * onNext for the bottom or right edge and onPrevious for the top or left edge. Callbacks run after
 * a 300 ms delay in the lifecycle's coroutine scope, so they are dropped if that scope ends first.
 */
package io.peltaren.safedriving.views.overscroll

import android.content.Context
import android.widget.EdgeEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OverScrollEdgeEffectFactory(
    private val recyclerView: RecyclerView,
    private val lifecycle: Lifecycle,
    private val onNext: () -> Unit,
    private val onPrevious: () -> Unit
) : RecyclerView.EdgeEffectFactory() {

    /**
     * Uses the context of the constructor's RecyclerView, not the view argument.
     */
    override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
        return OverScrollEdgeEffect(direction, recyclerView.context)
    }

    inner class OverScrollEdgeEffect(private val direction: Int, context: Context) : EdgeEffect(context) {
        private var pullDistance = 0f
        private val releaseDelayMillis = 300L
        private var releaseJob: Job? = null

        override fun onPull(deltaDistance: Float) {
            super.onPull(deltaDistance)
            // Adds up deltas, which can be negative when the pull eases back toward the edge.
            pullDistance += deltaDistance
        }

        override fun onPull(deltaDistance: Float, displacement: Float) {
            super.onPull(deltaDistance, displacement)
            pullDistance += deltaDistance
        }

        override fun onRelease() {
            super.onRelease()
            // Only a net positive pull counts; the reset means a later release with no new pull
            // does nothing.
            if (pullDistance > 0) {
                pullDistance = 0f
                // Cancelling the pending job means several quick pulls on this edge fire one
                // callback.
                releaseJob?.cancel()
                // Handle the action when the recycler view is released from a pull action
                when (direction) {
                    RecyclerView.EdgeEffectFactory.DIRECTION_BOTTOM, RecyclerView.EdgeEffectFactory.DIRECTION_RIGHT -> {
                        releaseJob = lifecycle.coroutineScope.launch {
                            delay(releaseDelayMillis)
                            onNext.invoke()
                        }
                    }
                    RecyclerView.EdgeEffectFactory.DIRECTION_TOP, RecyclerView.EdgeEffectFactory.DIRECTION_LEFT -> {
                        releaseJob = lifecycle.coroutineScope.launch {
                            delay(releaseDelayMillis)
                            onPrevious.invoke()
                        }
                    }
                }

            }
        }
    }
}
