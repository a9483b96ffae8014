/*
 * Screen for writing a new review of a company or editing an existing one, with a comment, a star
 * rating and optional service tags. The presenter is built from the intent's company and review
 * extras, fills the form when editing, and supplies the company's services to show as tags. The
 * toolbar's done button checks the comment and passes the text and a whole-number mark to the
 * presenter. When the save succeeds, the screen returns RESULT_OK with a reload flag and closes.
 */
package com.melvania.arba.services.review.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.melvania.arba.R
import com.melvania.arba.api.models.ReviewPostModel
import com.melvania.arba.carcreation.model.FilterItem
import com.melvania.arba.di.AppComponent
import com.melvania.arba.base.BaseMvpActivity
import com.melvania.arba.utils.ext.visible as show
import com.melvania.arba.widgets.tag.TagItem
import com.melvania.arba.widgets.tag.TagsSelectionView
import kotlinx.android.synthetic.main.activity_review_create.*

class ReviewCreateActivity : BaseMvpActivity<ReviewCreatePresenter>(), ReviewCreateView {
    override fun getLayoutId() = R.layout.activity_review_create

    override fun injectComponent(appComponent: AppComponent) = Unit

    // Whenever the rating listener sees a value below one star, it sets it back to 1, so a user
    // dragging to 0 or 0.5 ends at 1.
    override fun initViews() {
        // A review needs at least one star
        ratingBarReview.setOnRatingBarChangeListener { ratingBar, rating, _ ->
            if (rating < 1f)
                ratingBar.rating = 1f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slide-in animation for opening; onPause plays the reverse slide on exit.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
        setupToolbar()
    }

    override fun onPause() {
        super.onPause()
        // Runs only when the activity is finishing, so the exit slide is not applied when another
        // screen merely covers this one.
        if (isFinishing) overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    private fun setupToolbar() {
        tv_toolbar_title.text = getString(R.string.company_review_new)
        tv_toolbar_prev.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0)
        tv_toolbar_prev.setOnClickListener { finish() }
        tv_toolbar_next.text = getString(R.string.all_done)
        // The done button is the only path to saving.
        tv_toolbar_next.setOnClickListener { submitReview() }
    }

    private fun submitReview() {
        val comment = et_review_comment.text.toString()
        // isBlank treats whitespace-only text as empty, so "   " shows the not-enough-data toast
        // and nothing is sent.
        if (comment.isBlank()) {
            Toast.makeText(this, R.string.create_post_not_enough_data, Toast.LENGTH_SHORT).show()
        } else {
            // toInt truncates, so a rating of 3.5 is sent as mark 3.
            val mark = ratingBarReview.rating.toInt()
            presenter.submit(comment, mark)
        }
    }

    // Called by the presenter's init only when an existing review was passed in.
    override fun fillForm(reviewPostModel: ReviewPostModel) {
        et_review_comment.setText(reviewPostModel.text)
        ratingBarReview.rating = reviewPostModel.stars
    }

    override fun showServices(items: List<FilterItem>) {
        // With an empty list nothing is changed, so the tag view stays as the layout defines it.
        if (items.isNotEmpty()) {
            // No limit on how many services can be picked.
            tagSelectionView.maxSelectedCount = Integer.MAX_VALUE
            // All loaded services become options, and the edited review's services are
            // preselected, or none for a new review.
            tagSelectionView.setTags(
            items.map { si ->TagItem(
            si.id,
            si.name
        )
      },
            presenter.review?.services?.map { TagItem(it.id, it.name) } ?: arrayListOf<TagItem>()
            )

                tagSelectionView.show()
                tagSelectionView.setInviteMessage(getString(R.string.text_select_services))
            tagSelectionView.onSelectionListChanged = object : TagsSelectionView.OnSelectionChangedListener {
                    override fun onSelectionChanged(list: List<TagItem>) {
                        // Each change replaces the presenter's whole id list, and submit later
                        // sends that list.
                        presenter.selectedServiceIds = list.map { it.id }
                    }
                }
        }
    }

    // Create and update return the same result, so the caller reloads its reviews either way.
    override fun onReviewCreated() {
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("KEY_NEED_RELOAD_REVIEWS", true)
        })
        finish()
    }
    override fun onReviewUpdated() {
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("KEY_NEED_RELOAD_REVIEWS", true)
        })
        finish()
    }



    // Either extra may be null: a null review means create mode, and a null company makes loading
    // services and creating report an error.
    override fun createPresenter() = ReviewCreatePresenter(this,
        intent.getParcelableExtra("KEY_COMPANY"),
        intent.getParcelableExtra("KEY_REVIEW")
    )

    override fun showError(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }
}
