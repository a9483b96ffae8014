/*
 * Lets a lambda serve as a SwipeRefreshLayout listener, running it on each refresh gesture.
 */
package com.melvania.arba.new_pack.ui.vehicle.stats

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshListener(private val refreshAction: () -> Unit) :
        SwipeRefreshLayout.OnRefreshListener
{
    override fun onRefresh()
    {
        refreshAction()
    }
}
