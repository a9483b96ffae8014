package com.melvania.arba.vehicle_dsb.adapter.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Picks each row's holder by the item's class: every registered class is one view type, and its
 * factory builds the holder that binds items of that class.
 */
open class BaseAdapter : RecyclerView.Adapter<BoundViewHolder<Any>>() {

    private val types = ArrayList<Class<*>>()
    private val factories = ArrayList<(ViewGroup) -> BoundViewHolder<*>>()
    private var items: List<Any> = emptyList()

    fun <T : Any> register(type: Class<T>, factory: (ViewGroup) -> BoundViewHolder<T>) {
        types.add(type)
        factories.add(factory)
    }

    fun <T : Any> registerHolder(type: Class<T>, factory: (ViewGroup) -> BoundViewHolder<T>) = register(type, factory)

    fun <T : Any> registerType(type: Class<T>, factory: (ViewGroup) -> BoundViewHolder<T>) = register(type, factory)

    fun <T : Any> registerFactory(type: Class<T>, factory: (ViewGroup) -> BoundViewHolder<T>) = register(type, factory)

    fun getItems(): List<Any> = items

    /**
     * Replaces the rows and redraws them all; callers wanting finer updates dispatch a diff after.
     */
    open fun setItems(items: List<Any>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return types.indexOfFirst { it.isInstance(item) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoundViewHolder<Any> =
        factories[viewType](parent) as BoundViewHolder<Any>

    override fun onBindViewHolder(holder: BoundViewHolder<Any>, position: Int) {
        holder.bind(items[position])
    }
}
