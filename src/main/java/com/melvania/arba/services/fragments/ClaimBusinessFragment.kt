/*
 * Screen where the user enters a four-digit PIN to claim the company whose id newInstance puts in
 * the arguments. The send button reads the PIN, turns Arabic digits into English ones under an
 * Arabic locale, and hands it to ClaimPresenter. The presenter answers through onClaimedResult. On
 * success the fragment shows a toast, reports RESULT_OK to its target fragment and dismisses
 * itself. On failure it colours the PIN boxes, shakes the view and clears it one second later. A
 * highlighted support link opens the garage screen for "support".
 */
package com.melvania.arba.services.fragments

import android.animation.TimeInterpolator
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.melvania.arba.ArabicDigits
import com.melvania.arba.R
import com.melvania.arba.garage.screens.GarageFragment
import com.melvania.arba.main.MainActivity
import com.melvania.arba.services.presenter.ClaimPresenter
import com.melvania.arba.services.presenter.ClaimView
import com.melvania.arba.ui.base.BaseFragment
import com.melvania.arba.utils.AppUtils
import com.melvania.arba.widgets.clicableText.ClickableColorTextView
import com.melvania.arba.widgets.clicableText.HighlightSpan
import com.melvania.arba.widgets.clicableText.HighlightedText
import com.dpizarro.pinview.library.PinView
import kotlinx.android.synthetic.main.fragment_claim_business.*
import java.util.Locale
import kotlin.math.exp
import kotlin.math.sin

class ClaimBusinessFragment: BaseFragment<MainActivity, ClaimPresenter>(), ClaimView {

    /**
     * Sets how fast the shake envelope decays: at the end of the animation (f = 1) the amplitude
     * is exp(-2), about 0.135 of its start.
     */
    private val shakeDecay = 2.0

    /**
     * Gives three full sine periods over the shake animation.
     */
    private val shakeCycles = 3f

    /**
     * Built on the first failed claim and reused after that.
     */
    private var interpolator : TimeInterpolator? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_claim_business
    }

    companion object {

        private val TAG: String? = ClaimBusinessFragment::class.simpleName

        /**
         * The send handler reads the id back under "ARG_COMPANY_ID" and dereferences arguments
         * with !!, so the fragment should be created through this method.
         */
        fun newInstance(companyId: Int): ClaimBusinessFragment {
            val f = ClaimBusinessFragment()
            val args = Bundle()
            args.putInt("ARG_COMPANY_ID", companyId)
            f.arguments = args
            return f
        }

        fun getTag(): String? {
            return TAG
        }

    }

    // Rejects any input that is not contained in the Arabic digit set
    private object DigitsInputFilter : InputFilter {
        /**
         * Returning null keeps the inserted text, and returning "" drops it. The test asks whether
         * the whole inserted text is a substring of the allowed digit string. A single allowed
         * digit passes. Pasted text passes only if it is a contiguous run of that string.
         */
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dStart: Int, dEnd: Int): CharSequence? {
            val allowed = ArabicDigits.HELPER.arabicDigits
            return if (allowed.contains(source)) {
                null
            } else {
                ""
            }
        }
    }

    override fun createPresenter(): ClaimPresenter {
        return ClaimPresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        var pin = ""

        // The Arabic digit filter is installed only when the device language is Arabic.
        if (Locale.getDefault().language == ArabicDigits.HELPER.arabicLanguage) {
            applyDigitsFilter(pinCode, ArabicDigits.HELPER.arabicDigits)
        }

        btnSendCode?.setOnClickListener {
            // The PIN is trimmed first, and a tap does nothing unless exactly four characters
            // remain.
            pin = pinCode.pinResults.trim()
            if (pin.length == 4) {
                AppUtils.vibrateShort()

                if (Locale.getDefault().language == ArabicDigits.HELPER.arabicLanguage) {
                    // Converted so that the presenter's toInt parse receives Western digits.
                    pin = ArabicDigits.HELPER.toEnglishDigits(pin)
                }

                presenter.submitPin(arguments!!.getInt("ARG_COMPANY_ID"), pin)
            }
        }
        pinCode?.setOnCompleteListener(object: PinView.OnCompleteListener {
            override fun onComplete(complete: Boolean, pinResults: String?) {
                // The send button is enabled only while every PIN box is filled.
                btnSendCode.isEnabled = complete
                if (complete) {
                    hideKeyboard(view)
                }
            }
        })
    }

    override fun initViews(v: View?) {
        setupToolbar(v)

        val tvRequestCodeText = v?.findViewById<ClickableColorTextView>(R.id.tvRequestCodeText)
        // A tap anywhere on the text view opens the garage for "support", not only on the
        // highlighted span.
        tvRequestCodeText?.setOnClickListener { openGarageForUsername("support") }

        val highlightedStrList = ArrayList<HighlightedText>()

        highlightedStrList.add(HighlightedText(getString(R.string.user_support),
                ContextCompat.getColor(baseActivity, R.color.colorAccent),
                HighlightSpan()))

        tvRequestCodeText?.setClickableText(getString(R.string.claim_business_request_a_code_text), highlightedStrList)
    }


    /**
     * Walks the view tree recursively and sets the input type on each EditText. When customString
     * is non-null it also replaces the EditText's whole filter array with DigitsInputFilter.
     * Nested groups get customString passed on but take the default input type.
     */
    private fun applyDigitsFilter(viewGroup: ViewGroup, customString: String? = null, inputType: Int = InputType.TYPE_CLASS_TEXT) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child is EditText) {
                val editText = child as EditText
                editText.inputType = inputType
                if (customString != null) {
                    editText.filters = arrayOf<InputFilter>(ClaimBusinessFragment.DigitsInputFilter)
                }
            } else if (child is ViewGroup) {
                applyDigitsFilter(child, customString)
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called by ClaimPresenter once the claim response has a body.
     */
    override fun onClaimedResult(isClaimed: Boolean) {
        if (isClaimed) {
            onClaimSuccess()
        } else {
            shakePinView()
        }
    }

    private fun setupToolbar(view: View?) {
        val tvToolbarTitle = view?.findViewById<TextView>(R.id.tv_toolbar_title)
        tvToolbarTitle?.text = getString(R.string.claim_this_business)

        val tvToolbarPrev = view?.findViewById<TextView>(R.id.tv_toolbar_prev)
        tvToolbarPrev?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0)
        tvToolbarPrev?.setOnClickListener { dismiss() }
    }

    private fun shakePinView() {
        if (interpolator == null) {
            // Damped sine wave that produces the shake effect
            interpolator = object: TimeInterpolator{
                // Damped sine: at f = 0 it gives 0; at f = 1/12 it gives sin(π/2)·exp(-1/6) ≈
                // 0.846; at f = 1 it gives sin(6π) = 0, so the view ends where it started.
                override fun getInterpolation(f: Float): Float {
                    return (sin(shakeCycles * f * 2 * Math.PI) *
                            exp(-f * shakeDecay)).toFloat()
                }
            }
        }

        pinCode.setColorTextPinBoxes(R.color.colorDelete)

        // The -100 px offset is scaled by the interpolated value, so the view swings up to about
        // 85 px left and also swings right on the negative half-waves.
        pinCode.animate()
                .xBy(-100f)
                .setInterpolator(interpolator)
                .setDuration(500)
                .start()

        // Runs after 1000 ms, which is past the 500 ms shake. Safe calls skip the reset if the
        // synthetic view is already gone.
        Handler().postDelayed(Runnable {
            pinCode?.clear()
            pinCode?.setColorTextPinBoxes(R.color.colorGraySecondary)}, 1000)
    }

    private fun onClaimSuccess() {
        Toast.makeText(baseActivity, R.string.text_company_udpated, Toast.LENGTH_SHORT).show()
        // The target fragment is notified before this fragment is dismissed.
        returnToTarget()
        dismiss()
    }

    private fun returnToTarget() {
        val targetFragment = targetFragment
        // With no target fragment, nothing is reported.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
    }

    private fun openGarageForUsername(username: String?) {
        // The username is wrapped using the at_username format resource.
        val usernameWithAt = String.format(Locale.getDefault(), getString(R.string.at_username), username)
        addFragment(R.id.container_main, GarageFragment.newInstanceForUsername(usernameWithAt), GarageFragment.TAG)
    }
}
