/*
 * Presenter for the tutorial screen whose init step does no work.
 */
package com.melvania.arba.tutorial.presenter

import com.melvania.arba.mvp2.BasePresenter
import com.melvania.arba.mvp2.BaseView

class TutorialPresenter(view: BaseView) : BasePresenter<BaseView>(view) {

  override fun init() {
  }
}
