package com.meltara.meltara.ui.custom.circularseekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.meltara.meltara.R
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Maps the range min..max onto one clockwise turn starting at 12 o'clock. The sweep is in degrees,
 * and the thumb angle is in radians counter-clockwise from 3 o'clock.
 */
class CircularSeekBar : View {
    val MIN = 0.0f
    val MAX = 100f
    private val ANGLE_OFFSET = -90

    private var min = MIN
    private var max = MAX
    var step = 1.0f

    // padding of the arcs
    private var padding = 0

    // thickness of the arc
    private var arcWidth = 8
    // thickness of the progress arc
    private var progressWidth = 12

    private var arcPaint: Paint? = null
    private var progressPaint: Paint? = null

    private var circleRadius = 0

    private var centerX = 0
    private var centerY = 0
    private val arcRect = RectF()

    /**
     * The Drawable for the seek circle thumbnail
     */
    var thumb: Drawable? = null
    private var thumbSize = 0
    private var thumbX = 0
    private var thumbY = 0

    private var textPaint: Paint? = null
    private var textSize = 72
    private val textRect = Rect()
    private var isShowText = true

    // The angle (in rad) for the progress arc. This is needed in order to achieve the "indicator reached end of round" effect
    var angle = 0.0
        private set
    private var progressDisplay = MIN
    private val INVALID_VALUE = -1f
    var currentProgress = 0f
        private set
    private var previousProgress = INVALID_VALUE
    private var progressSweep = 0f // angle of the progress
    var isUserInteractionEnabled = true
    private val TEXT_SIZE_DEFAULT = 72
    private var updateTimes = 0
    private var isMax = false // check whether it reaches the maximum value
    private var isMin = false // check whether it reaches the minimum value
    private var isThumbSelected = false
    private var onSeekBarChangeListener: OnCircularSeekBarPointsChangedListener? =
        null
    private var onStartTrackingListener: OnCircularSeekBarStartTrackingListener? =
        null
    private var onStopTrackingListener: OnCircularSeekBarStopTrackingListener? =
        null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    fun getProgressDisplay(): Float {
        return progressDisplay
    }

    fun setProgressDisplay(progressDisplay: Float) {
        var progress = progressDisplay
        if (progress > max) {
            progress = max
        }
        if (progress < min) {
            progress = min
        }
        this.progressDisplay = progress
        // Example with min 12 and max 40: 28/360 ≈ 0.0778 per degree, so 26 gives a sweep of 180.
        // The angle becomes π/2 − π = −π/2, which puts the thumb at the bottom.
        progressSweep = (progress - min) / valuePerDegree()

        angle = (Math.PI / 2.0f) - (progressSweep * Math.PI) / 180
    }

    fun setValue(value: Double) {
        setProgressDisplayAndInvalidate(value.toFloat())
    }

    fun setProgressDisplayAndInvalidate(progress: Float) {
        setProgressDisplay(progress)
        if (onSeekBarChangeListener != null) {
            onSeekBarChangeListener!!.onPointsChanged(
                this,
                progressDisplay,
                false
            )
        }
        invalidate()
    }

    val value: Float
        get() = progressDisplay

    /**
     * Set the thumb drawable
     *
     * @param indicatorIcon The drawable to display as the thumb
     */
    fun setThumbDrawable(indicatorIcon: Drawable?) {
        thumb = indicatorIcon
    }

    /**
     * Set the width of the arc
     *
     * @param mArcWidth Dimension arcWidth of the arc in pixels
     */
    fun setArcWidth(mArcWidth: Int) {
        arcWidth = mArcWidth
    }

    /**
     * Set the width of the progress arc
     *
     * @param progressWidth Dimension progressWidth of the progress arc in pixels
     */
    fun setProgressWidth(progressWidth: Int) {
        this.progressWidth = progressWidth
    }

    fun setTextSize(textSize: Int) {
        this.textSize = textSize
    }

    /**
     * Is show text in the SeekBar
     *
     * @param isShowText boolean
     */
    fun setIsShowText(isShowText: Boolean) {
        this.isShowText = isShowText
    }

    fun getMin(): Float {
        return min
    }

    fun getMax(): Float {
        return max
    }

    /**
     * A null value keeps the current display but clamps it into the new range. For example, 30
     * becomes 45 when switching to the 45..73 range. The listener is told fromUser = false.
     */
    fun setACS(isACS: Boolean, value: Float?) {
        if (isACS) {
            min = 45f
            max = 73f
        } else {
            min = 12f
            max = 40f
        }
        setProgressDisplayAndInvalidate(value ?: progressDisplay)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val density = context.resources.displayMetrics.density
        var progressColor = ContextCompat.getColor(context, R.color.seekerGreen)
        var arcColor = ContextCompat.getColor(context, R.color.seekerGray)
        var textColor = ContextCompat.getColor(context, R.color.seekerGreen)

        // Defaults are in dp and are scaled here. Attribute values read below are already pixels
        // and replace them unscaled.
        progressWidth = (progressWidth * density).toInt()
        arcWidth = (arcWidth * density).toInt()
        textSize = (textSize * density).toInt()
        thumb = ContextCompat.getDrawable(context, R.drawable.ic_thumb)

        if (attrs != null) {
            // Attribute initialization
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CircularSeekBar, 0, 0
            )

            val thumbDrawable = typedArray.getDrawable(R.styleable.CircularSeekBar_csb_thumbDrawable)
            if (null != thumbDrawable) {
                thumb = thumbDrawable
            }
            thumbSize =
                typedArray.getDimensionPixelSize(R.styleable.CircularSeekBar_csb_thumbSize, 50)
            min = typedArray.getFloat(R.styleable.CircularSeekBar_csb_min, min)
            max = typedArray.getFloat(R.styleable.CircularSeekBar_csb_max, max)
            step = typedArray.getFloat(R.styleable.CircularSeekBar_csb_step, step)
            progressDisplay = typedArray.getFloat(R.styleable.CircularSeekBar_csb_progress, progressDisplay)
            textSize = typedArray.getDimension(R.styleable.CircularSeekBar_csb_textSize, textSize.toFloat()).toInt()
            textColor =
                typedArray.getColor(R.styleable.CircularSeekBar_csb_textColor, textColor)
            isShowText = typedArray.getBoolean(R.styleable.CircularSeekBar_csb_isShowText, isShowText)
            progressWidth =
                typedArray.getDimension(R.styleable.CircularSeekBar_csb_progressWidth, progressWidth.toFloat()).toInt()
            progressColor =
                typedArray.getColor(R.styleable.CircularSeekBar_csb_progressColor, progressColor)
            arcWidth = typedArray.getDimension(R.styleable.CircularSeekBar_csb_arcWidth, arcWidth.toFloat()).toInt()
            arcColor =
                typedArray.getColor(R.styleable.CircularSeekBar_csb_arcColor, arcColor)
            // This averages the six paddings the View already parsed. For example, 12 on every
            // side gives 72/6 = 12.
            padding =
                (paddingLeft + paddingRight + paddingBottom + paddingTop + paddingEnd + paddingStart) / 6
            typedArray.recycle()
        }
        // range check
        progressDisplay = if (progressDisplay > max) max else progressDisplay
        progressDisplay = if (progressDisplay < min) min else progressDisplay

        progressSweep = (progressDisplay - min) / valuePerDegree()
        angle = Math.PI / 2 - progressSweep * Math.PI / 180
        // Whole-number value from the sweep. A progress of 26 on 12..40 gives 12 + round(180 ×
        // 0.0778) = 26.
        currentProgress = min + round(progressSweep * valuePerDegree())

        //paint
        arcPaint = Paint()
        arcPaint!!.color = arcColor
        arcPaint!!.isAntiAlias = true
        arcPaint!!.style = Paint.Style.STROKE
        arcPaint!!.strokeWidth = arcWidth.toFloat()
        progressPaint = Paint()
        progressPaint!!.color = progressColor
        progressPaint!!.isAntiAlias = true
        progressPaint!!.style = Paint.Style.STROKE
        progressPaint!!.strokeWidth = progressWidth.toFloat()
        textPaint = Paint()
        textPaint!!.color = textColor
        textPaint!!.isAntiAlias = true
        textPaint!!.style = Paint.Style.FILL
        textPaint!!.textSize = textSize.toFloat()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {

        /**
         * Here we calculate the progress arc bounds and the obligatory relationship between the two of them
         */
        val size = Math.min(w, h)
        /**Here we aim to find the centerX, centerY.
        This is needed on order for the progress arc and the background arc assume position in the center
         */
        val xNew = (w - size) / 2
        val yNew = (h - size) / 2
        val widthAdjustment = xNew + size
        val heightAdjustment = yNew + size
        // centerX
        centerX = widthAdjustment / 2 + (w - widthAdjustment) / 2
        // centerY
        centerY = heightAdjustment / 2 + (h - heightAdjustment) / 2
        // radius
        val newW: Float = size.toFloat() - padding
        val halfW = newW / 2
        circleRadius = halfW.toInt()
        val left = w / 2 - halfW
        val top = h / 2 - halfW
        arcRect[left, top, left + newW] = top + newW
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Draws the value text, the background circle, the progress arc and the thumb
     */
    override fun onDraw(canvas: Canvas) {
        if (isShowText) {
            val textDraw = progressDisplay.toString() + "° C"
            textPaint?.getTextBounds(textDraw, 0, textDraw.length, textRect)
            textPaint?.typeface = ResourcesCompat.getFont(
                context, R.font.roboto_condensed
            )
            // Horizontal centring uses the canvas width. Vertical centring subtracts half of
            // (descent + ascent), and ascent is negative.
            val xPos = canvas.width / 2 - textRect.width() / 2
            val yPos =
                (arcRect.centerY() - ((textPaint!!.descent() + textPaint!!.ascent()) / 2)).toInt()
            canvas.drawText(textDraw, (xPos).toFloat(), (yPos).toFloat(), textPaint!!)
        }
        /**Keep in mind that in Android's Graphics coordinate system
        The angles grow clockwise and 0 degrees is at 3 o'clock. 270 degrees is at 12. Not what we want.
         -90 is at 12 so we start from there! At the top center
         */
        canvas.drawCircle(
            centerX.toFloat(),
            centerY.toFloat(),
            circleRadius.toFloat(),
            arcPaint!!
        )
        // The arc starts at ANGLE_OFFSET (12 o'clock) and grows clockwise by progressSweep
        // degrees.
        canvas.drawArc(
            arcRect,
            ANGLE_OFFSET.toFloat(),
            progressSweep,
            false,
            progressPaint!!
        )
        //圆点
        thumbX = (centerX + circleRadius * cos(angle)).toInt()
        // Screen y grows downward, so the sine is subtracted to keep the angle counter-clockwise.
        thumbY = (centerY - circleRadius * sin(angle)).toInt()

        if (thumb != null) {
            thumb!!.setBounds(
                thumbX - thumbSize / 2, thumbY - thumbSize / 2,
                thumbX + thumbSize / 2, thumbY + thumbSize / 2
            )
            thumb!!.draw(canvas)
        }
    }

    private fun valuePerDegree(): Float {

        /**
         * The only constraint for any progressbar is the number of steps 360 degrees or a full circle.
        This means the maximum value of the progress bar can be mapped to a full circle.
         */

        return (max - min) / (360.0f)
    }

    private fun updateProgressState(x: Int, y: Int) {
        // acos only returns 0..π, so the sign is restored from which side of the centre the touch
        // is on.
        angle = Math.acos((x - centerX).toDouble() / sqrt(
            (x - centerX).toDouble()
                .pow(2.0) + (centerY - y).toDouble().pow(2.0)
        ))
        if (centerY - y < 0) {
            // Y is below the center
            angle = -angle
        }
        // This converts the angle to a clockwise sweep from 12 o'clock. A touch to the right gives
        // 90 − 0 = 90. A touch to the left gives 90 − 180 = −90, which wraps to 270.
        progressSweep = ((90 - angle * 180.0f / Math.PI)).toFloat()
        if (progressSweep < 0) {
            progressSweep += 360f
        }
        /**
         * From the sweep you can get the value
         */
        updateProgress(
            (progressSweep * valuePerDegree() + min),
            true
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        /**
         * No sort of interaction with the view if the user interaction property is false
         */
        if (!isUserInteractionEnabled) {
            // Touches are still consumed, so parents do not receive them while interaction is off.
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val action_down_x = event.x.toInt()
                val action_down_y = event.y.toInt()
                // Check if the x and y position of the touch is inside the draggable image
                if (action_down_x < thumbX + thumbSize && action_down_x > thumbX - thumbSize
                    && action_down_y < thumbY + thumbSize && action_down_y > thumbY - thumbSize
                ) {
                    // Stops scrolling parents from taking the drag once the thumb is grabbed.
                    parent.requestDisallowInterceptTouchEvent(true)
                    isThumbSelected = true
                    // A new drag starts from the value shown, whether a drag or the code set it.
                    currentProgress = progressDisplay
                    isMax = false
                    isMin = false
                    updateProgressState(action_down_x, action_down_y)
                    if (onStartTrackingListener != null) {
                        onStartTrackingListener!!.onStartTracking(this)
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> if (isThumbSelected) {
                updateProgressState(event.x.toInt(), event.y.toInt())
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                isThumbSelected = false
                if (onStopTrackingListener != null) {
                    onStopTrackingListener!!.onStopTracking(this)
                }
            }
        }
        return true
    }

    private fun updateProgress(newProgress: Float, fromUser: Boolean) {
        var progress = newProgress
        // largeValue scales max, but smallValue uses a fraction of the range. With 45..73 they are
        // 69.35 and 46.4.
        val largeValue = max * 0.95
        val smallValue = (max - min) * 0.05 + min
        updateTimes++
        if (progress == INVALID_VALUE || progress > largeValue && previousProgress == INVALID_VALUE) {
            return
        }
        // record previous and current progress
        if (updateTimes == 1) {
            currentProgress = progress
        } else {
            previousProgress = currentProgress
            currentProgress = progress
        }

        /**
         * check whether it reaches the maximum value or the minimum value
         * disable the rotate handler from allowing the user to drag the drawable. Prevents
         * jumps and jitters when dragging the mask indicator across the top of the screen if it was
         * started near the top
         **/
        if (updateTimes > 1 && !isMin && !isMax) {
            // A drop from above largeValue to below smallValue means the thumb crossed 12 o'clock
            // clockwise. The value is pinned at max with a full 360 sweep instead of jumping to
            // min.
            if (previousProgress >= largeValue && currentProgress <= smallValue && previousProgress > currentProgress) {
                isMax = true
                progressDisplay = max
                progressSweep = 360f
                angle = Math.PI / 2 - progressSweep * Math.PI / 180
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener!!.onPointsChanged(this, max, fromUser)
                }
                invalidate()
                progress = max
            } else if (currentProgress >= largeValue && previousProgress <= smallValue && currentProgress > previousProgress || currentProgress <= min) {
                isMin = true
                progressDisplay = min
                progressSweep = 0f
                angle = Math.PI / 2 - progressSweep * Math.PI / 180
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener!!.onPointsChanged(this, min, fromUser)
                }
                invalidate()
                progress = min
            }
        } else {
            // Within a drag, the pin is released only when the drag comes back. For max, that is
            // decreasing while still above largeValue. For min, it is increasing while both readings
            // stay within smallValue. A new drag starts unpinned.
            if (isMax && currentProgress < previousProgress && currentProgress >= largeValue) {
                isMax = false
            }
            if (isMin && previousProgress < currentProgress && previousProgress <= smallValue && currentProgress <= smallValue && progressDisplay >= min) {
                isMin = false
            }
        }

        // renew the normal progress
        if (!isMax && !isMin) {
            if (progress > max) {
                progress = max
            } else if (progress < min) {
                progress = min
            }
            // This snaps down to a multiple of step counted from zero, not from min. For example,
            // with step 0.5, 26.7 becomes 26.5. progressSweep keeps the raw touch, so the arc
            // follows the finger while the text shows the snapped value.
            progress = progress - (progress % step)
            progressDisplay = progress
            if (onSeekBarChangeListener != null) {
                onSeekBarChangeListener!!.onPointsChanged(this, progressDisplay, fromUser)
            }
            invalidate()
        }
    }

    fun setSeekBarChangeListener(seekBarChangeListener: OnCircularSeekBarPointsChangedListener?) {
        onSeekBarChangeListener = seekBarChangeListener
    }

    fun setSeekBarStartTrackingListener(seekBarStartTracking: OnCircularSeekBarStartTrackingListener?) {
        onStartTrackingListener = seekBarStartTracking
    }

    fun setSeekBarStopTrackingListener(seekBarStopTracking: OnCircularSeekBarStopTrackingListener) {
        onStopTrackingListener = seekBarStopTracking
    }
}
