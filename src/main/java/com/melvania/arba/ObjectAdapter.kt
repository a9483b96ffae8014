package com.melvania.arba

import com.melvania.arba.new_pack.mvp.MvpPresenter
import com.melvania.arba.new_pack.mvp.MvpView

/**
 * Declares no members of its own; all behaviour comes from MvpPresenter, typed here with MvpView.
 */
class ObjectAdapter : MvpPresenter<MvpView>() {
}
