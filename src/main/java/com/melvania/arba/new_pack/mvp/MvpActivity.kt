package com.melvania.arba.new_pack.mvp

import g.c.a.b

open class MvpActivity : b(),
    MvpView {

    /**
     * Does nothing by default; subclasses override this to show progress.
     */
    override fun showLoading(show: Boolean) {}
}
