/*
 * Shows categories as clickable rows, each a colored card with the name's first character and the
 * full name, and reports a tapped row's category through the callback. Rows are inflated once in
 * onCreateViewHolder, where the click listener is attached, and bind refills them for each
 * position as they scroll. Each holder keeps the card color it started with, so a recycled card
 * can be reset when the next category has no color.
 */
package com.melvania.arba.vehicle_dsb.category.picker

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

class CategoryAdapter(
    val categories: List<Category>,
    val onCategoryClick: (Category) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {


    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind( categories[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category_invoice, parent, false)
        val holder = CategoryViewHolder(view)
        view.setOnClickListener {
            // While a row is being removed or is not yet laid out, its position is NO_POSITION
            // (-1). A tap then is ignored rather than indexing the list with -1.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onCategoryClick(categories[holder.adapterPosition])
        }
        return holder
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var category: Category

        /**
         * This is read in the holder's constructor, before any bind has changed the card. A
         * recycled holder therefore still knows the layout's own color.
         */
        private val defaultCardColor =
            itemView.findViewById<CardView>(ViewIds.categoryCardView).cardBackgroundColor

        fun bind(cat: Category) {
            this.category = cat
            // With no color, the card shows the background it had when the row was created. A
            // color string that cannot be parsed throws.
            cat.color?.let {
                itemView.findViewById<CardView>(ViewIds.categoryCardView)
                    .setCardBackgroundColor(Color.parseColor(it))
            } ?: itemView.findViewById<CardView>(ViewIds.categoryCardView).setCardBackgroundColor(defaultCardColor)
            val categoryTextView: TextView = itemView.findViewById(ViewIds.categoryTextView)
            // Only the first character is used, so a name of "Fuel" shows "F". The null-or-empty
            // check keeps the !! and [0] from throwing.
            categoryTextView.text = if (cat.name.isNullOrEmpty()) "" else "${cat.name!![0]}"

            val categoryNameTextView: TextView = itemView.findViewById(ViewIds.categoryNameTextView)
            categoryNameTextView.text = cat.name
        }

    }
}
