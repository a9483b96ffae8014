/*
 * Supplies the tutorial pager with one view per layout id, inflating each on demand and removing
 * it when the pager discards it. The first slide shows the version name, and a click on the last
 * slide's icon_usual is reported to the listener. Page views are used as the pager's keys and are
 * matched by identity in isViewFromObject.
 */
package com.melvania.arba.tutorial.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.melvania.arba.App
import kotlinx.android.synthetic.main.item_tutorial_0.view.*
import kotlinx.android.synthetic.main.item_tutorial_the_last_slide.view.*

class TutorialPagerAdapter(
  private val layouts: IntArray,
  private val versionName: String,
  private val listener: OnTutorialFinishListener
) : PagerAdapter() {

  override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    // The cast expects every slide layout's root to be a ConstraintLayout.
    container.removeView(`object` as ConstraintLayout)
  }

  override fun getCount(): Int = layouts.size

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    // Inflates through the application context from App, not the container's context.
    val layoutInflater = App.getAppComponent().context().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val layout = layoutInflater.inflate(layouts[position], container, false)
    if (position == 0) {
      layout.tutorial_version.text = versionName
    }
    if (position == layouts.lastIndex) {
      layout.icon_usual.setOnClickListener {
        listener.onTutorialFinish()
      }
    }
    container.addView(layout, 0)
    return layout
  }

  // POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager recreate
  // all pages.
  override fun getItemPosition(`object`: Any): Int = POSITION_NONE

  override fun isViewFromObject(view: View, `object`: Any): Boolean = (view === `object`)

  interface OnTutorialFinishListener {
    fun onTutorialFinish()
  }
}
