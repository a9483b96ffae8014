/*
 * Encodes the image currently shown in an ImageView as JPEG bytes.
 */
package com.melvania.arba.new_pack.badges

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import java.io.ByteArrayOutputStream

/**
 * Returns null when there is no drawable, when the drawable is neither a GifDrawable nor a
 * BitmapDrawable, or when the bitmap is null. A GIF contributes only its first frame.
 */
fun ImageView.convertImageToBytes(): ByteArray? {
    drawable ?: return null
    val bitmap = when (val current = drawable.current) {
        is GifDrawable -> {
            current.firstFrame
        }
        else -> {
            try {
                (current as BitmapDrawable).bitmap
            } catch (e: ClassCastException) {
                e.printStackTrace()
                null
            }
        }
    } ?: return null

    val stream = ByteArrayOutputStream()

    // JPEG at quality 90, so any transparency in the bitmap is not kept.
    bitmap.compress(
        Bitmap.CompressFormat.JPEG, 90, stream
    )

    return stream.toByteArray()
}

object ImageUtils {
    fun convertImageToBytes(imageView: ImageView) = imageView.convertImageToBytes()
}
