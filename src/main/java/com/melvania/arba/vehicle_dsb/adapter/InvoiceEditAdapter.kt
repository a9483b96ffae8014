/*
 * Shows editable invoice items in a RecyclerView, each row with a category chip, an optional name
 * and a formatted amount. On first bind each item remembers its amount in amountFromServer and is
 * flagged amountHasChanged once its amount differs from that value. Flagged items, or every item
 * when conversion is off, show just the amount in currencyCode. Otherwise, when currencyCode
 * differs from the preferred currency read once at construction and the item has amountEur, a
 * greyed amountEur in the preferred currency follows. setItems and updateCurrency swap state and
 * redraw all rows, and row clicks read the current items and go to the listener.
 */
package com.melvania.arba.vehicle_dsb.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.Currency
import com.melvania.arba.api.models.InvoiceItem
import com.melvania.arba.api.responses.servicehistory.modelfilter.Category
import com.melvania.arba.new_pack.badges.resColor
import com.melvania.arba.new_pack.badges.spannable
import com.melvania.arba.utils.LocaleFormatter
import com.melvania.arba.utils.ext.setGone
import com.melvania.arba.utils.ext.setVisible

class InvoiceEditAdapter(private val listener: InvoiceItemListener, private var items: List<InvoiceItem>, private var currencyCode: String)
    : RecyclerView.Adapter<InvoiceEditAdapter.InvoiceItemViewHolder>() {
    /**
     * Set once from stored preferences; null when no stored currency matches the stored id, in
     * which case the comparison in onBindViewHolder always treats currencyCode as different.
     */
    private val selectedCurrency: Currency?
    private var convertCurrency = true

    init {
        val preferencesHelper = App.getAppComponent().preferences()
        val currencies: MutableList<Currency> = preferencesHelper.getCurrencies()
        val currencyId = preferencesHelper.getCurrencyId()
        selectedCurrency = currencies.firstOrNull { currency: Currency -> currency.id == currencyId }
    }

    // true when there are no items or every item has a non-zero amount
    fun hasNoAmounts(): Boolean {
        if (items.isEmpty()) {
            return true
        }

        // For example, amounts [10.0, 0.0] give false, and [10.0, 5.0] give true.
        return items.all { invoiceItem: InvoiceItem -> invoiceItem.amount != 0.0 }
    }

    /**
     * Every visible row is rebound, so the new code and conversion flag apply to all amounts at
     * once.
     */
    fun updateCurrency(code: String, convert:Boolean = false) {
        convertCurrency = convert
        currencyCode = code
        notifyDataSetChanged()
    }

    val totalAmountText: String get() {
        // Adds the raw amounts with no currency conversion; an empty list formats 0.0.
        return LocaleFormatter.helper.format2(items.sumOf { it.amount })
    }

    override fun onBindViewHolder(holder: InvoiceItemViewHolder, position: Int) {
        val item = items[position]

        bindCategory(holder, item.category)

        val nameView = holder.nameView
        if (item.name.isNullOrEmpty()) {
            nameView.setGone()
        } else {
            nameView.setVisible()
            nameView.text = item.name
        }

        // The first bind records a baseline on the shared item object itself, so it persists
        // across later binds and list updates.
        if (item.amountFromServer == null) {
            item.amountFromServer = item.amount
        }

        // The flag is never cleared here: a 100.0 amount edited to 120.0 stays flagged even if it
        // is later set back to 100.0.
        if (!item.amountHasChanged && item.amountFromServer != item.amount) {
            // user has modified this service item, leave it alone
            item.amountHasChanged = true
        }

        if (!convertCurrency || item.amountHasChanged) {
            holder.totalView.text = LocaleFormatter.helper.formatCurrency(item.amount, currencyCode)
            return
        }


        val amountEur = item.amountEur
        // For example, currencyCode "USD", preferred "EUR" and amountEur 50.0 show the USD amount
        // followed by 50.0 formatted as EUR in the inactive colour.
        if (currencyCode != selectedCurrency?.code && amountEur != null) {
            // show the amount in the selected currency greyed out next to it
            val rightCode = selectedCurrency?.code ?: "EUR"
            val formattedEur = LocaleFormatter.helper.formatCurrency(amountEur, rightCode)
            val formatted = LocaleFormatter.helper.formatCurrency(item.amount, currencyCode)
            holder.totalView.text = spannable {
                addText(formatted)
                addSpace()
                addText("($formattedEur)").resColor(holder.totalView.context, R.color.colorTabInactive)
            }
        } else {
            holder.totalView.text = LocaleFormatter.helper.formatCurrency(item.amount, currencyCode)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_service_book_invoice_edit, parent, false)
        return InvoiceItemViewHolder(view)
    }

    fun setItems(items: List<InvoiceItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun bindCategory(holder: InvoiceItemViewHolder, category: Category?) {
        // Items without a category are shown as the shared otherCategory.
        val actualCategory = category ?: Category.otherCategory
        holder.categoryView.text = actualCategory.name
        val color = actualCategory.color
        if (color != null) {
            // The colour string is parsed by Color.parseColor, for example "#FF0000".
            holder.categoryView.backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))
        } else {
            // Holders are recycled, so the layout's tint must be restored or the previous row's
            // colour would remain.
            holder.categoryView.backgroundTintList = holder.defaultCategoryTint
        }
    }

    interface InvoiceItemListener {
        fun onRemoveClick(item: InvoiceItem, position: Int)
        fun onItemClick(item: InvoiceItem)
        fun onCategoryClick(item: InvoiceItem)
    }

    inner class InvoiceItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val closeView: ImageView = itemView.findViewById(ViewIds.iv_close)
        val nameView: TextView = itemView.findViewById(ViewIds.tv_item_name)
        val totalView: TextView = itemView.findViewById(ViewIds.tv_total_value)
        val categoryView: TextView = itemView.findViewById(ViewIds.tv_category)
        /**
         * Captured before any bind changes the tint, so it holds the layout's original value.
         */
        val defaultCategoryTint: ColorStateList? = categoryView.backgroundTintList

        init {
            // The position check ignores clicks while the holder has no adapter position, and
            // items is read at click time, so the current list is used.
            itemView.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) listener.onItemClick(items[adapterPosition]) }
            closeView.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) listener.onRemoveClick(items[adapterPosition], adapterPosition) }
            categoryView.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) listener.onCategoryClick(items[adapterPosition]) }
        }
    }
}
