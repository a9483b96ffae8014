package com.melvania.arba.company.presenter

import com.melvania.arba.mvp2.BaseView

/**
 * Контракт для Presenter
 */
interface PresenterContract : BaseView
