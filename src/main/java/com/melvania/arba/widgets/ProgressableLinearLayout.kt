/*
 * Frame layout that swaps between a progress view and one content child. The constructor reads two
 * resource ids from styled attributes and inflates the optional progress layout into itself. Each
 * added child is checked against the root id to find the content view. Setting showProgress then
 * makes one of the two visible and the other invisible.
 */
package com.melvania.arba.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.melvania.arba.AttributeIds
import com.melvania.arba.utils.ext.setVisibleOrInvisible

class ProgressableLinearLayout(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {
    private var progressView: View? = null
    private var contentView: View? = null
    private val rootId: Int
    var showProgress: Boolean = false
        set(value) {
            field = value
            applyProgressState(showProgress)
        }

    fun applyProgressState(show: Boolean) {
        progressView?.setVisibleOrInvisible(show)
        contentView?.setVisibleOrInvisible(!show)
    }


    init {
        val a =
            context.obtainStyledAttributes(attributeSet, AttributeIds.pairAttrIds)
        // Index 0 holds the content root id and index 1 the progress layout; a missing root id
        // makes construction fail, while a missing progress layout leaves progressView null.
        val pbId = a.getResourceId(1, 0)
        rootId = a.getResourceId(0, -1)
        if (rootId == -1) throw IllegalStateException("Root id parametr not set")
        if (pbId != 0) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            progressView = inflater.inflate(pbId, this, false)
            addView(progressView)
            progressView?.setVisibleOrInvisible(showProgress)
        }
        applyProgressState(showProgress)

        a.recycle()
    }


    /**
     * All children are rescanned after every add, so content inflated from XML after construction
     * is still found; if several children share the root id, the last one wins.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        (0 until childCount).map { getChildAt(it) }.forEach { if(it.id == rootId) { contentView = it } }
        applyProgressState(showProgress)
    }
}
