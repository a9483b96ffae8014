package com.melvania.arba.new_pack.mvp

import g.c.a.h_2

/**
 * Anything hosting a presenter must be able to toggle loading state.
 */
interface MvpView : h_2 {
    fun showLoading(show: Boolean)
}
