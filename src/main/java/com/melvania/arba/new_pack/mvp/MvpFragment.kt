package com.melvania.arba.new_pack.mvp

import g.c.a.c

abstract class MvpFragment<VIEW : MvpView, out PRESENTER : MvpPresenter<VIEW>>
    : c(), MvpView {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Does nothing by default; subclasses override this to show progress.
     */
    override fun showLoading(show: Boolean) {}
}
