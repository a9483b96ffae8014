/*
 * Adapter item with optional terms and policy text, always reporting view type 2.
 */
package com.melvania.arba.api.models

import com.melvania.arba.new_pack.plugins.adapter.AdapterItem

data class FooterPlugin(val terms: String? = null, val policy: String? = null) : AdapterItem {

    override fun getItemViewType() = 2
}
