package com.melvania.arba

import com.melvania.arba.new_pack.mvp.MvpPresenter

/**
 * Declares no members of its own; all behaviour comes from MvpPresenter, typed here with Any.
 */
class ObjectAdapter : MvpPresenter<Any>() {
}
