/*
 * Callback through which ClaimPresenter delivers the claim outcome to its screen.
 */
package com.melvania.arba.services.presenter

import com.melvania.arba.mvp2.BaseView

interface ClaimView: BaseView  {

    fun onClaimedResult(isClaimed: Boolean)
}
