/*
 * Shows a list of strings in a RecyclerView, one TextView row each, inflated from
 * item_tv_metallic. setItems replaces the whole list and rebinds every row; until it is called the
 * count is zero, so binding never reads the null list.
 */
package com.melvania.arba.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvania.arba.R

class MetallicAdapter : RecyclerView.Adapter<MetallicAdapter.ItemViewHolder>() {
    private var items: List<String>? = null;
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.titleView.text = items!![position];
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_tv_metallic,
                        parent,
                        false)
        )
    }

    fun setItems(items: List<String>) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }


    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Looked up once per holder, so binding only sets the text.
         */
        val titleView: TextView = itemView.findViewById(R.id.tvSelectionItem)
    }
}
