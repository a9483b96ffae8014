// Stand-in for Anko (org.jetbrains.anko:anko-commons), which no registry here serves: the input
// method manager of a context.
package org.jetbrains.anko

import android.content.Context
import android.view.inputmethod.InputMethodManager

val Context.inputMethodManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
