/*
 * Shows the subscription purchase screen for either a channel or a company and hands all billing
 * decisions to SubscriptionPresenter. The presenter is built from the channel and company extras
 * of the launching intent, and whether a channel was passed decides the animated icon, the texts
 * and which products are sold. initViews fills the screen and sends buy-button taps to
 * presenter.purchase, while the presenter calls back setButtonPrice, showMaxMessage and
 * onSubscribed. After a successful upgrade the activity returns RESULT_OK and closes, with slide
 * animations on entry and exit.
 */
package com.melvania.arba.billing.subs

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.ChannelModel
import com.melvania.arba.api.models.CompanyModel
import com.melvania.arba.di.AppComponent
import com.melvania.arba.multiclickabletextview.ClickableTarget
import com.melvania.arba.multiclickabletextview.MultiClickableTextView
import com.melvania.arba.base.BaseMvpActivity
import com.melvania.arba.utils.IntentUtils
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.widgets.clicableText.HighlightSpan
import com.bumptech.glide.Glide
import java.util.Locale

class SubscriptionActivity  : BaseMvpActivity<SubscriptionPresenter>(), SubscriptionView {

    /**
     * Language code from a string resource, lowercased with the default locale and inserted into
     * the help, terms and privacy URLs; it is re-read on every access.
     */
    private val lowercaseLanguage: String
        get() = getString(R.string.login_guest_language).lowercase(Locale.getDefault())

    override fun createPresenter(): SubscriptionPresenter {
        // Either extra may be missing; a null channel puts the presenter in company mode even when
        // the company is also null.
        return SubscriptionPresenter(
            this,
            intent.getParcelableExtra<ChannelModel>("KEY_CHANNEL"),
            intent.getParcelableExtra<CompanyModel>("KEY_COMPANY")
        )
    }

    /**
     * Nothing to inject, because the presenter fetches its dependencies from App.getComponent()
     * itself.
     */
    override fun injectComponent(appComponent: AppComponent) {

    }

    override fun onSubscribed() {
        // The presenter calls this only after the backend accepted the purchase, so RESULT_OK
        // tells the caller the subscription is recorded.
        setResult(Activity.RESULT_OK)
        finish();
    }

    override fun showMaxMessage() {
        Toast.makeText(this, R.string.subscription_max_message,Toast.LENGTH_LONG).show()
    }

    override fun setButtonPrice(text: String) {
        // Receives the first product's formatted price from the presenter's product query and
        // fills the button's format string; the safe call skips the update if the button is not
        // found.
        findViewById<AppCompatButton>(ViewIds.buySubsButton)?.text = getString(R.string.subscribtion_button, text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Slides in from the right; onPause plays the reverse slide only when the activity is
        // finishing.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)

        setupToolbar()
    }

    override fun onPause() {
        super.onPause()
        // Only a finishing activity gets the back animation, so pausing for another screen such as
        // the billing flow leaves transitions unchanged.
        if(this.isFinishing){
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
        }
    }

    private fun setupToolbar() {
        findViewById<TextView>(ViewIds.tv_toolbar_title).text = getString(R.string.subscription_title)
        findViewById<TextView>(ViewIds.tv_toolbar_back).setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_back_arrow,
            0,
            0,
            0
        )

        findViewById<TextView>(ViewIds.tv_toolbar_back).setOnClickListener {
            finish()
        }
    }

    override fun initViews() {
        // Same mode check as the texts below: channel mode loads the channel GIF, anything else
        // loads the company one.
        Glide.with(this)
            .asGif()
            .load(if(presenter.isChannel()) R.drawable.ic_subs_channel else R.drawable.ic_subs_company)
            .into(findViewById<ImageView>(ViewIds.ivIcon))


        // The tap only forwards to the presenter, which picks the product or shows the limit
        // message.
        findViewById<AppCompatButton>(ViewIds.buySubsButton).setOnClickHandler {
            presenter.purchase()
        }

        if (presenter.isChannel()){
            findViewById<TextView>(ViewIds.headerTV).text = getString(R.string.subscription_channel_title)
            findViewById<TextView>(ViewIds.mainTV).text = getString(R.string.subscription_channel_text)
        } else {
            findViewById<TextView>(ViewIds.headerTV).text = getString(R.string.subscription_company_title)
            findViewById<TextView>(ViewIds.mainTV).text = getString(R.string.subscription_company_text)
        }

        // The language is read once here for the Learn more link, while the terms links read
        // lowercaseLanguage again at click time.
        val lang = this.lowercaseLanguage
        findViewById<MultiClickableTextView>(ViewIds.termsTV).setClickableTexts(
            getString(R.string.subscription_terms),
            buildTermsList()
        )

        findViewById<AppCompatTextView>(ViewIds.learnMoreTV).setOnClickHandler {
            IntentUtils.openInChrome(getString(R.string.subscription_https_premium_features, lang), this)
        }
    }

    /**
     * Two targets in fixed order, terms and then privacy, each pairing a phrase from resources
     * with a span that opens the localized URL.
     */
    private fun buildTermsList(): MutableList<ClickableTarget> {
        val dataList: MutableList<ClickableTarget> = mutableListOf()
        dataList.add(ClickableTarget(getString(R.string.subscription_terms_1), object : HighlightSpan() {
            override fun onClick(view: View) {
                IntentUtils.openInChrome(getString(R.string.subscription_https_terms, lowercaseLanguage), this@SubscriptionActivity)
            }
        }))
        dataList.add(ClickableTarget(getString(R.string.subscription_terms_2), object : HighlightSpan() {
            override fun onClick(view: View) {
                IntentUtils.openInChrome(getString(R.string.subscription_https_privacy, lowercaseLanguage), this@SubscriptionActivity)
            }
        }))

        return dataList
    }

    override fun getLayoutId() = R.layout.activity_subscription

}
