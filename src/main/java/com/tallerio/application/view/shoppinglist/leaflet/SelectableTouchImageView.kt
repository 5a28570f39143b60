/*
 * Draws a zoomable leaflet image with three overlay layers: draggable selection markers supplied
 * by an Adapter, tappable area buttons from AreaCoordinate lists, and grouped article buttons with
 * short fade-in toasts. Everything is stored in image coordinates, scaled to imageSize, and
 * converted to drawable coordinates in onDraw and back again for touch hit tests. onDraw
 * recomputes the button rectangles and the rect-to-id map each frame, and onTap and onLongTap then
 * hit-test against them, so taps use the geometry of the latest drawn frame. Nothing is drawn or
 * handled until both a drawable and setImageSize are present.
 */
package com.tallerio.application.view.shoppinglist.leaflet

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import com.tallerio.application.R
import com.tallerio.application.common.Size
import com.tallerio.application.common.viewRelated.TouchImageView
import com.tallerio.application.models.LeafletSelection
import com.cyvodex.ad.AreaCoordinate
import com.cyvodex.ad.AreasClickListener
import com.cyvodex.ad.ArticleFromList
import com.cyvodex.ad.ArticlesClickListener
import com.cyvodex.ad.DensityUtils
import androidx.appcompat.content.res.AppCompatResources
import com.cyvodex.ad.SelectionInteractionListener
import com.cyvodex.ad.Selectable

class SelectableTouchImageView : TouchImageView {
    companion object {
        private const val TAG = "SelectableTouchImageVie"
        /**
         * Divides the image width to get the side of a selection marker, so a 900-wide image gives
         * 300-unit items.
         */
        private const val ITEMS_PER_ROW = 3F

        private const val ADD_BUTTON_SIZE_DP = 32
        private const val ON_LIST_BUTTON_SIZE_DP = 56
    }

    /**
     * Reused for every drawSelection call so drawing allocates no new rectangle per marker.
     */
    private val selectionRect = Rect()
    private val checkRect = Rect()

    private var unselectedDrawable: Drawable? = null
    private var secondaryDrawable: Drawable? = null
    private var selectedDrawable: Drawable? = null
    private var checkDrawable: Drawable? = null

    private val areaCoordinates = mutableListOf<AreaCoordinate>()
    /**
     * When true, selection markers are hidden, cannot be dragged, and long-presses no longer
     * create or long-click selections.
     */
    private var anyArticlesInTallerio = false
    /**
     * Controls whether add-article buttons for groups with nothing on the list are drawn and
     * tappable.
     */
    private var overlayShown = false

    /**
     * Mirrors the active selection's image position during a drag; it is written at DOWN and MOVE.
     */
    private val selectionPosition = PointF()
    /**
     * Offset from the finger to the selection's origin, kept so the marker does not jump under the
     * finger when a drag starts.
     */
    private val touchOffset = PointF()
    private var adapter: Adapter<Selectable>? = null
    private var activeSelection: Selectable? = null
    private var interactionListener: SelectionInteractionListener<Selectable>? = null
    private var imageSize: Size? = null
    private var areaDrawable: Drawable? = null
    private var addButtonSizePx: Int = 0
    private var onListButtonSizePx = 0

    /**
     * Filled during onDraw with each area button's drawable-space rectangle and its AreaCoordinate
     * id, then read by onTap; Rect keys compare by value, so two areas with equal rectangles keep
     * only the last id.
     */
    private val rectToArticleId = hashMapOf<Rect, String>()
    private var areasClickListener: AreasClickListener? = null
    /**
     * Float.MIN_VALUE means the scale has not been captured yet; onDraw stores the matrix scale
     * once, and computeButtonRect divides by it.
     */
    private var baseScaleX = Float.MIN_VALUE
    private var articlesClickListener: ArticlesClickListener? = null

    private lateinit var addArticleButtonDrawable: Drawable
    private lateinit var articleOnListButtonDrawable: Drawable

    /**
     * Maps each AreaCoordinate to the articles sharing it; keys come from rebuildGroupedArticles,
     * and the Rect fields inside each value are refreshed in onDraw.
     */
    private val groupedArticles =
        mutableMapOf<AreaCoordinate, GroupedArticlesWithCoordinates>()

    private val articlesWithCoordinates = mutableListOf<ArticleWithCoordinates>()

    /**
     * Toasts currently animating; each is added by a show call and removed when its fade-out ends.
     */
    private val toastItems = mutableListOf<ToastItem>()

    private val backgroundPaint = Paint().apply {
        color = Color.BLACK
    }

    private val textPaint = Paint().apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    /**
     * Reads index 0 of the image matrix values, the X scale factor, allocating a fresh array on
     * each read.
     */
    private val currentScaleX: Float
        get() {
            val matrix = FloatArray(9)
            currentMatrix!!.getValues(matrix)
            return matrix[0]
        }

    private val originalItemHeight: Int
        get() = originalItemWidth

    /**
     * Requires imageSize to be set, otherwise the non-null assertion throws.
     */
    private val originalItemWidth: Int
        get() {
            return (imageSize!!.width / ITEMS_PER_ROW).toInt()
        }

    val originalSize: Size?
        get() = imageSize

    constructor(context: Context) : super(context) {
        initDrawables()
    }

    /**
     * The nullable context is asserted non-null before reaching the base class; every constructor
     * loads the overlay drawables.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initDrawables()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs,
        defStyle
    ) {
        initDrawables()
    }

    fun getAdapter(): Adapter<*>? {
        return adapter
    }

    fun setAnyArticlesInTallerio(anyArticlesInTallerio: Boolean) {
        this.anyArticlesInTallerio = anyArticlesInTallerio
    }

    /**
     * Replaces the whole list rather than merging; a null argument throws.
     */
    fun setAreaCoordinates(coordinates: List<AreaCoordinate>?) {
        areaCoordinates.clear()
        areaCoordinates.addAll(coordinates!!)
        invalidate()
    }

    fun setAreasClickListener(areasClickListener: AreasClickListener?) {
        this.areasClickListener = areasClickListener
    }

    fun setArticlesClickListener(articlesClickListener: ArticlesClickListener?) {
        this.articlesClickListener = articlesClickListener
    }

    /**
     * Re-runs the grouping, because article coordinates are scaled by this size and cannot be
     * computed before it is known.
     */
    fun setImageSize(imageSize: Size?) {
        this.imageSize = imageSize

        rebuildGroupedArticles()

        invalidate()
    }

    fun setInteractionListener(interactionListener: SelectionInteractionListener<Selectable>) {
        this.interactionListener = interactionListener
    }

    fun isOverlayShown(): Boolean {
        return overlayShown
    }

    fun setOverlayShown(overlayShown: Boolean) {
        this.overlayShown = overlayShown

        invalidate()
    }

    /**
     * Only notifies the adapter; the reference is kept, so onDraw and touch handling still use it.
     */
    fun unregisterAdapter() {
        adapter?.onDetached()
    }

    /**
     * Attaches immediately and routes the adapter's notifyDataChanged to postInvalidate, so data
     * changes repaint the view even when reported from a non-UI thread.
     */
    fun setAdapter(adapter: Adapter<Selectable>) {
        this@SelectableTouchImageView.adapter = adapter

        adapter.onAttached()
        adapter.setDataChangedListener(
            object : Adapter.OnDataChangedListener {
                override fun onDataChanged() {
                    postInvalidate()
                }
            },
        )
    }

    /**
     * The first non-empty call stores the articles and builds groups; later calls only copy
     * isInShoppingList onto articles already known by id, ignoring new ids, so the set of articles
     * and their positions stay fixed after the first load.
     */
    internal fun setArticles(articles: List<ArticleFromList>) {
        if (articlesWithCoordinates.isEmpty()) {
            this.articlesWithCoordinates.addAll(articles.map {
                ArticleWithCoordinates(
                    article = it,
                    coordinate = null,
                )
            })

            rebuildGroupedArticles()
        } else {
            articles.forEach { article ->
                val articleWithCoordinates = this.articlesWithCoordinates.find {
                    it.articleData.id == article.id
                }

                if (articleWithCoordinates != null) {
                    // Groups hold the same ArticleWithCoordinates objects, so replacing article
                    // here is already visible inside each group; only the cached flags need
                    // recomputing below.
                    articleWithCoordinates.article = articleWithCoordinates.articleData.copy(
                        isInShoppingList = article.isInShoppingList,
                    )
                }
            }

            groupedArticles.values.forEach { group ->
                group.hasAnyInShoppingList = group.groupedArticlesCoordinates.any { it.articleData.isInShoppingList }
                group.hasAnyNotOutdated = group.groupedArticlesCoordinates.any { !it.articleData.isOutdated }
            }
        }

        invalidate()
    }

    /**
     * The toast anchors to the group's drawableRect as last computed in onDraw; before any draw
     * that is the empty rect set in rebuildGroupedArticles. Unknown ids show nothing.
     */
    fun showArticleAddedToast(articleId: String) {
        val groupedArticle = groupedArticles.entries.find { entry ->
            entry.value.groupedArticlesCoordinates.any { it.articleData.id == articleId }
        }?.value

        if (groupedArticle != null) {
            val toastItem = ToastItem(
                buttonRect = groupedArticle.drawableRect,
                textToShow = context.getString(R.string.article_added_toast),
                alpha = 0,
            )

            toastItems.add(toastItem)

            startToastAnimation(toastItem)
        }
    }

    fun showArticleRemovedToast(articleId: String) {
        val groupedArticle = groupedArticles.entries.find { entry ->
            entry.value.groupedArticlesCoordinates.any { it.articleData.id == articleId }
        }?.value

        if (groupedArticle != null) {
            val toastItem = ToastItem(
                buttonRect = groupedArticle.drawableRect,
                textToShow = context.getString(R.string.article_removed_toast),
                alpha = 0,
            )

            toastItems.add(toastItem)

            startToastAnimation(toastItem)
        }
    }

    /**
     * Chains three animators through their end callbacks: 300 ms fade from 0 to 255, a 1000 ms
     * hold that only delays, then 300 ms fade back to 0, 1.6 s in total.
     */
    private fun startToastAnimation(toastItem: ToastItem) {
        val fadeInDuration = 300L
        val displayDuration = 1000L
        val fadeOutDuration = 300L

        val fadeIn = ValueAnimator.ofInt(0, 255).apply {
            duration = fadeInDuration
            addUpdateListener {
                toastItem.alpha = it.animatedValue as Int
                invalidate()
            }
        }

        val display = ValueAnimator.ofInt(255, 255).apply {
            duration = displayDuration
        }

        val fadeOut = ValueAnimator.ofInt(255, 0).apply {
            duration = fadeOutDuration
            addUpdateListener {
                toastItem.alpha = it.animatedValue as Int
                invalidate()
            }
        }

        fadeIn.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                display.start()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        display.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                fadeOut.start()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        fadeOut.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Removal stops later onDraw passes from painting the finished toast.
                toastItems.remove(toastItem)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        fadeIn.start()
    }

    /**
     * The drawable instance decides the branch: the area drawable gets a centred fixed-size button
     * and is registered for tap lookup; article drawables take the group's drawableRect, which
     * onDraw must compute first; anything else draws with its existing bounds. Returns the bounds
     * used.
     */
    private fun drawButton(canvas: Canvas, areaCoordinate: AreaCoordinate, drawable: Drawable): Rect {
        if (drawable == areaDrawable) {
            val areaRect = coordinateToRect(areaCoordinate)

            rectToArticleId[areaRect] = areaCoordinate.id

            drawable.bounds = computeButtonRect(areaRect, addButtonSizePx)
        } else if (drawable == addArticleButtonDrawable || drawable == articleOnListButtonDrawable) {
            // A coordinate with no group yields an empty rect, so nothing visible is drawn.
            val articleRect = groupedArticles.get(areaCoordinate)?.drawableRect ?: Rect(0, 0, 0, 0)

            drawable.bounds = Rect(
                articleRect.left,
                articleRect.top,
                articleRect.right,
                articleRect.bottom,
            )
        } else {
            drawable.draw(canvas)
            return drawable.bounds
        }

        drawable.draw(canvas)

        return drawable.bounds
    }

    private fun drawToast(canvas: Canvas, buttonRect: Rect, text: String, alpha: Int) {
        textPaint.alpha = alpha
        backgroundPaint.alpha = alpha

        // Text height follows the button, so a 100-pixel-high button gives 40-pixel text.
        val textSize = buttonRect.height() * 0.4f
        textPaint.textSize = textSize

        val textBounds = Rect()
        textPaint.getTextBounds(text, 0, text.length, textBounds)

        val horizontalPadding = 20f
        val verticalPadding = 20f
        val verticalOffset = 40f

        // Text bounds plus 20 on each side in width, and plus 20 above and 40 below in height; a
        // 200×30 text gives a 240×90 box.
        val toastWidth = textBounds.width() + 2 * horizontalPadding
        val toastHeight = textBounds.height() + verticalPadding + verticalOffset

        // The toast sits above the button and is kept inside the canvas
        var toastX = buttonRect.centerX() - toastWidth / 2
        var toastY = buttonRect.top - toastHeight

        // Clamping keeps the box on the canvas when the button is near an edge, for example
        // pulling it down to y 0 when the button is at the top.
        toastX = toastX.coerceIn(0f, canvas.width - toastWidth)
        toastY = toastY.coerceIn(0f, canvas.height - toastHeight)

        val cornerRadius = DensityUtils.dpToPx(8).toFloat()

        canvas.drawRoundRect(
            RectF(
                toastX,
                toastY,
                toastX + toastWidth,
                toastY + toastHeight,
            ),
            cornerRadius,
            cornerRadius,
            backgroundPaint
        )

        val textX = toastX + toastWidth / 2
        // The baseline sits 20 below the box top plus the text height, leaving the 40-pixel offset
        // as space below the text.
        val textY = toastY + verticalPadding + textBounds.height()
        canvas.drawText(text, textX, textY, textPaint)
    }

    /**
     * Simplifies to buttonBaseRectSize / baseScaleX in drawable units, centred on the area. With a
     * 96-pixel base and a first-drawn scale of 0.5 the button is 192 drawable units, which is 96
     * screen pixels at that zoom; later zooming scales it with the image.
     */
    private fun computeButtonRect(areaRect: Rect, buttonBaseRectSize: Int): Rect {
        val buttonSize = buttonBaseRectSize

        // Keeps the button at a constant on-screen size regardless of the initial zoom
        val buttonSizeKoef = buttonSize * ((buttonBaseRectSize * 1F) / (baseScaleX * buttonSize))

        val buttonLeftTop = PointF(
            areaRect.exactCenterX() - buttonSizeKoef / 2F,
            areaRect.exactCenterY() - buttonSizeKoef / 2F,
        )

        val buttonRightBottom = PointF(
            areaRect.exactCenterX() + buttonSizeKoef / 2F,
            areaRect.exactCenterY() + buttonSizeKoef / 2F,
        )

        return Rect(
            buttonLeftTop.x.toInt(),
            buttonLeftTop.y.toInt(),
            buttonRightBottom.x.toInt(),
            buttonRightBottom.y.toInt(),
        )
    }

    /**
     * Among overlapping markers, the one with the highest selection id wins; because the
     * comparison is strict, ties keep the earliest in adapter order. Requires an adapter.
     */
    private fun findSelectionAt(point: PointF): Selectable? {
        val items = adapter!!.findItemsAt(
            point.x,
            point.y,
            originalItemWidth,
            originalItemHeight,
        )

        if (items.size == 0) {
            return null
        }

        if (items.size == 1) {
            return items[0]
        }

        var best = items[0]

        for (item in items) {
            if (item.getSelectionId() > best.getSelectionId()) {
                best = item
            }
        }

        return best
    }

    /**
     * The add and on-list drawables are asserted non-null because drawButton compares against them
     * and they are lateinit; the others stay nullable.
     */
    private fun initDrawables() {
        unselectedDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_selection_unselected)
        selectedDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_selection_selected)

        checkDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_selection_check)

        areaDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_area)

        addButtonSizePx = DensityUtils.dpToPx(ADD_BUTTON_SIZE_DP)

        addArticleButtonDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_add_article)!!
        articleOnListButtonDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_article_on_list)!!
        onListButtonSizePx = DensityUtils.dpToPx(ON_LIST_BUTTON_SIZE_DP)
    }

    /**
     * Normalises the corners so either order works: x1 300 and x2 100 become a rectangle from 100
     * to 300.
     */
    private fun coordinateToRect(coordinate: AreaCoordinate): Rect {
        val x1 = if (coordinate.x1 < coordinate.x2) coordinate.x1 else coordinate.x2
        val x2 = if (coordinate.x1 < coordinate.x2) coordinate.x2 else coordinate.x1

        val y1 = if (coordinate.y1 < coordinate.y2) coordinate.y1 else coordinate.y2
        val y2 = if (coordinate.y1 < coordinate.y2) coordinate.y2 else coordinate.y1

        val topLeft = imageSizeToDrawablePoint(x1.toFloat(), y1.toFloat())
        val bottomRight = imageSizeToDrawablePoint(x2.toFloat(), y2.toFloat())

        return Rect(
            topLeft.x.toInt(),
            topLeft.y.toInt(),
            bottomRight.x.toInt(),
            bottomRight.y.toInt(),
        )
    }

    /**
     * Article coordinates are scaled by image size, so x1 0.25 on a 1000-wide image becomes 250.
     * Articles whose resulting AreaCoordinate keys are equal share one group, and a null
     * coordinate falls into an all-zero key. Does nothing until imageSize is set.
     */
    private fun rebuildGroupedArticles() {
        imageSize?.let { imageSize ->
            articlesWithCoordinates.forEach { articleWithCoordinates ->
                articleWithCoordinates.coordinate = AreaCoordinate(
                    (articleWithCoordinates.articleData.x1 * imageSize.width).toInt(),
                    (articleWithCoordinates.articleData.y1 * imageSize.height).toInt(),
                    (articleWithCoordinates.articleData.x2 * imageSize.width).toInt(),
                    (articleWithCoordinates.articleData.y2 * imageSize.height).toInt(),
                    "",
                )
            }

            val groupedArticleWithCoordinates = articlesWithCoordinates.groupBy {
                it.coordinateData ?: AreaCoordinate(
                    0,
                    0,
                    0,
                    0,
                    "",
                )
            }.mapValues {
                GroupedArticlesWithCoordinates(
                    groupedArticlesCoordinates = it.value,
                    hasAnyInShoppingList = it.value.any {
                        it.articleData.isInShoppingList
                    },
                    hasAnyNotOutdated = it.value.any {
                        !it.articleData.isOutdated
                    },
                    areaRect = Rect(0, 0, 0, 0),
                    drawableRect = Rect(0, 0, 0, 0),
                )
            }

            groupedArticles.clear()
            groupedArticles.putAll(groupedArticleWithCoordinates)
        }
    }

    /**
     * Scales image coordinates to the drawable's intrinsic size: x 250 on a 1000-wide image with a
     * 2000-wide drawable gives 500.
     */
    private fun imageSizeToDrawablePoint(tapX: Float, tapY: Float): PointF {
        val relativeX = tapX / imageSize!!.width * drawable.intrinsicWidth
        val relativeY = tapY / imageSize!!.height * drawable.intrinsicHeight

        return PointF(
            relativeX,
            relativeY,
        )
    }

    /**
     * The inverse of imageSizeToDrawablePoint; multiplying and dividing by 100 cancel, so drawable
     * x 500 with a 2000-wide drawable and a 1000-wide image gives 250.
     */
    private fun drawablePointToImageSize(tapX: Float, tapY: Float): PointF {
        return PointF(
            ((tapX * 100 / drawable.intrinsicWidth) / 100) * imageSize!!.width,
            ((tapY * 100 / drawable.intrinsicHeight) / 100) * imageSize!!.height,
        )
    }

    /**
     * Returns false whenever the event is not about dragging a selection, leaving it unconsumed
     * here; returns true once a drag has started.
     */
    override fun handleTouch(motionEvent: MotionEvent?): Boolean {
        if (adapter == null || drawable == null || imageSize == null) {
            return false
        }

        // Multi-finger gestures are never treated as drags.
        if (motionEvent!!.pointerCount > 1) {
            return false
        }

        val touchPoint = touchToDrawablePoint(motionEvent.x, motionEvent.y, false)
        val relativePoint = drawablePointToImageSize(touchPoint.x, touchPoint.y)

        var selection = findSelectionAt(relativePoint)

        // Selections can't be dragged while the leaflet has articles
        if (anyArticlesInTallerio) {
            (selection as? LeafletSelection)?.articleId
            selection = null
        }

        // A drag can start only when DOWN lands on a marker, and MOVE or UP count only while a
        // drag is active.
        if (selection == null && motionEvent.action == MotionEvent.ACTION_DOWN) {
            return false
        }

        if (activeSelection == null && motionEvent.action == MotionEvent.ACTION_MOVE) {
            return false
        }

        if (activeSelection == null && motionEvent.action == MotionEvent.ACTION_UP) {
            return false
        }

        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                selectionPosition.set(
                    selection!!.x.toFloat(),
                    selection.y.toFloat(),
                )

                activeSelection = selection
                // With the marker at 400 and the finger at 430 the offset is -30; moving the
                // finger to 500 then places the marker at 470.
                touchOffset.set(
                    activeSelection!!.x - relativePoint.x,
                    activeSelection!!.y - relativePoint.y,
                )
            }

            MotionEvent.ACTION_MOVE -> {
                val oldX = activeSelection!!.x
                val oldY = activeSelection!!.y

                activeSelection!!.x = (relativePoint.x + touchOffset.x).toInt()

                activeSelection!!.y = (relativePoint.y + touchOffset.y).toInt()

                selectionPosition.set(
                    activeSelection!!.x.toFloat(),
                    activeSelection!!.y.toFloat(),
                )

                // The listener may veto the new position against the drawable size, in which case
                // the marker snaps back to where it was before this MOVE; selectionPosition still
                // holds the rejected position.
                if (interactionListener != null) {
                    if (
                        !interactionListener!!.canMove(
                            activeSelection,
                            drawable.intrinsicWidth,
                            drawable.intrinsicHeight,
                        )
                    ) {
                        activeSelection!!.x = oldX
                        activeSelection!!.y = oldY
                    }
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_CANCEL -> activeSelection = null
        }

        postInvalidate()

        return true
    }

    override fun onImageChanged() {
        if (interactionListener != null) {
            interactionListener!!.onImageStateChanged(currentImageState())
        }
    }

    /**
     * Without an interaction listener, taps go to the base class. Otherwise hits are tested in
     * priority order: article group buttons, then selection markers, then area buttons, and the
     * first match consumes the tap.
     */
    override fun onTap(tapX: Float, tapY: Float): Boolean {
        if (interactionListener == null) {
            return super.onTap(tapX, tapY)
        }

        if (drawable == null || imageSize == null) {
            return false
        }

        val point = touchToDrawablePoint(tapX, tapY, false)
        val relativePoint = drawablePointToImageSize(point.x, point.y)

        // A group button counts as tappable when the overlay is on or the group has an article on
        // the list, tested against the rect from the last onDraw.
        val articleGroup = groupedArticles.values.firstOrNull {
            (overlayShown || it.hasAnyInShoppingList) && it.drawableRect.contains(
                point.x.toInt(),
                point.y.toInt(),
            )
        }

        if (articleGroup != null) {
            if (articlesClickListener != null) {
                articlesClickListener!!.onArticlesClick(articleGroup.groupedArticlesCoordinates.map { it.articleData })
            }

            return true
        }

        val selection = adapter!!.findFirstItemAt(
            relativePoint.x,
            relativePoint.y,
            originalItemWidth,
            originalItemHeight,
        )

        if (selection != null) {
            // A second repaint shortly after the click lets the drawing reflect state the listener
            // may change.
            postDelayed({ postInvalidate() }, 100)
            return interactionListener!!.onSelectionClick(selection)
        } else {
            // Area rectangles come from the last onDraw, so areas not yet drawn cannot be hit.
            val articleId =
                rectToArticleId.keys.firstOrNull {
                    it.contains(point.x.toInt(), point.y.toInt())
                }?.let {
                    rectToArticleId.get(it)
                }

            if (articleId != null && areasClickListener != null) {
                areasClickListener!!.onAreaClick(articleId)
                return true
            }
        }

        return false
    }

    /**
     * Long-press hits a group's whole area rectangle rather than its button; otherwise, when
     * markers are active, it creates a new marker on empty space or reports a long-click on an
     * existing one.
     */
    override fun onLongTap(tapX: Float, tapY: Float): Boolean {
        if (drawable == null || imageSize == null) {
            return false
        }

        val point = touchToDrawablePoint(tapX, tapY, false)
        val relativePoint = drawablePointToImageSize(point.x, point.y)

        if (groupedArticles.isNotEmpty() && (articlesClickListener != null) && imageSize != null) {
            val groupedArticlesWithCoordinates = groupedArticles.values.firstOrNull {
                it.areaRect.contains(
                    point.x.toInt(),
                    point.y.toInt(),
                )
            }

            if (groupedArticlesWithCoordinates != null) {
                if (articlesClickListener != null) {
                    articlesClickListener?.onArticlesLongClick(groupedArticlesWithCoordinates.groupedArticlesCoordinates.map { it.articleData })
                }

                return true
            }
        }

        if (!anyArticlesInTallerio && interactionListener != null) {
            val foundItem = adapter!!.findFirstItemAt(
                relativePoint.x,
                relativePoint.y,
                originalItemWidth,
                originalItemHeight,
            )

            if (foundItem == null && drawable != null) {
                // The new marker's origin is moved up and left by half an item so it is centred on
                // the press; with 300-unit items, a press at 500 gives origin 350.
                interactionListener!!.onCreateSelection(
                    relativePoint.x - originalItemWidth / 2F,
                    relativePoint.y - originalItemHeight / 2F,
                    adapter!!.label,
                    adapter!!.color,
                    true,
                    imageSize!!.width,
                    imageSize!!.height,
                )
            } else {
                interactionListener!!.onSelectionLongClick(foundItem)
            }

            return true
        }

        return false
    }

    /**
     * Attach and detach are forwarded so the adapter can start and stop its work with the view's
     * window; setAdapter also calls onAttached, so it can run more than once.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (adapter != null) {
            adapter!!.onAttached()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (adapter != null) {
            adapter!!.onDetached()
        }
    }

    /**
     * Draw order puts markers at the bottom, then area buttons, article buttons, and toasts on
     * top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (drawable == null || imageSize == null) {
            return
        }

        // Captured on the first frame that has both a drawable and an image size;
        // computeButtonRect uses it for every later frame.
        if (baseScaleX == Float.MIN_VALUE) {
            baseScaleX = currentScaleX
        }

        if (!anyArticlesInTallerio && adapter != null) {
            for (selection: Selectable in adapter!!.items) {
                drawSelection(canvas, selection)
            }
        }

        // Cleared each frame so areas removed by setAreaCoordinates stop being tappable after the
        // next draw.
        rectToArticleId.clear()
        areaCoordinates.forEach { coordinate ->
            drawButton(canvas, coordinate, areaDrawable!!)
        }

        groupedArticles.forEach { (coordinates, articles) ->
            articles.areaRect = coordinateToRect(coordinates)
            articles.drawableRect = computeButtonRect(articles.areaRect, onListButtonSizePx)

            // A group whose articles are all outdated is never drawn; otherwise an on-list icon
            // wins over the add icon, which appears only with the overlay on.
            if (articles.hasAnyNotOutdated && (overlayShown || articles.hasAnyInShoppingList)) {
                val drawable = if (articles.hasAnyInShoppingList) {
                    articleOnListButtonDrawable
                } else {
                    addArticleButtonDrawable
                }

                drawButton(canvas, coordinates, drawable)
            }
        }

        toastItems.forEach { toastItem ->
            drawToast(canvas, toastItem.buttonRect, toastItem.textToShow, toastItem.alpha)
        }
    }

    /**
     * Converts the marker's image position to drawable space and draws a square item-sized marker;
     * done markers get the selected look plus a check in the same square.
     */
    protected fun drawSelection(canvas: Canvas?, selection: Selectable) {
        val drawablePoint = imageSizeToDrawablePoint(
            selection.x.toFloat(),
            selection.y.toFloat(),
        )

        val absoluteX = drawablePoint.x.toInt()
        val absoluteY = drawablePoint.y.toInt()

        selectionRect.left = absoluteX
        selectionRect.right = absoluteX + originalItemWidth
        selectionRect.top = absoluteY
        selectionRect.bottom = absoluteY + originalItemHeight

        val drawable = if (!selection.isDone) {
            unselectedDrawable
        } else {
            selectedDrawable
        }

        drawable!!.bounds = selectionRect
        drawable.draw(canvas!!)

        if (selection.isDone) {
            checkRect.set(selectionRect)
            checkDrawable!!.bounds = checkRect
            checkDrawable!!.draw(canvas)
        }
    }

    /**
     * Supplies the markers and their label and colour; hit tests use image coordinates and a
     * circle inscribed in each item square.
     */
    abstract class Adapter<T: Selectable> {
        private var dataChangedListener: OnDataChangedListener? = null

        abstract val itemCount: Int

        abstract val items: Iterable<T>

        abstract val color: Int

        abstract val label: String

        abstract fun getItem(i: Int): T

        open fun onAttached() {}

        open fun onDetached() {}

        /**
         * Returns all hits in iteration order, empty when none match; findSelectionAt and
         * findFirstItemAt depend on that order.
         */
        fun findItemsAt(
            x: Float,
            y: Float,
            originalItemWidth: Int,
            originalItemHeight: Int
        ): List<T> {
            val result = mutableListOf<T>()

            items.forEach { selection ->
                if (selection != null && isItemInCircle(selection, x, y, originalItemWidth, originalItemHeight)) {
                    result.add(selection)
                }
            }

            return result
        }

        fun findFirstItemAt(
            x: Float,
            y: Float,
            originalItemWidth: Int,
            originalItemHeight: Int
        ): T? {
            val selections = findItemsAt(x, y, originalItemWidth, originalItemHeight)
            return if (selections.size > 0) selections[0] else null
        }

        /**
         * With an item at (100,100) and width 300, the centre is (250,250) and the radius 150, so
         * (350,250), 100 away, is inside. The radius uses the width for both axes.
         */
        fun isItemInCircle(
            selection: Selectable,
            x: Float,
            y: Float,
            originalItemWidth: Int,
            originalItemHeight: Int
        ): Boolean {
            val centerX = selection.x + originalItemWidth / 2F
            val centerY = selection.y + originalItemHeight / 2F

            val dxSquared = Math.pow((centerX - x).toDouble(), 2.0)
            val dySquared = Math.pow((centerY - y).toDouble(), 2.0)
            val radiusSquared = Math.pow(originalItemWidth / 2F.toDouble(), 2.0)

            return dxSquared + dySquared <= radiusSquared
        }

        /**
         * Uses strict comparisons, so points on the square's edges are outside.
         */
        fun isItemInRect(selection: Selectable, x: Float, y: Float, originalItemWidth: Int, originalItemHeight: Int): Boolean {
            return x > selection.x
                && y > selection.y
                && x < selection.x + originalItemWidth
                && y < selection.y + originalItemHeight
        }

        /**
         * Does nothing until a listener is set, which setAdapter does.
         */
        fun notifyDataChanged() {
            if (dataChangedListener != null) {
                dataChangedListener!!.onDataChanged()
            }
        }

        fun setDataChangedListener(dataChangedListener: OnDataChangedListener?) {
            this.dataChangedListener = dataChangedListener
        }

        fun interface OnDataChangedListener {
            fun onDataChanged()
        }
    }

    /**
     * alpha is mutable so the running animators can change it in place between frames.
     */
    private data class ToastItem(
        val buttonRect: Rect,
        val textToShow: String,
        var alpha: Int,
    )

    /**
     * The two flags are cached for drawing and tap tests and refreshed by setArticles; areaRect
     * and drawableRect are overwritten on every onDraw.
     */
    private data class GroupedArticlesWithCoordinates(
        val groupedArticlesCoordinates: List<ArticleWithCoordinates>,
        var hasAnyInShoppingList: Boolean,
        var hasAnyNotOutdated: Boolean,
        var areaRect: Rect,
        var drawableRect: Rect,
    )

    /**
     * article is replaced when the shopping-list state changes; coordinate is filled by
     * rebuildGroupedArticles once the image size is known.
     */
    private data class ArticleWithCoordinates(
        var article: ArticleFromList,
        var coordinate: AreaCoordinate?,
    ) {
        val articleData: ArticleFromList
            get() = article

        val coordinateData: AreaCoordinate?
            get() = coordinate
    }
}
