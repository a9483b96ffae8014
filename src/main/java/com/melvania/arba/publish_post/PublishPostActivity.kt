/*
 * Activity that hosts the post-publishing flow: it reads a PostDraft from its launch intent and
 * shows SelectPostDestinationFragment with it. createIntent stores the draft under the same key
 * that getPostDestination reads back, and finishWithOk returns RESULT_OK to the caller.
 */
package com.melvania.arba.publish_post

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.melvania.arba.R
import com.melvania.arba.di.AppComponent
import com.melvania.arba.base.BaseMvpActivity
import com.melvania.arba.vehicle_dsb.SelectPostDestinationFragment
import com.melvania.arba.vehicle_dsb.post.PostDraft

class PublishPostActivity: BaseMvpActivity<com.melvania.arba.publish_post.PublishPostPresenter>(), com.melvania.arba.publish_post.PublishPostPresenter.PublishPostView{
    override fun getLayoutId(): Int = R.layout.activity_publish_post
    override fun injectComponent(appComponent: AppComponent) {}


    override fun initViews() {
        replaceFragmentWithTag(CONTAINER_ID, SelectPostDestinationFragment.Factory.newInstance(getPostDestination()), SelectPostDestinationFragment.Factory.TAG)
    }

    /**
     * Throws if the extra is missing or is not a PostDraft, so launch this through createIntent.
     */
    private fun getPostDestination(): PostDraft = intent.getParcelableExtra<Parcelable>(EXTRA_KEY)!! as PostDraft

    companion object LAUNCHER {
        private val CONTAINER_ID = R.id.container_publish_post
        private val EXTRA_KEY = "PARAM"

        /**
         * Exposes the private key so other code can read or write the same extra.
         */
        val extraKey: String
            get() = EXTRA_KEY

        fun createIntent(context: Context, postDraft: PostDraft): Intent {
            val intent = Intent(context, PublishPostActivity::class.java)
            intent.putExtra(extraKey, postDraft)
            return intent
        }
    }

    override fun createPresenter() = PublishPostPresenter(this)

    fun finishWithOk() {
        // No data intent is sent back, so the caller gets only the result code.
        setResult(Activity.RESULT_OK, null)
        finish()
    }
}
