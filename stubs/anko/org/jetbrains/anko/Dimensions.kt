// Stand-in for Anko (org.jetbrains.anko:anko-commons), which no registry here serves: a dimension
// resource in whole pixels.
package org.jetbrains.anko

import android.content.Context
import androidx.annotation.DimenRes

fun Context.dimen(@DimenRes resource: Int): Int = resources.getDimensionPixelSize(resource)
