/*
 * Base activity joining Moxy's activity with the shared view contract; showLoading does nothing by
 * default.
 */
package com.melvania.arba.new_pack.mvp

import moxy.MvpAppCompatActivity

open class MvpActivity : MvpAppCompatActivity(),
    MvpView {

    override fun showLoading(show: Boolean) {}
}
