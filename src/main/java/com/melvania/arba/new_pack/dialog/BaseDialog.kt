/*
 * Builds an AlertDialog around an inflated layout. The base constructor inflates the layout,
 * passes the view to the abstract initView, then creates the dialog with a transparent window and,
 * by default, wrap-content size. Because initView runs inside this init block, it runs before any
 * subclass field initializer or init block, so subclasses bind their views there and configure
 * them afterwards.
 */
package com.melvania.arba.new_pack.dialog

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog

abstract class BaseDialog(context: Context, layoutId: Int) {

    /**
     * Read inside the base init block, before subclass fields are set, so an override must not
     * depend on subclass state.
     */
    protected open val isWrapContent = true

    private val view: View
    protected val dialog: AlertDialog

    init {
        view = LayoutInflater.from(context).inflate(layoutId, null)
        initView(view)

        val builder = AlertDialog.Builder(context)
        builder.setView(view)

        dialog = builder.create()

        dialog.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (isWrapContent) {
                val params = WindowManager.LayoutParams()
                params.copyFrom(dialog.window?.attributes)
                params.width = WindowManager.LayoutParams.WRAP_CONTENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = params
            }
        }
    }

    @CallSuper
    open fun show() {
        dialog.show()
    }

    protected fun setWidthPercent(target: AlertDialog, percent: Int) {

        // For percent 70 on a 1080 px wide screen the width is 0.7 × 1080 = 756 px and the height
        // stays wrap-content; system display metrics give the full screen width.
        val percentInFloat = percent.toFloat() / 100
        val dm = Resources.getSystem().displayMetrics
        val rect = Rect(0, 0, dm.widthPixels, dm.heightPixels)
        val percentWidth = rect.width() * percentInFloat
        target.window?.setLayout(
            percentWidth.toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    abstract fun initView(view: View)


}
