/*
 * Draws a wheel of sectors in alternating colours, labelled by names, and spins it by animating
 * the view's own rotation property. setItems stores the labels and the LuckDrawl list and redraws.
 * startAnim turns five full turns plus a random 0–359 degrees over three seconds. It then maps the
 * final angle back to the sector under the pointer and reports it.
 */
package com.lormetra.xdoctor.widget.luck

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.lormetra.xdoctor.bean.response.LuckDrawl
import java.util.Random

// The prize wheel: sector i spans [i, i+1)·sweep clockwise from the top; the pointer is at the top.
class LuckPanView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; textSize = 40f }
    private val rect = RectF()
    private var names: Array<String> = emptyArray()
    private var data: List<LuckDrawl> = emptyList()
    private var callBack: LuckPanAnimEndCallBack? = null
    private var animator: ObjectAnimator? = null

    fun setItems(names: Array<String>, data: List<LuckDrawl>) {
        this.names = names
        this.data = data
        invalidate()
    }

    fun setLuckPanAnimEndCallBack(callBack: LuckPanAnimEndCallBack) {
        this.callBack = callBack
    }

    fun startAnim() {
        // With no sectors there is no spin, and a tap during a running spin is ignored.
        if (names.isEmpty() || animator?.isRunning == true) return
        // Starting from the rotation reduced below 360 keeps the angle bounded across spins
        // without moving the wheel visibly.
        val from = rotation % 360
        animator = ObjectAnimator.ofFloat(this, "rotation", from, from + 5 * 360 + Random().nextInt(360)).apply {
            duration = 3000
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Turning the wheel clockwise by r puts the sector at 360 − r under the
                    // pointer. With 6 sectors and a final rotation of 1900: 1900 % 360 = 100, 360
                    // − 100 = 260, and 260 × 6 / 360 = 4.33, which gives sector 4. The data goes
                    // out as a new mutable copy.
                    val pos = ((360 - rotation % 360) % 360 * names.size / 360).toInt().coerceIn(0, names.size - 1)
                    callBack?.onAnimEnd(names[pos], pos, data.toMutableList())
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The wheel is a square, sized to the smaller side, at the top-left.
        val size = minOf(width, height).toFloat()
        rect.set(0f, 0f, size, size)
        // With no names, sweep is infinite, but the loop body never runs.
        val sweep = 360f / names.size
        for (i in names.indices) {
            paint.color = if (i % 2 == 0) Color.YELLOW else Color.rgb(255, 140, 100)
            // drawArc measures 0 degrees pointing right, so −90 moves sector 0's start to the top.
            canvas.drawArc(rect, -90 + i * sweep, sweep, true, paint)
            paint.color = Color.BLACK
            canvas.save()
            // The canvas is rotated to the sector's middle, so each label, drawn at the top centre
            // at one sixth of the size, sits radially inside its sector.
            canvas.rotate(i * sweep + sweep / 2, size / 2, size / 2)
            canvas.drawText(names[i], size / 2, size / 6, paint)
            canvas.restore()
        }
    }
}
