/*
 * Lets the presenter refresh the fragment's list and close its open dialog.
 */
package com.melvania.arba.new_pack.catalog

import com.melvania.arba.new_pack.mvp.MvpView

interface CatalogView: MvpView {
    fun updateItems()
    fun dismissDialog()
}
