// Stand-in for Anko (org.jetbrains.anko:anko-commons), which no registry here serves: the text
// colour resource property.
package org.jetbrains.anko

import android.widget.TextView
import androidx.core.content.ContextCompat

var TextView.textColorResource: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(colorId) = setTextColor(ContextCompat.getColor(context, colorId))
