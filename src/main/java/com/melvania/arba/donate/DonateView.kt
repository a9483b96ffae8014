/*
 * Contract for a screen that can launch donation with a token.
 */
package com.melvania.arba.donate

import com.melvania.arba.mvp2.BaseView

interface DonateView : BaseView {

    fun openDonation(token: String?, languageCode: String)
}
