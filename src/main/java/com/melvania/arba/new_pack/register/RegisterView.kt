/*
 * Commands the registration presenter sends: prefilled profile data, loading state, the detected
 * location and success.
 */
package com.melvania.arba.new_pack.register

import moxy.MvpView

interface RegisterView : MvpView {
    fun showUserInfo(accessToken: String?, name: String?, email: String?)
    fun showLoading(show: Boolean)
    fun showLocation(location: String?)
    fun showRegistrationSuccess()
}
