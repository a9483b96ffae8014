/*
 * Number helpers for EditText: live digit grouping while typing, parsing grouped input back to an
 * Int, and normalising decimal strings.
 */
package com.melvania.arba.new_pack.badges

import android.annotation.SuppressLint
import android.widget.EditText
import com.melvania.arba.new_pack.utils.view.SimpleTextWatcher
import com.melvania.arba.utils.TextUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

private val symbols = DecimalFormatSymbols(Locale.getDefault()).apply {
    decimalSeparator = '.'
    groupingSeparator = ' '
    setDigit('#')
}

@SuppressLint("ConstantLocale")
private val decimalFormat = DecimalFormat("#,##0.00", symbols).apply {
    groupingSize = 3
}


/**
 * Aligns the field for Arabic locales and then attaches a watcher that rewrites the text through
 * TextUtils.getStringNumberPretty on every change.
 */
fun EditText.numberWithSpacesInput() {
    this.prepareNumberWithSpacesIfArabic()

    // Declared before assignment so the lambda can refer to its own watcher.
    var watcher: SimpleTextWatcher? = null

    watcher = SimpleTextWatcher { s ->
        this.removeTextChangedListener(watcher)

        val prettyNumber = TextUtils.getStringNumberPretty(s)

        this.setText(prettyNumber)
        this.addTextChangedListener(watcher)

        try {
            // The cursor is always moved to the end, so edits in the middle of the number put the
            // cursor back at the end.
            this.setSelection(prettyNumber.length)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    this.addTextChangedListener(watcher)
}

/**
 * Blank, non-numeric or overflowing text all yield 0. For example, "12 500" gives 12500, while
 * "1.5" gives 0.
 */
fun EditText.getNumber(): Int {
    if (text.isBlank()) {
        return 0
    }

    return try {
        text.toString().replace(" ", "").toInt()
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

/**
 * Trims, removes spaces and turns commas into dots: " 1 234,5 " becomes "1234.5".
 */
fun String.prepareForNumber(): String {
    return this.trim().replace(" ", "")
        .replace(',', '.')
}

object NumberFormatUtils {
    @JvmStatic fun numberWithSpacesInput(editText: EditText) = editText.numberWithSpacesInput()
    @JvmStatic fun getNumber(editText: EditText) = editText.getNumber()
    @JvmStatic fun prepareForNumber(text: String) = text.prepareForNumber()
}
