/*
 * Non-cancelable progress dialog showing a label and a frame animation that starts as soon as the
 * dialog is constructed.
 */
package com.melvania.arba.new_pack.dialog

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import com.melvania.arba.R
import com.melvania.arba.binding.LoadingDialogBinding

class LoadingDialog(context: Context, text: String? = null) : AppCompatDialog(context) {

    init {

        val binding = LoadingDialogBinding.inflate(LayoutInflater.from(context)).also {
            setContentView(it.root)
        }

        // A null text falls back to a string resource.
        binding.tvLoading.text = text ?: context.getString(R.string.com_facebook_loading)

        (binding.loadingAnimation.background as AnimationDrawable).start()
        // Back presses and outside taps cannot dismiss it, so the owner must call dismiss.
        setCancelable(false)
    }
}
