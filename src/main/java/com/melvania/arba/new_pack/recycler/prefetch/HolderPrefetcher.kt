package com.melvania.arba.new_pack.recycler.prefetch

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Creates up to count holders of viewType ahead of time with holderCreator. */
interface HolderPrefetcher {
    fun prefetch(viewType: Int, count: Int, holderCreator: (ViewGroup, Int) -> RecyclerView.ViewHolder)
}
