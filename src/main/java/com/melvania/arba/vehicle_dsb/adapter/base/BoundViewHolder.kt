/*
 * Keeps the last value passed to bind so subclasses can read it through getBoundValue; subclasses
 * override bind or setBoundValue to update views.
 */
package com.melvania.arba.vehicle_dsb.adapter.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BoundViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    private var boundValue: T? = null

    protected fun getBoundValue() : T? {
        return boundValue
    }

    open fun setBoundValue(value: T?) {
        boundValue = value
    }

    open fun bind(item: T) {
        setBoundValue(item)
    }
}
