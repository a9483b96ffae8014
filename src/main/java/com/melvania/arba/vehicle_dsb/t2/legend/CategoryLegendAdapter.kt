/*
 * Shows a list of categories as a RecyclerView legend, one row per category with a colored icon
 * card and the category name. onCreateViewHolder inflates each row from item_category_legend, and
 * onBindViewHolder hands the category at that position to the holder, which fills in the row.
 */
package com.melvania.arba.vehicle_dsb.t2.legend

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.responses.servicehistory.modelfilter.Category

class CategoryLegendAdapter(
    private val categories: List<Category>
) : RecyclerView.Adapter<CategoryLegendAdapter.CategoryViewHolder>() {

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // Position runs from 0 until getItemCount, so it indexes the list directly.
        holder.bind(categories[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category_legend, parent, false)
        return CategoryViewHolder(itemView)
    }

    override fun getItemCount() = categories.size

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holds the last bound category; reading it before the first bind throws, because it is
         * lateinit.
         */
        lateinit var category: Category
        fun bind(category: Category) {
            this.category = category
            // A null color leaves the card background untouched.
            category.color?.let { color ->
                val iconCardView =
                    itemView.findViewById<CardView>(ViewIds.iconCardView)
                // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on a string it cannot parse.
                iconCardView.setCardBackgroundColor(Color.parseColor(color))
            }
            val categoryNameTextView =
                itemView.findViewById<TextView>(ViewIds.categoryNameTextView)
            categoryNameTextView.text = category.name
        }
    }
}
