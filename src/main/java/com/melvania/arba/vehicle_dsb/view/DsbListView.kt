/*
 * List screen contract built on a different BaseView than the other views here. It covers category
 * and item display, an empty state, and control of loading, refresh, enabled state, visibility and
 * progress.
 */
package com.melvania.arba.vehicle_dsb.view

import com.melvania.arba.new_pack.base.BaseView
import com.melvania.arba.vehicle_dsb.adapter.selectable.models.BlogItem
import com.melvania.arba.vehicle_dsb.adapter.selectable.models.CommunityItem

interface DsbListView : BaseView {
    fun showCategories(categories: List<CommunityItem>)
    fun showEmpty()
    fun hideLoading()
    fun showItems(items: List<BlogItem>)
    fun setEnabled(enabled: Boolean)
    fun setVisible(visible: Boolean)
    fun setRefreshing(refreshing: Boolean)
    fun setProgress(progress: Float)
}
