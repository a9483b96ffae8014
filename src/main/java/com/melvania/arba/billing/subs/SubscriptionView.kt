/*
 * Callbacks the presenter uses to update the subscription screen.
 */
package com.melvania.arba.billing.subs

import com.melvania.arba.mvp2.BaseView

interface SubscriptionView : BaseView {
    fun onSubscribed()
    fun setButtonPrice(text: String)
    fun showMaxMessage()
}
