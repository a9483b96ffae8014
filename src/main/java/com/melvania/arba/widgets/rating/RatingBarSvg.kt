package com.melvania.arba.widgets.rating

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.graphics.drawable.shapes.Shape
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatRatingBar
import com.melvania.arba.R
import androidx.appcompat.graphics.drawable.DrawableWrapper
import org.jetbrains.anko.dimen

/**
 * This subclass of RatingBar takes the star drawables from its progress drawable and rebuilds
 * them as clipped, tiled shapes of a fixed star size.
 */
open class RatingBarSvg @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null,
                   defStyle: Int = R.attr.ratingBarStyle
                   ) : AppCompatRatingBar(context, attrs, defStyle) {
    /**
     * The first bitmap found in the original progressDrawable, which we preserve in order
     * to calculate the size of the View in onMeasure(...). */
    private var sourceBitmap: Bitmap?=null

    /**
     * If the rebuilt drawable is not a LayerDrawable, this cast throws ClassCastException during
     * construction.
     */
    init {
        // Swap out the progress drawable for a clipped/scaled version
        progressDrawable = wrapDrawableForClip(progressDrawable, false) as LayerDrawable
    }

    // In the case of layered drawables, bitmaps are wrapped and transforms are propagated to inner
    // layers.
    private fun wrapDrawableForClip(drawable: Drawable, clip: Boolean): Drawable {
        // Pass-through wrapper drawable (doesn't modify anything, just recurses into the wrapped
        // drawable)
        if (drawable is DrawableWrapper) {
            val inner = drawable.wrappedDrawable
            if (inner != null) {
                drawable.wrappedDrawable = wrapDrawableForClip(inner, clip)
            }
            return drawable
        }
        // Recreate the LayerDrawable from the wrapped layers and copy the layer IDs over, since
        // the new LayerDrawable has none
        if (drawable is LayerDrawable) {
            val layerCount = drawable.numberOfLayers
            val newLayers = arrayOfNulls<Drawable>(layerCount)
            // The incoming clip flag is not used for layers; each layer is clipped only by its own
            // id.
            for (i in 0 until layerCount) {
                val id = drawable.getId(i)
                // Only the progress layers get clipped
                newLayers[i] = wrapDrawableForClip(drawable.getDrawable(i),
                        id == android.R.id.progress||id == android.R.id.secondaryProgress)
            }
            // Layer order is kept, so index i holds the same id in both drawables.
            val newLayerDrawable = LayerDrawable(newLayers)
            for (i in 0 until layerCount) {
                newLayerDrawable.setId(i, drawable.getId(i))
            }
            return newLayerDrawable
        }
        // Substitute the bitmap with a shape drawable that tiles it through a shader
        if (drawable is BitmapDrawable) {
            val oldBitmap = drawable.bitmap
            // As described above, snag the original so that we can reference it in
            // onMeasure(...)
            if (sourceBitmap == null) sourceBitmap = oldBitmap
            val shapeDrawable = ShapeDrawable(drawableShape)
            // REPEAT draws one star per bitmap width across the bar; CLAMP stretches the edge rows
            // when the bar is taller.
            val bitmapShader = BitmapShader(oldBitmap, Shader.TileMode.REPEAT,
                    Shader.TileMode.CLAMP)
            shapeDrawable.paint.shader = bitmapShader
            // Carries over a tint set as a color filter on the original bitmap drawable.
            shapeDrawable.paint.colorFilter = drawable.paint.colorFilter
            // With LEFT gravity, level 5000 of 10000 reveals the left half, e.g. 2.5 of 5 stars.
            return if (clip) ClipDrawable(shapeDrawable,
                    Gravity.LEFT, ClipDrawable.HORIZONTAL) else shapeDrawable
        }
        // General case, we don't know what kind of drawable this is, so simply render the drawable
        // to a bitmap, then wrap the result in a BitmapDrawable.
        return wrapDrawableForClip(renderToBitmapDrawable(drawable), clip)
    }

    // The shape that we use to draw the Bitmap (so that we can have smoothly rounded corners).
    private val drawableShape: Shape
        get() {
            val r = 5f // 5px corner radius
            val outerR = floatArrayOf(r, r, r, r, r, r, r, r)
            return RoundRectShape(outerR, null, null)
        }

    /**
     * Create and return a Bitmap-backed BitmapDrawable from the specified Drawable.
     *
     * It is possible to override this method in order to customize its behavior.
     */
    open fun renderToBitmapDrawable(drawable: Drawable): BitmapDrawable {
        val scaledBitmap = Bitmap.createBitmap(
                context.dimen(R.dimen.star_w),
                context.dimen(R.dimen.star_h), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(scaledBitmap)
        // Bounds follow the drawable's intrinsic size, not the bitmap's; parts outside the bitmap
        // are cut off, and with equal heights the bottom 2px stay empty.
        drawable.setBounds(
                0, 0,
                drawable.intrinsicWidth,
                drawable.intrinsicHeight - 2)
        drawable.draw(canvas)
        return BitmapDrawable(resources, scaledBitmap)
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (sourceBitmap != null) {
            // One bitmap width per star, e.g. 24px × 5 = 120px, limited by the width spec; the
            // height from super is kept.
            setMeasuredDimension(
                    resolveSizeAndState(sourceBitmap!!.width * numStars,
                            widthMeasureSpec, 0),
                    measuredHeight)
        }
    }
}
