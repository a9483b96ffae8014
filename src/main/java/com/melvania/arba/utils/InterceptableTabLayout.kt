/*
 * A TabLayout whose tab selection is gated by a PositionFilter: a non-null tab is selected only if
 * callback approves its position.
 */
package com.melvania.arba.utils

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class InterceptableTabLayout(context: Context, attrs: AttributeSet) : TabLayout(context, attrs) {

  /**
   * While this is null, no non-null tab can be selected at all.
   */
  internal var callback: PositionFilter? = null

  override fun selectTab(tab: TabLayout.Tab?, updateIndicator: Boolean) {
    // perform selection only if the callback allows this tab position
    if (tab != null) {
      if (callback?.isSelectable(tab.position) == true) {
        super.selectTab(tab, updateIndicator)
      }
    } else {
      super.selectTab(tab, updateIndicator)
    }
  }
}
