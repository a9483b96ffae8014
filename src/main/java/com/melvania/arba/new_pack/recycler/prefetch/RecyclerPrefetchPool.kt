package com.melvania.arba.new_pack.recycler.prefetch

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.factorInCreateTime
import kotlinx.coroutines.CoroutineScope

/**
 * A view pool filled ahead of time by a ViewHolderCreator; holders the list creates itself count
 * toward each view type's bound.
 */
class RecyclerPrefetchPool(activity: Activity, scope: CoroutineScope) : RecyclerView.RecycledViewPool(), HolderPrefetcher {

    private val creator = ViewHolderCreator(activity, scope, ::putCreatedView)

    fun start() = creator.prepare()

    override fun prefetch(viewType: Int, count: Int, holderCreator: (ViewGroup, Int) -> RecyclerView.ViewHolder) {
        setMaxRecycledViews(viewType, count)
        creator.setPrefetchBound(holderCreator, viewType, count)
    }

    override fun getRecycledView(viewType: Int): RecyclerView.ViewHolder? {
        val holder = super.getRecycledView(viewType)
        // An empty pool makes the list create the holder itself.
        if (holder == null) creator.itemCreatedOutside(viewType)
        return holder
    }

    private fun putCreatedView(holder: RecyclerView.ViewHolder, creationTimeNs: Long) {
        factorInCreateTime(this, holder.itemViewType, creationTimeNs)
        putRecycledView(holder)
    }
}
