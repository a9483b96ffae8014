/*
 * Forwards a row click to the holder's callback with the bound channel and the position read at
 * click time, not at bind time.
 */
package com.melvania.arba.new_pack.membership.adapter

import android.view.View
import com.melvania.arba.api.models.ChannelModel

class ChannelClickListener(
    private val holder: ChannelViewHolder,
    private val model: ChannelModel) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.onItemClick(model, holder.adapterPosition)
    }
}
