package com.tallerio.application.common.viewRelated

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView with pinch-zoom, double-tap zoom and pan. The drawable is fitted to the view, then
 * zoomed by the user up to MAX_ZOOM. onDraw leaves the canvas in drawable space, so subclasses
 * draw over the image in drawable coordinates.
 */
open class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatImageView(context, attrs, defStyle) {

    private companion object {
        const val MAX_ZOOM = 4f
        const val DOUBLE_TAP_ZOOM = 2.5f
    }

    /** Drawable-to-view matrix: the fitted matrix times the user's zoom and pan. */
    val currentMatrix = Matrix()
    private val fitMatrix = Matrix()
    private val values = FloatArray(9)

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = onTap(e.x, e.y)

        override fun onLongPress(e: MotionEvent) {
            onLongTap(e.x, e.y)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (isZoomed()) resetZoom() else zoomBy(DOUBLE_TAP_ZOOM, e.x, e.y)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!isZoomed()) return false
            currentMatrix.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }
    })

    private fun scaleOf(matrix: Matrix): Float {
        matrix.getValues(values)
        return values[Matrix.MSCALE_X]
    }

    private fun zoom(): Float = if (drawable == null) 1f else scaleOf(currentMatrix) / scaleOf(fitMatrix)

    fun isZoomed(): Boolean = zoom() > 1.01f

    fun resetZoom() {
        currentMatrix.set(fitMatrix)
        applyMatrix()
    }

    /** Whether the image is zoomed in, which is when the pager behind it must not scroll. */
    fun currentImageState(): Boolean = isZoomed()

    private fun zoomBy(factor: Float, focusX: Float, focusY: Float) {
        val target = (zoom() * factor).coerceIn(1f, MAX_ZOOM)
        val applied = target / zoom()
        currentMatrix.postScale(applied, applied, focusX, focusY)
        applyMatrix()
    }

    /** Keeps the image covering the view (or centred where smaller), then redraws. */
    private fun applyMatrix() {
        val d = drawable
        if (d != null) {
            val rect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
            currentMatrix.mapRect(rect)
            currentMatrix.postTranslate(clampShift(rect.left, rect.right, width.toFloat()), clampShift(rect.top, rect.bottom, height.toFloat()))
        }
        parent?.requestDisallowInterceptTouchEvent(isZoomed())
        invalidate()
        onImageChanged()
    }

    private fun clampShift(start: Float, end: Float, viewSize: Float): Float = when {
        end - start <= viewSize -> (viewSize - (end - start)) / 2f - start
        start > 0f -> -start
        end < viewSize -> viewSize - end
        else -> 0f
    }

    private fun fitToView() {
        val d = drawable
        if (d == null || width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) {
            fitMatrix.reset()
        } else {
            fitMatrix.setRectToRect(
                RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                Matrix.ScaleToFit.CENTER,
            )
        }
        resetZoom()
    }

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
        super.setImageDrawable(drawable)
        // ImageView's constructor may set the drawable before this class's fields exist.
        @Suppress("SENSELESS_COMPARISON")
        if (fitMatrix != null) fitToView()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitToView()
    }

    /** Maps a view point into drawable space; with clipToBitmap it is kept inside the drawable. */
    fun touchToDrawablePoint(x: Float, y: Float, clipToBitmap: Boolean): PointF {
        val inverse = Matrix()
        currentMatrix.invert(inverse)
        val point = floatArrayOf(x, y)
        inverse.mapPoints(point)
        val d = drawable
        if (clipToBitmap && d != null) {
            point[0] = point[0].coerceIn(0f, d.intrinsicWidth.toFloat())
            point[1] = point[1].coerceIn(0f, d.intrinsicHeight.toFloat())
        }
        return PointF(point[0], point[1])
    }

    /** Gives a subclass the touch first; returning true keeps it from zooming and panning. */
    protected open fun handleTouch(motionEvent: MotionEvent?): Boolean = false

    /** Called after every zoom or pan. */
    protected open fun onImageChanged() {}

    protected open fun onTap(tapX: Float, tapY: Float): Boolean = performClick()

    protected open fun onLongTap(tapX: Float, tapY: Float): Boolean = performLongClick()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (handleTouch(event)) return true
        // The parent clears this on every ACTION_DOWN, so it is asked again for each gesture.
        parent?.requestDisallowInterceptTouchEvent(isZoomed() || event.pointerCount > 1)
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val d = drawable ?: return
        d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
        canvas.concat(currentMatrix)
        d.draw(canvas)
    }
}
