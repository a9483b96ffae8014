/*
 * Binds one TagItem into a tag chip: its text, a remove icon for selected tags and, for available
 * tags, a background, icon and text colour chosen by type. A tap forwards the bound tag to the
 * callback the holder was built with.
 */
package com.melvania.arba.widgets.tag.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.utils.ext.setVisibleOrGone
import com.melvania.arba.vehicle_dsb.adapter.base.InflatingViewHolder
import com.melvania.arba.widgets.tag.TagItem

class TagViewHolder(parent: ViewGroup, val onTagSelected: (TagItem) -> Unit) : InflatingViewHolder<TagItem>(parent, R.layout.item_tag) {

    /**
     * Drawables and colours are loaded once per holder from the application context, not on every
     * bind.
     */
    private val tagBackground = ContextCompat.getDrawable(App.getComponent().getContext(), R.drawable.bg_tag)
    private val vehicleTagBackground = ContextCompat.getDrawable(App.getComponent().getContext(), R.drawable.bg_tag_vehicle_model)
    private val removeIconDark = ContextCompat.getDrawable(App.getComponent().getContext(), R.drawable.ic_close_black)
    private val removeIconWhite = ContextCompat.getDrawable(App.getComponent().getContext(), R.drawable.ic_close_white)

    private val textColorDefault = ContextCompat.getColor(App.getComponent().getContext(), R.color.colorBlack)
    private val selectedTextColor = ContextCompat.getColor(App.getComponent().getContext(), R.color.colorGoldMid)


    init {
        val rootView = itemView.rootView
        rootView.setOnClickHandler {
            // Taps that arrive before any item is bound are ignored.
            getBoundValue()?.let { tag ->
                onTagSelected(tag)
            }
        }
    }

    override fun bind(item: TagItem) {
        super.bind(item)
        // The holder is kept out of RecyclerView's reuse pool, so it is not handed to another
        // item.
        setIsRecyclable(false)

        val tagTextView = itemView.findViewById<TextView>(ViewIds.tagTextTV)
        tagTextView.text = item.text

        val removeTagButton = itemView.findViewById<ImageView>(ViewIds.removeTagBt)
        setVisibleOrGone(removeTagButton, item.selected)

        val tagRoot = itemView.findViewById<RelativeLayout>(ViewIds.tagRoot)
        // The view's selected state follows the available flag, not the selected flag.
        tagRoot.isSelected = item.available

        // Unavailable tags, and types other than 0 and 1, get no style changes here and keep
        // whatever the view already shows.
        if (item.available) {
            when (item.type) {
                0 -> { // General tag
                    tagRoot.background = tagBackground
                    removeTagButton.setImageDrawable(removeIconDark)
                    tagTextView.setTextColor(textColorDefault)
                }
                1 -> { // Vehicle model tag
                    tagRoot.background = vehicleTagBackground
                    removeTagButton.setImageDrawable(removeIconWhite)
                    tagTextView.setTextColor(selectedTextColor)
                }
            }
        }
    }

}
