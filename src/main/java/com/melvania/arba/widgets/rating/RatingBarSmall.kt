/*
 * Rating bar variant that renders non-bitmap star drawables into bitmaps of the small star
 * dimensions. Unlike the base class, it sizes the drawable's bounds from those same dimensions
 * rather than from its intrinsic size. The bounds are two pixels shorter than the bitmap, so the
 * bottom rows stay transparent.
 */
package com.melvania.arba.widgets.rating

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.melvania.arba.R
import org.jetbrains.anko.dimen

class RatingBarSmall @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = R.attr.ratingBarStyle): RatingBarSvg(context, attrs, defStyle) {

    override fun renderToBitmapDrawable(drawable: Drawable): BitmapDrawable {
        val scaledBitmap = Bitmap.createBitmap(
                context.dimen(R.dimen.star_w_small),
                context.dimen(R.dimen.star_h_small), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(scaledBitmap)
        drawable.setBounds(
                0, 0,
                context.dimen(R.dimen.star_w_small),
                context.dimen(R.dimen.star_h_small) - 2)
        drawable.draw(canvas)
        return BitmapDrawable(resources, scaledBitmap)
    }
}
