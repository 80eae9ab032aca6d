/*
 * Shows a countdown as a seconds label over a circular arc that grows as time passes, and restarts
 * the countdown each time it ends. start() creates one CountDownTimer whose ticks store the
 * remaining milliseconds, update the label and invalidate the view. onDraw turns that stored value
 * into the arc. Ending by expiry or by a click notifies the callback and then calls start() again.
 */
package de.valterio.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import at.laola1utils.misc.LaolaUtils

import de.valterio.R

class TimerView : FrameLayout, View.OnClickListener {

    // region members
    private var durationInSec = 30
    /**
     * Tick period in ms; onDraw also trims the arc by one tick's worth of degrees.
     */
    private val countDownInterval = 25L
    private var callback: TimerCallback? = null
    private var paint: Paint? = null
    private var oval: RectF? = null
    private var text: TextView? = null
    /**
     * Remaining ms from the latest tick; it is 0 before the first tick, which onDraw treats like
     * the end of the countdown.
     */
    private var currentProgress: Long = 0
    private var countDownTimer: CountDownTimer? = null
    private var color = Color.WHITE
    // endregion


    // region constructors

    constructor(context: Context) : super(context) {
        this.init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.init()
    }

    // endregion


    fun setColor(color: Int) {
        this.color = color
    }

    private fun init() {
        // In the layout editor nothing is inflated, and paint and oval stay null.
        if (isInEditMode) return

        setOnClickListener(this)
        setWillNotDraw(false)

        val textAndProgressLayout = LayoutInflater.from(context).inflate(R.layout.layout_timer_view, this, true)
        text = textAndProgressLayout.findViewById(R.id.timerText)
        text?.text = durationInSec.toString()

        //create arc
        val width = LaolaUtils.getActionbarSize(context)
        val margin = width / 5f
        val strokeWidth = margin / 4f
        // The inset of margin plus half the stroke keeps the stroke inside an action-bar-sized
        // square; for 56px the margin is 11.2, the stroke 2.8, and the oval spans 12.6 to 43.4.
        val ovalMinus = strokeWidth / 2f + margin
        val ovalSize = width - strokeWidth / 2f - margin

        this.oval = RectF(ovalMinus, ovalMinus, ovalSize, ovalSize)
        this.paint = Paint()
        this.paint!!.strokeWidth = strokeWidth
        this.paint!!.isAntiAlias = true
        this.paint!!.strokeCap = Paint.Cap.ROUND
        this.paint!!.style = Paint.Style.STROKE
    }


    fun setCallback(callback: TimerCallback) {
        this.callback = callback
    }


    fun setDuration(durationInSec: Int) {
        // Stores one extra second but shows the given value: with 30 the timer runs 31000ms, and
        // the first tick at about 30975ms floors to 30. The timer's length is fixed when start()
        // first creates it.
        this.durationInSec = durationInSec + 1
        text!!.text = durationInSec.toString()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint!!.color = color;
        text!!.setTextColor(color)
        val fullMS = ( this.durationInSec * 1000).toLong()
        val arcDegree = 360f / fullMS.toFloat()
        val ms = currentProgress.toFloat()
        val correction = arcDegree * this.countDownInterval.toFloat()
        // currentProgress is the remaining time, so this is the elapsed share of 360 degrees; with
        // 31s total and 15500ms left it gives 180 minus about 0.29.
        var sweepAngle = arcDegree * (fullMS.toFloat() - ms) - correction
        var startAngle = -90f

        // In the last two seconds the start angle advances 0.18 degrees per ms, up to 360, and the
        // sweep shrinks by the same amount.
        if (currentProgress <= 2000) {
            val t = 2000 - currentProgress
            val extra = t * 0.18f
            startAngle += extra + correction * 2f
            sweepAngle -= extra - correction * 2f
        }

        canvas.drawArc(oval as RectF, startAngle, sweepAngle, false, paint as Paint)
    }


    fun start() {
        if (countDownTimer == null) {
            val duration = (this.durationInSec * 1000).toLong()
            this.countDownTimer = object : CountDownTimer(duration, this.countDownInterval) {
                override fun onTick(millisUntilFinished: Long) {
                    currentProgress = millisUntilFinished
                    var toPrint = (millisUntilFinished/1000).toInt()
                    text!!.text = toPrint.toString()
                    invalidate()
                }

                override fun onFinish() {
                    onUpdateFinish()
                }
            }
        }

        this.countDownTimer!!.start()
    }


    private fun onUpdateFinish() {
        callback?.timerFinished()
        // Calling start() on the existing CountDownTimer counts down again from the full duration.
        start() // restart automatically
    }


    /**
     * Stops the countdown.
     */
    fun stop() {
        // Cancelling leaves currentProgress, and therefore the arc, as they were at the last tick.
        this.countDownTimer?.cancel()
    }


    /**
     * On Click to call timer manual finish
     */
    override fun onClick(v: View) {
        stop()
        onUpdateFinish()
    }


    interface TimerCallback {
        fun timerFinished()
    }

}
