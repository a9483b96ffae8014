/*
 * Base presenter that limits Moxy's presenter to views following the shared loading contract.
 */
package com.melvania.arba.new_pack.mvp

open class MvpPresenter<VIEW : MvpView> : moxy.MvpPresenter<VIEW>()
