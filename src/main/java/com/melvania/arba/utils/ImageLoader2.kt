/*
 * Loads an image from a string URL or a Uri into an ImageView through Glide, with automatic disk
 * caching, and adds a placeholder only when a drawable resource is given.
 */
package com.melvania.arba.utils

import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.net.toUri
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

object ImageLoader2 {

    /**
     * A null URL stays null rather than being parsed.
     */
    fun loadImage(url: String?, imageView: ImageView, @DrawableRes placeholder: Int? = null) =
        loadUri(url?.toUri(), imageView, placeholder)

    fun loadUri(uri: Uri?, imageView: ImageView, @DrawableRes placeholder: Int?) {
        Glide.with(imageView.context)
            .load(uri)
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
            .run {
                if (placeholder != null) apply(RequestOptions().placeholder(placeholder))
                else this
            }
            .into(imageView)
    }
}
