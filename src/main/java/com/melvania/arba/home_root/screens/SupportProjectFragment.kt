/*
 * Shows the support-the-project screen, with a toolbar whose back arrow dismisses it and a donate
 * button. BaseFragment builds the screen from getLayoutId and createPresenter, then calls
 * initViews on the root view. Tapping donate vibrates briefly and asks DonatePresenter for a
 * donation token. The presenter answers through the DonateView callback openDonation, which opens
 * an external payment page with the token and language as query parameters.
 */
package com.melvania.arba.home_root.screens

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.melvania.arba.R
import com.melvania.arba.donate.DonatePresenter
import com.melvania.arba.donate.DonateView
import com.melvania.arba.main.MainActivity
import com.melvania.arba.ui.base.BaseFragment
import com.melvania.arba.utils.AppUtils
import com.melvania.arba.utils.IntentUtils

class SupportProjectFragment : BaseFragment<MainActivity, DonatePresenter>(), DonateView {

    companion object {
        val TAG = SupportProjectFragment::class.simpleName
        val tag: String? get() = TAG
        /**
         * Attaches an empty arguments bundle, because the screen needs no parameters.
         */
        fun newInstance(): SupportProjectFragment {
            val args = Bundle()
            val fragment = SupportProjectFragment()
            fragment.arguments = args
            return fragment
        }
    }


    private fun setupToolbar(view: View?) {
        view?.findViewById<TextView>(R.id.tv_toolbar_title)?.text =  getString(R.string.menu_support_the_project)
        val back = view?.findViewById<TextView>(R.id.tv_toolbar_prev)
        back?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0)
        back?.setOnClickListener {
            dismiss()
        }
    }

    override fun initViews(rootView: View?) {
        setupToolbar(rootView)
        // Every tap sends a new token request, so repeated taps can open the payment page more
        // than once.
        rootView?.findViewById<Button>(R.id.but_donate)?.setOnClickListener {
            AppUtils.vibrateShort()
            presenter.requestDonateToken()
        }
    }

    override fun createPresenter() = DonatePresenter(this)

    override fun getLayoutId() = R.layout.fragment_support_project

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called back by the presenter once a token is ready, and uses the hosting activity to launch
     * the link.
     */
    override fun openDonation(token: String?, lang: String) {
        IntentUtils.openLink(activity, "https://payment.service.example/payment/create?userToken=${token}&lang=${lang}")
    }



}
