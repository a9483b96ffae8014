package com.melvania.arba.new_pack.mvp

import g.c.a.f_2

/**
 * The type bound guarantees every presenter's view implements showLoading.
 */
open class MvpPresenter<VIEW : MvpView> : f_2<VIEW>()
