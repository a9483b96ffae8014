/*
 * Configures the confirm layout from a mode object: message, optional title, optional no button
 * and custom button labels. Callers assign the callbacks and then call show, which also sets the
 * window width to 70 percent of the screen.
 */
package com.melvania.arba.new_pack.dialog

import android.content.Context
import android.view.View
import com.melvania.arba.R
import com.melvania.arba.binding.ConfirmDialogBinding
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.utils.ext.setVisible
import com.melvania.arba.utils.ext.setVisibleOrGone

/**
 * Klasa do wykorzystania przy pomniejszych dialogach typu TAK/NIE
 */
class ConfirmDialog(context: Context, private val mode: ConfirmDialogMode) :
    BaseDialog(context, R.layout.confirm_dialog) {


    private lateinit var binding: ConfirmDialogBinding

    var yesCallback: (() -> Unit)? = null
    var noCallback: (() -> Unit)? = null

    /**
     * Runs after the base constructor has already called initView, so binding is assigned by now.
     */
    init {
        binding.message.setText(mode.messageRes)
        setVisibleOrGone(binding.btnNo, mode.showNoButton)
        mode.titleRes?.also {
            setVisible(binding.title)
            binding.title.setText(it)
        }
        mode.yesTextRes?.also { binding.btnYes.setText(it) }
        mode.noTextRes?.also { binding.btnNo.setText(it) }
    }

    override fun initView(view: View) {
        binding = ConfirmDialogBinding.bind(view)
        with(binding) {
            // Callbacks are read at click time, so assigning them after construction still works;
            // the dialog closes after the callback either way.
            setOnClickHandler(btnYes) {
                yesCallback?.invoke()
                dialog.dismiss()
            }
            setOnClickHandler(btnNo) {
                noCallback?.invoke()
                dialog.dismiss()
            }
        }
    }

    override fun show() {
        super.show()

        setWidthPercent(dialog,70)
    }


}
