/*
 * Draws a three-bar menu icon that morphs into a cross as a fraction set from outside goes from 0
 * to 1. Each draw rebuilds the paint and three line paths from that fraction, the view size, its
 * padding, a 1.5dp stroke and a 6dp inset, and blends the colour from green toward black by the
 * same fraction.
 */
package de.valterio.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import de.valterio.R

class DrawerIndicator : View {
    /**
     * Morph fraction: 0 gives three horizontal bars and 1 gives a cross. It is not clamped, and
     * all the geometry is linear in it.
     */
    private var mPosition = 0f

    // blends from green to black while the indicator morphs
    private val color: Int
        get() = ColorUtils.blendARGB(ContextCompat.getColor(context, R.color.dfb_green_middle), Color.BLACK, mPosition)

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        if (isInEditMode) {
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        canvas.drawColor(Color.TRANSPARENT)
        val strokeWidth = dp2px(1.5f)
        val height_minus_dif = dp2px(6f)
        // Lines are inset by half the stroke width so the round caps stay inside the view.
        val half = strokeWidth / 2f
        val paint = Paint()
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = color
        paint.isDither = true
        paint.isAntiAlias = true
        paint.pathEffect = CornerPathEffect(strokeWidth)
        paint.strokeWidth = strokeWidth
        val start1_x = half + mPosition * height_minus_dif
        val start1_y = height_minus_dif
        val end1_x = width - half
        // The top line's right end slides from 6dp down to height minus 6dp, so at 1 it runs from
        // upper left to lower right.
        val end1_y = height_minus_dif + mPosition * (height - height_minus_dif - height_minus_dif)
        // Both ends of the middle line move toward width/2, so at 1 the line has zero length.
        val start2_x = half + mPosition * (width / 2f - half)
        val start2_y = height / 2f
        val end2_x = width - half - mPosition * (width / 2f - half)
        val end2_y = height / 2f
        val start3_x = half + mPosition * height_minus_dif
        val start3_y = height - height_minus_dif
        val end3_x = width - half - mPosition * height_minus_dif
        // The bottom line's right end rises to 6dp, mirroring the top line into the second stroke
        // of the cross.
        val end3_y = height - height_minus_dif - mPosition * (height - height_minus_dif - height_minus_dif)
        val path1 = Path()
        // Padding is scaled by 1 - mPosition, so it fully applies to the bars at 0 and is ignored
        // by the cross at 1.
        path1.moveTo(start1_x + paddingLeft * (1 - mPosition), start1_y + paddingTop * (1 - mPosition))
        path1.lineTo(end1_x - mPosition * height_minus_dif - paddingRight * (1 - mPosition), end1_y + paddingTop * (1 - mPosition))
        val path2 = Path()
        path2.moveTo(start2_x + paddingLeft * (1 - mPosition), start2_y)
        path2.lineTo(end2_x - paddingRight * (1 - mPosition), end2_y)
        val path3 = Path()
        path3.moveTo(start3_x + paddingLeft * (1 - mPosition), start3_y - paddingBottom * (1 - mPosition))
        path3.lineTo(end3_x - paddingRight * (1 - mPosition), end3_y - paddingBottom * (1 - mPosition))
        canvas.drawPath(path1, paint)
        canvas.drawPath(path2, paint)
        canvas.drawPath(path3, paint)
    }

    /**
     * Invalidates so that the next draw uses the new fraction.
     */
    fun setPosition(position: Float) {
        mPosition = position
        invalidate()
    }

    private fun dp2px(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }
}
