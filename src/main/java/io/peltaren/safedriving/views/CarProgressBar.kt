/*
 * Draws a car progress bar by inflating a layout into this frame and reading the starting progress
 * and maximum from XML attributes. updateProgress turns progress into a width fraction for the
 * progress view inside the root ConstraintLayout, leaving room for the car image's width. If the
 * car image hasn't finished layout yet, the same calculation waits for its next layout change,
 * because measured widths only hold after layout.
 */
package io.peltaren.safedriving.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import io.peltaren.safedriving.R

class CarProgressBar(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0, 0)

    init {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }

    fun initView(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_progress_bar_car, this, true)

        val array = context.obtainStyledAttributes(attrs, R.styleable.CarProgressBar, defStyleAttr, defStyleRes)
        // Styleable index 1 is passed as the progress (default 0) and index 0 as the maximum
        // (default 100).
        updateProgress(array.getInteger(1, 0), array.getInteger(0, 100))

        // The TypedArray must be recycled once it has been read.
        array.recycle()
    }

    fun updateProgress(progress: Int, maxProgress: Int) {
        // Negative values, or progress above the maximum, are ignored without any change; a
        // maximum of 0 only passes with progress 0.
        if (progress < 0 || maxProgress < 0 || progress > maxProgress) return

        findViewById<View>(R.id.progressBarBackgroundView)?.let { bgView ->
            findViewById<ImageView>(R.id.carProgressImageView)?.let { carView ->
                if (ViewCompat.isLaidOut(carView) && !carView.isLayoutRequested) {
                    val carImageWidth = carView.measuredWidth
                    val progressBarWidth = bgView.measuredWidth

                    // A car 100 px wide on a 400 px bar gives 0.75. Progress 50 of 100 then gives
                    // percent 1 - 0.5 × 0.75 = 0.625, and full progress leaves 0.25.
                    var maxPercentCarProgress = if (progressBarWidth > 0) 1f - (carImageWidth.toFloat() / progressBarWidth.toFloat()) else 1f
                    val percent = 1f - (if (maxProgress > 0) progress / maxProgress.toFloat() else 0f) * maxPercentCarProgress

                    val constraintLayout = findViewById<ConstraintLayout>(R.id.progressBarRootConstraintLayout)
                    constraintLayout?.let {
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(constraintLayout)
                        // Clamping covers a car wider than the bar: 500 px on 400 px gives a
                        // factor of -0.25, and then percent is 1.125 at half progress.
                        constraintSet.constrainPercentWidth(R.id.progressBarProgressView, percent.coerceIn(0f, 1f))
                        constraintSet.applyTo(it)

                    }
                } else {
                    carView.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            // The listener removes itself first so the deferred update runs on one
                            // layout pass only, using the progress and maxProgress captured at
                            // call time.
                            view.removeOnLayoutChangeListener(this)
                            val carImageWidth = carView.measuredWidth
                            val progressBarWidth = bgView.measuredWidth

                            var maxPercentCarProgress = if (progressBarWidth > 0) 1f - (carImageWidth.toFloat() / progressBarWidth.toFloat()) else 1f
                            val percent = 1f - (if (maxProgress > 0) progress / maxProgress.toFloat() else 0f) * maxPercentCarProgress

                            val constraintLayout = findViewById<ConstraintLayout>(R.id.progressBarRootConstraintLayout)
                            constraintLayout?.let {
                                val constraintSet = ConstraintSet()
                                constraintSet.clone(constraintLayout)
                                constraintSet.constrainPercentWidth(R.id.progressBarProgressView, percent.coerceIn(0f, 1f))
                                constraintSet.applyTo(it)
                            }
                        }

                    })

                }
            }

        }
    }
}
