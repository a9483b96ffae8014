/*
 * Binds catalog rows in a RecyclerView through one registered holder for CatalogItem entries,
 * forwarding taps to the four callbacks the caller supplies. Each row's layout depends on its
 * data: a CategoryItem with a parentID is drawn as a sub-row, one without as a top-level row, and
 * any other data as a plain row whose swipe depends on locked. catalogType is read from the
 * adapter at each bind. locked, by contrast, is copied into a holder when the registered factory
 * builds it, so a later change to the adapter's locked reaches only holders built after the
 * change.
 */
package com.melvania.arba.new_pack.ui.garage.catalog.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import com.melvania.arba.R
import com.melvania.arba.api.models.CategoryItem
import com.melvania.arba.api.models.CategoryList
import com.melvania.arba.api.models.catalog.CatalogItem
import com.melvania.arba.api.models.catalog.CatalogType
import com.melvania.arba.utils.ext.setGone
import com.melvania.arba.utils.ext.setVisible
import com.melvania.arba.vehicle_dsb.adapter.base.BaseAdapter
import com.melvania.arba.vehicle_dsb.adapter.base.InflatingViewHolder
import kotlinx.android.synthetic.main.item_catalog.view.*

class CatalogAdapter(
        var locked: Boolean,
        onCatalogItemClick: (item: CatalogItem, position: Int) -> Unit,
        onCatalogItemEdit: (item: CatalogItem, position: Int) -> Unit,
        onCatalogItemDelete: (item: CatalogItem, position: Int) -> Unit,
        onCatalogItemAdd: (item: CatalogItem, position: Int, onlyBase: Boolean) -> Unit,
        var catalogType: CatalogType? = null
) : BaseAdapter() {

    init {
        registerHolder(CatalogItem::class.java) { CatalogItemHolder(it, this@CatalogAdapter.locked, onCatalogItemClick, onCatalogItemEdit, onCatalogItemDelete, onCatalogItemAdd) }
    }

    // Being inner lets bind read the adapter's current catalogType rather than a copy.
    inner class CatalogItemHolder(parent: ViewGroup,
                                  private val locked: Boolean,
                                  private val onItemClick: (item: CatalogItem, position: Int) -> Unit,
                                  private val onItemEdit: (item: CatalogItem, position: Int) -> Unit,
                                  private val onItemDelete: (item: CatalogItem, position: Int) -> Unit,
                                  private val onItemAdd: (item: CatalogItem, position: Int, onlyBase: Boolean) -> Unit)
        : InflatingViewHolder<CatalogItem>(parent, R.layout.item_catalog) {

        override fun bind(item: CatalogItem) {
            super.bind(item)
            val itemView = itemView

            // Every branch sets each view's visibility and swipe lock explicitly, because a
            // recycled holder keeps whatever state the previous item left.
            if (item.data is CategoryItem) {
                val itemData = item.data as CategoryItem
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse; a
                // null or blank color falls back to white.
                if (!itemData.color.isNullOrBlank()) itemView.setBackgroundColor(Color.parseColor(itemData.color))
                else itemView.setBackgroundColor(Color.WHITE)

                // The add image shows only when isExtendable equals 1, and never in expenses mode.
                if (itemData.isExtendable == 1 && catalogType != CatalogType.CHART_CATEGORY_TYPE_EXPENSES) itemView.rightButtonItemImage.setVisible()
                else itemView.rightButtonItemImage.setGone()

                // A non-null parentID marks a subcategory: its name goes to itemSubTV, and editing
                // goes through the edit image, which also unlocks swiping, except in expenses mode
                // where both stay off.
                if (itemData.parentID != null) {
                    itemView.itemSubTV.text = item.name
                    itemView.itemSubTV.setVisible()
                    itemView.itemNameTV.setGone()
                    itemView.itemEdit.setGone()
                    if (catalogType == CatalogType.CHART_CATEGORY_TYPE_EXPENSES) {
                        itemView.rightButtonItemEditImage.setGone()
                        itemView.swipeLayout.setLockDrag(true)
                    } else {
                        itemView.rightButtonItemEditImage.setVisible()
                        itemView.swipeLayout.setLockDrag(false)
                    }
                } else {
                    // Top-level categories keep swiping locked and offer itemEdit instead of the
                    // edit image.
                    itemView.rightButtonItemEditImage.setGone()
                    itemView.itemNameTV.setVisible()
                    itemView.itemSubTV.setGone()
                    itemView.itemEdit.setVisible()
                    itemView.swipeLayout.setLockDrag(true)
                }
            } else {
                // Plain items can be swiped only when locked is true; with locked false the drag
                // is locked.
                itemView.swipeLayout.setLockDrag(!locked)
                itemView.setBackgroundColor(Color.WHITE)
                itemView.rightButtonItemImage.setGone()
                itemView.itemSubTV.setGone()
                itemView.itemNameTV.setVisible()
                itemView.rightButtonItemEditImage.setGone()
                itemView.itemEdit.setVisible()
            }

            // Set for every row, even when itemNameTV is hidden for subcategories.
            itemView.itemNameTV.text = item.name

            // CategoryList data gets a 16sp bold title; everything else gets 13sp in the default
            // typeface.
            if (item.data !is CategoryList) {
                itemView.itemNameTV.textSize = 13f
                itemView.itemNameTV.typeface = Typeface.DEFAULT
            } else {
                itemView.itemNameTV.textSize = 16f
                itemView.itemNameTV.typeface = Typeface.DEFAULT_BOLD
            }

            // Both images call the same add callback, with onlyBase false from the add image and
            // true from the edit image; adapterPosition is read at tap time, not at bind time.
            itemView.rightButtonItemImage.setOnClickListener { onItemAdd(item, adapterPosition, false) }
            itemView.rightButtonItemEditImage.setOnClickListener { onItemAdd(item, adapterPosition, true) }
            // Row taps reach onItemClick except for CategoryList data outside expenses mode, where
            // the listener is cleared so a recycled row does not keep the previous item's handler.
            if (item.data !is CategoryList || catalogType == CatalogType.CHART_CATEGORY_TYPE_EXPENSES) {
                itemView.constraintLayoutCategory.setOnClickListener { onItemClick(item, adapterPosition) }
            } else {
                itemView.constraintLayoutCategory.setOnClickListener(null)
            }
            // New listeners on each bind capture the item being bound.
            itemView.itemEdit.setOnClickListener(EditClickListener(itemView, this, item))
            itemView.imageViewDeleteCatalogItem.setOnClickListener(DeleteClickListener(itemView, this, item))
        }

        /**
         * Closes the swipe layout with animation, then passes the item and the holder's position
         * at click time to the edit callback.
         */
        private inner class EditClickListener(private val itemView: View,
                                              private val holder: CatalogItemHolder,
                                              private val item: CatalogItem) : View.OnClickListener {
            override fun onClick(v: View) {
                itemView.swipeLayout.close(true)
                holder.onItemEdit(item, holder.adapterPosition)
            }
        }

        /**
         * Works like EditClickListener but hands the item and position to the delete callback.
         */
        private inner class DeleteClickListener(private val itemView: View,
                                                private val holder: CatalogItemHolder,
                                                private val item: CatalogItem) : View.OnClickListener {
            override fun onClick(v: View) {
                itemView.swipeLayout.close(true)
                holder.onItemDelete(item, holder.adapterPosition)
            }
        }
    }
}
