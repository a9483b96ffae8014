/*
 * Shared view contract that adds a loading-indicator toggle to Moxy's view.
 */
package com.melvania.arba.new_pack.mvp

interface MvpView : moxy.MvpView {
    fun showLoading(show: Boolean)
}
