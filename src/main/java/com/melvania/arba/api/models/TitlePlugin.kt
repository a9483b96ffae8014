/*
 * Adapter item that carries a car name and reports view type 0.
 */
package com.melvania.arba.api.models

import com.melvania.arba.new_pack.plugins.adapter.AdapterItem

data class TitlePlugin(val carName: String) : AdapterItem {

    override fun getItemViewType() = 0

}
