/*
 * Base holder that inflates its own item view from a layout resource, so subclasses only pass the
 * parent and layoutId.
 */
package com.melvania.arba.vehicle_dsb.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class InflatingViewHolder<T>(parent: ViewGroup, layoutId: Int) :
    BoundViewHolder<T>(inflateView(parent, layoutId)) {

    companion object {

        fun inflateView(parent: ViewGroup, toInflate: Int) : View {
            // The parent supplies layout params, but the view is not attached because RecyclerView
            // adds it itself.
            val inflated = LayoutInflater.from(parent.context).inflate(toInflate, parent, false)
            return inflated
        }
    }
}
