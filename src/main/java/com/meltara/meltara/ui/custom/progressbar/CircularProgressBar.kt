/*
 * Draws a dial: an arc of outer division ticks lit in proportion to the current value, an inner
 * arc of subdivision ticks, optional plus and minus images left and right of the center, and the
 * value as text in the middle. init reads the XML attributes and builds the paints. onSizeChanged
 * derives the center, radii and button positions that both onDraw and onTouchEvent read, so
 * drawing and hit testing rely on it having run. A press on a button image that ends in ACTION_UP
 * moves the value by step, clamped to min..max, and then notifies the listener.
 */
package com.meltara.meltara.ui.custom.progressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.meltara.meltara.R
import kotlin.math.cos
import kotlin.math.sin

class CircularProgressBar : View {
  /**
   * Count of outer ticks; below 1 none are drawn.
   */
  private var divisions: Int = 10
  private var divisionLength: Int = 10
  private var divisionWidth: Int = 5
  private var subdivisions: Int = 20
  /**
   * Given in dp: init multiplies this and subdivisionMargin by the display density, so both hold
   * pixels afterwards.
   */
  private var subdivisionLength: Float = 5f
  private var subdivisionMargin: Float = 5f
  private var subdivisionWidth: Float = 2f
  private var min: Int = 0
  private var max: Int = 10
  /**
   * Amount a single button press adds or subtracts; it is independent of the tick counts.
   */
  private var step: Int = 1
  /**
   * Degrees, measured clockwise from straight up, because the tick math uses sin for x and minus
   * cos for y.
   */
  private var startAngle: Int = 0
  private var endAngle: Int = 180
  private var value: Int = 0
  private var padding: Int = 0
  /**
   * Working size, which onSizeChanged may shrink; givenImageSize keeps the requested size so it
   * can be restored.
   */
  private var imageSize: Int = 50
  private var givenImageSize: Int = 50
  private var textSize: Int = 25
  private var plusImage: Drawable? = null
  private var minusImage: Drawable? = null

  /**
   * Set by ACTION_DOWN over a button and consumed and cleared by ACTION_UP or ACTION_CANCEL.
   */
  private var isPlusButtonPushed: Boolean = false
  private var isMinusButtonPushed: Boolean = false

  /**
   * Without attributes every default is kept and padding stays 0.
   */
  constructor(context: Context) : super(context) {
    init(context, null)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init(context, attrs)
  }

  private var divisionOnPaint: Paint? = null
  private var divisionOffPaint: Paint? = null
  private var subdivisionPaint: Paint? = null
  private var textPaint: Paint? = null


  private var circleRadius: Int = 0
  private var innerCircleRadius: Int = 0
  private var centerX: Double = 0.0
  private var centerY: Double = 0.0

  private var minusXPosition: Int = 0
  private var plusXPosition: Int = 0
  private var valueChangedListener: OnCircularProgressBarValueChanged? = null
  private var textRect = Rect()

  /**
   * When false, onTouchEvent still consumes events but ignores them.
   */
  var isUserInteractionEnabled = true

  fun init(context: Context, attrs: AttributeSet?) {
    var offPaintColor = ContextCompat.getColor(context, R.color.darkGray)
    var onPaintColor = ContextCompat.getColor(context, R.color.seekerGreen)
    var subdivisionPaintColor = ContextCompat.getColor(context, R.color.seekerGray)
    var textColor = ContextCompat.getColor(context, R.color.seekerGreen)

    if (attrs != null) {
      val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, 0, 0)
      divisions = typedArray.getInt(R.styleable.CircularProgressBar_k_divisions, divisions)
      divisionLength = typedArray.getDimensionPixelOffset(R.styleable.CircularProgressBar_k_division_length, divisionLength)
      divisionWidth = typedArray.getDimensionPixelOffset(R.styleable.CircularProgressBar_k_division_width, divisionWidth)
      subdivisions = typedArray.getInt(R.styleable.CircularProgressBar_k_subdivisions, subdivisions)

      max = typedArray.getInt(R.styleable.CircularProgressBar_k_max, max)
      min = typedArray.getInt(R.styleable.CircularProgressBar_k_min, min)
      step = typedArray.getInt(R.styleable.CircularProgressBar_k_step, step)
      // When the attribute is absent the value starts at min, not at the field default.
      value = typedArray.getInt(R.styleable.CircularProgressBar_k_value, min)

      offPaintColor = typedArray.getColor(R.styleable.CircularProgressBar_k_off_color, offPaintColor)
      onPaintColor = typedArray.getColor(R.styleable.CircularProgressBar_k_on_color, onPaintColor)
      subdivisionPaintColor = typedArray.getColor(R.styleable.CircularProgressBar_k_subdivision_color, subdivisionPaintColor)

      startAngle = typedArray.getInt(R.styleable.CircularProgressBar_k_start_angle, startAngle)
      endAngle = typedArray.getInt(R.styleable.CircularProgressBar_k_end_angle, endAngle)

      // One averaged padding is used on all sides. For example, 12 px everywhere gives (6 × 12) /
      // 6 = 12.
      padding = (paddingLeft + paddingRight + paddingBottom + paddingTop + paddingEnd + paddingStart) / 6

      plusImage = typedArray.getDrawable(R.styleable.CircularProgressBar_k_plus)
      minusImage = typedArray.getDrawable(R.styleable.CircularProgressBar_k_minus)
      imageSize = typedArray.getDimensionPixelSize(R.styleable.CircularProgressBar_k_image_size, 50)
      givenImageSize = imageSize

      textSize = typedArray.getDimensionPixelSize(R.styleable.CircularProgressBar_k_textSize, textSize)
      textColor = typedArray.getColor(R.styleable.CircularProgressBar_k_textColor, textColor)

      typedArray.recycle()
    }

    divisionOnPaint = Paint().apply {
      this.isAntiAlias = true
    }

    divisionOnPaint?.color = onPaintColor
    divisionOnPaint?.strokeWidth = divisionWidth.toFloat()

    divisionOffPaint = Paint().apply {
      this.isAntiAlias = true
    }

    divisionOffPaint?.color = offPaintColor
    divisionOffPaint?.strokeWidth = divisionWidth.toFloat()

    subdivisionPaint = Paint().apply {
      this.isAntiAlias = true
    }

    subdivisionPaint?.color = subdivisionPaintColor
    // With a density of 2, the 2 dp width becomes a 4 px stroke.
    subdivisionPaint?.strokeWidth = subdivisionWidth * context.resources.displayMetrics.density
    subdivisionLength *= context.resources.displayMetrics.density
    subdivisionMargin *= context.resources.displayMetrics.density

    textPaint = Paint().apply {
      this.isAntiAlias = true
    }

    textPaint?.color = textColor
    textPaint?.style = Paint.Style.FILL
    textPaint?.textSize = textSize.toFloat()

    // Clamps the initial value into min..max. If min exceeds max, the second check wins and the
    // value ends at max.
    if (value < min) {
      value = min
    }

    if (value > max) {
      value = max
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    val size = Math.min(w, h)

    // Simplified, centerX works out to w / 2 and centerY to h / 2. For example, w = 400 and h =
    // 300 give size 300, left 350, and centerX 175 + 25 = 200.
    val left = (w - size.toDouble()) / 2 + size.toDouble()
    val top = (h - size.toDouble()) / 2 + size.toDouble()
    centerX = left / 2 + (w - left) / 2
    centerY = top / 2 + (h - top) / 2

    // For example, size 300 and padding 20 give a radius of 140.
    circleRadius = ((size.toFloat() - padding) / 2).toInt()
    // Leaves room inward for the division tick, a margin, the subdivision tick and another margin.
    // At density 1: 140 − 10 − 5 − 5 − 5 = 115.
    innerCircleRadius = circleRadius - divisionLength - subdivisionMargin.toInt() - subdivisionLength.toInt() - subdivisionMargin.toInt()
    // Horizontal distance of the plus/minus buttons from the center
    val offset = (innerCircleRadius * 2 / 3)

    // The given image size shrinks to fit a small view and comes back when the view grows.
    imageSize = givenImageSize
    // For example, an offset of 40 against a 50 px image shrinks the image to 40 − 5 = 35.
    if (offset < imageSize) {
      imageSize = offset - subdivisionMargin.toInt()
    }

    // These are left edges, so each image is centered on centerX ± offset.
    minusXPosition = centerX.toInt() - offset - imageSize / 2
    plusXPosition = centerX.toInt() + offset - imageSize / 2

    super.onSizeChanged(w, h, oldw, oldh)
  }

  /**
   * Order sets layering: ticks first, then the images, then the text on top.
   */
  override fun onDraw(canvas: Canvas) {
    drawDivisions(canvas)
    drawSubdivisions(canvas)
    drawButtons(canvas)
    drawValue(canvas)
  }

  private fun drawValue(canvas: Canvas) {
    val valueAsString = value.toString()
    textPaint?.getTextBounds(valueAsString, 0, valueAsString.length, textRect)
    textPaint?.typeface = ResourcesCompat.getFont(context, R.font.roboto_condensed)
    // Centers the text horizontally using the measured bounds width.
    var xPos = centerX- textRect.width() / 2
    // Ascent is negative and descent positive, so subtracting their average puts the glyphs'
    // vertical middle on centerY.
    var yPos = (centerY - ((textPaint!!.descent() + textPaint!!.ascent()) / 2))

    canvas.drawText(valueAsString, xPos.toFloat(), yPos.toInt().toFloat(), textPaint!!)
  }

  private fun drawButtons(canvas: Canvas) {
    plusImage?.let {
      // A square of side imageSize, vertically centered on centerY.
      it.setBounds(plusXPosition, (centerY - imageSize / 2).toInt(), plusXPosition + imageSize, (centerY + imageSize / 2).toInt())
      plusImage?.draw(canvas)
    }

    minusImage?.let {
      it.setBounds(minusXPosition, (centerY - imageSize / 2).toInt(), minusXPosition + imageSize, (centerY + imageSize / 2).toInt())
      minusImage?.draw(canvas)
    }
  }

  private fun drawDivisions(canvas: Canvas) {
    // The lit count is the value's fraction of the range times divisions, truncated. With min 0,
    // max 10, value 7 and 10 divisions, 7 ticks are lit.
    val divisionsOn = ((value - min.toDouble()) / (max.toDouble() - min.toDouble()) * divisions.toDouble()).toInt()
    if (divisions < 1) return
    // The do-while with a post-increment compare runs i from 1 to divisions inclusive.
    var i = 1
    do {

      val angle = calculateAngle(i, divisions)

      // Each tick runs radially from circleRadius − divisionLength out to circleRadius.
      val divisionStartX = centerX + (circleRadius - divisionLength) * sin(angle)
      val divisionStartY = centerY - (circleRadius - divisionLength) * cos(angle)

      val divisionEndX = centerX + circleRadius * sin(angle)
      val divisionEndY = centerY - circleRadius * cos(angle)

      // Ticks are lit in order starting at startAngle.
      val divisionPaint = if ((i - 1) < divisionsOn) divisionOnPaint else divisionOffPaint

      canvas.drawLine(divisionStartX.toFloat(), divisionStartY.toFloat(), divisionEndX.toFloat(), divisionEndY.toFloat(), divisionPaint!!)
    } while (i++ != divisions)
  }

  private fun drawSubdivisions(canvas: Canvas) {
    if (subdivisions < 1) return
    var i = 1
    do {

      val angle = calculateAngle(i, subdivisions)

      // Subdivision ticks sit inside the divisions, separated from them by subdivisionMargin.
      val subdivisionStartX = centerX + (circleRadius - subdivisionMargin - divisionLength - subdivisionLength) * sin(angle)
      val subdivisionStartY = centerY - (circleRadius - subdivisionMargin - divisionLength - subdivisionLength) * cos(angle)

      val subdivisionEndX = centerX + (circleRadius - subdivisionMargin - divisionLength) * sin(angle)
      val subdivisionEndY = centerY - (circleRadius - subdivisionMargin - divisionLength) * cos(angle)

      canvas.drawLine(subdivisionStartX.toFloat(), subdivisionStartY.toFloat(), subdivisionEndX.toFloat(), subdivisionEndY.toFloat(), subdivisionPaint!!)
    } while (i++ != subdivisions)
  }

  /**
   * Spreads the ticks evenly with both ends included. For 0° to 180° and 10 ticks the gap is 20°,
   * so tick 10 lands at 180°. A single tick is placed at 0 (straight up) whatever startAngle is.
   * The step parameter shadows the field of the same name.
   */
  private fun calculateAngle(step: Int, divisions: Int): Double {
    val startRad = Math.toRadians(startAngle.toDouble())
    val endRad = Math.toRadians(endAngle.toDouble())
    val totalArc = endRad - startRad

    if (divisions <= 1)
      return 0.0

    val divisionAngle = totalArc / (divisions - 1)

    return normalizeAngle(startRad + ((step - 1) * divisionAngle))
  }

  override fun onTouchEvent(event: MotionEvent?): Boolean {
    if (!isUserInteractionEnabled)
      return true

    when (event?.action) {
      MotionEvent.ACTION_DOWN -> {
        // A press counts only inside the image band around centerY. Both flags can be set if the
        // two images overlap.
        if (event.y >= centerY - imageSize / 2 && event.y <= centerY + imageSize / 2) {
          if (event.x >= plusXPosition && event.x <= plusXPosition + imageSize) {
            isPlusButtonPushed = true
          }
          if (event.x >= minusXPosition && event.x <= minusXPosition + imageSize) {
            isMinusButtonPushed = true
          }
        }
      }

      MotionEvent.ACTION_UP -> {
        // The step applies wherever the finger lifts, as long as the press started on a button.
        if (isPlusButtonPushed) updateProgress(value + step)
        if (isMinusButtonPushed) updateProgress(value - step)

        isPlusButtonPushed = false
        isMinusButtonPushed = false

        // The listener fires on every ACTION_UP, even when no button was pressed or the value did
        // not change.
        valueChangedListener?.onValueChanged(value)
      }

      MotionEvent.ACTION_CANCEL -> {
        // A gesture a parent takes over presses no button.
        isPlusButtonPushed = false
        isMinusButtonPushed = false
      }
    }

    return true
  }

  /**
   * Redraws but does not notify the listener.
   */
  fun setValue(newValue: Int) {
    updateProgress(newValue)
  }

  private fun updateProgress(newValue: Int) {
    // The comparison uses the unclamped input. With the value already at max 10, passing 12 still
    // reassigns, clamps back to 10 and redraws.
    if (this.value != newValue) {
      this.value = newValue

      if (value < min) {
        value = min
      }

      if (value > max) {
        value = max
      }

      invalidate()
    }
  }

  fun setOnValueChanged(listener: OnCircularProgressBarValueChanged) {
    this.valueChangedListener = listener
  }

  /**
   * Shifts by at most one full turn, so angles more than one turn outside 0..2π stay outside; sin
   * and cos give the same results either way.
   */
  private fun normalizeAngle(radians: Double): Double {
    var result = radians

    if (result < 0) {
      result += 2 * Math.PI
    }

    if (result > 2 * Math.PI)
      result -= 2 * Math.PI

    return result
  }
}
