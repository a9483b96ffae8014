/*
 * Binds a PresenterContract view to BasePresenter; its init does nothing.
 */
package com.melvania.arba.company.presenter

import com.melvania.arba.mvp2.BasePresenter

class PresenterImpl(view: PresenterContract) : BasePresenter<PresenterContract>(view) {

    override fun init() {}

}
