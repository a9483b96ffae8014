/*
 * TextView styling helpers: a title look, and left-to-right layout for numbers when the default
 * locale language is the one ArabicDigits.HELPER reports.
 */
package com.melvania.arba.new_pack.badges

import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.melvania.arba.ArabicDigits
import com.melvania.arba.R
import androidx.core.content.ContextCompat
import java.util.Locale

fun TextView.applyTitleStyle() {
    // The textSize setter interprets the value as sp.
    this.textSize = 18f
    this.setTextColor(ContextCompat.getColor(this.context, R.color.colorMetallic))
    this.typeface = ResourcesCompat.getFont(this.context, R.font.font_bold_new)
}

fun TextView.prepareNumberWithSpacesIfArabic() {
    val locale = Locale.getDefault()

    // Compares against Locale.getDefault at call time, so a later locale change does not update
    // views already prepared.
    if (locale.language == ArabicDigits.HELPER.arabicLanguage) {
        this.onlyLTR()
        // With the layout forced to LTR, TEXT_END aligns the text to the right edge.
        this.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
    }
}

fun TextView.onlyLTR() {
    this.layoutDirection = View.LAYOUT_DIRECTION_LTR
}

object TextViewUtils {
    fun applyTitleStyle(textView: TextView) = textView.applyTitleStyle()
    fun onlyLTR(textView: TextView) = textView.onlyLTR()
}
