/*
 * Rows report a view type that PluginsAdapter maps to a holder.
 */
package com.melvania.arba.new_pack.plugins.adapter

interface AdapterItem {

    fun getItemViewType(): Int

}
