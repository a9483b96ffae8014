/*
 * Adapts TextWatcher to one lambda that receives the full current text after every edit; the other
 * two notifications have no outside effect.
 */
package com.melvania.arba.new_pack.utils.view

import android.text.Editable
import android.text.TextWatcher

class SimpleTextWatcher(private val onChanged: (String) -> Unit) : TextWatcher {

    private var beforeCallback: ((String) -> Unit)? = null

    override fun afterTextChanged(s: Editable) {
        onChanged(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        beforeCallback?.invoke(s.toString())
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

}
