/*
 * Base Moxy fragment typed by its view and presenter; showLoading does nothing unless overridden.
 */
package com.melvania.arba.new_pack.mvp

import moxy.MvpAppCompatFragment

abstract class MvpFragment<VIEW : MvpView, out PRESENTER : MvpPresenter<VIEW>>
    : MvpAppCompatFragment(), MvpView {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showLoading(show: Boolean) {}
}
