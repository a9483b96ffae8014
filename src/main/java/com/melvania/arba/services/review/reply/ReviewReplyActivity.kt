/*
 * Displays one review post in the shared journal-post card layout and lets the user follow its
 * author or send a reply comment. The review arrives in the "KEY_REVIEW" extra and is handed to
 * ReviewReplyPresenter, whose init calls back showReview to fill in the avatar, name, caption,
 * rating, car subtitle and service tags. A follow tap goes to the presenter, and the result comes
 * back through onFollowChanged, which stores the server message as the author's follow state and
 * redraws the button. A successful comment closes the screen with RESULT_OK and a reload flag for
 * the caller.
 */
package com.melvania.arba.services.review.reply

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.MultiAutoCompleteTextView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.CompanyModel
import com.melvania.arba.api.models.FilterModel
import com.melvania.arba.api.models.ReviewPostModel
import com.melvania.arba.app.helpers.PrefsStore
import com.melvania.arba.base.BaseMvpActivity
import com.melvania.arba.di.AppComponent
import com.melvania.arba.utils.AppUtils
import com.melvania.arba.utils.DateTimeUtils
import com.melvania.arba.utils.TextUtils
import com.melvania.arba.utils.ext.setGone
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.widgets.ExpandableTextView
import com.melvania.arba.widgets.rating.RatingBarSmall
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexboxLayout
import de.hdodenhof.circleimageview.CircleImageView

class ReviewReplyActivity : BaseMvpActivity<ReviewReplyPresenter>(),
    ReviewReplyView {

    /**
     * Read only by updateFollowButton, to tell whether the signed-in user wrote the review.
     */
    private val preferences: PrefsStore = App.getComponent().preferences()

    override fun createPresenter(): ReviewReplyPresenter {
        // The extra may be absent. The presenter then holds a null review, and postComment reports
        // an error without sending anything.
        return ReviewReplyPresenter(this, intent.getParcelableExtra("KEY_REVIEW"))

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_review_reply
    }


    /**
     * Nothing is injected here; preferences and the repository are taken from App.getComponent()
     * directly.
     */
    override fun injectComponent(component: AppComponent) {
    }

    /**
     * Updates the follow button text, text color and click handler for the review author
     */
    private fun updateFollowButton(reviewPostModel: ReviewPostModel?) {
        val followText = findViewById<TextView>(ViewIds.tv_follow)

        // Nothing is changed when the signed-in user is the author, so the follow view keeps its
        // layout state for one's own review.
        if (preferences
                .getUserId() != reviewPostModel?.user_id
        ) {
            val follow = reviewPostModel?.user?.follow
            // A missing state and "unfollow" both count as not followed: accent colour, follow
            // text, and a tap that starts a follow request. The three checks are independent, so a
            // value matching none of them leaves the text, colour and listener from the previous
            // call in place.
            if (follow == null || follow == "unfollow") {
                followText.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorAccent
                    )
                )
                followText.text =
                    getString(R.string.text_follow)
                followText.setOnClickListener {
                    followUser(reviewPostModel, 0)
                }
            }
            // The nullable equals returns false for a null state, so null is handled only by the
            // branch above.
            if (reviewPostModel?.user?.follow.equals("follow")) {
                followText.setTextColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.black
                    )
                )
                followText.text =
                    getString(R.string.text_following)
                // With the listener removed, tapping "following" does nothing; no unfollow action
                // is offered on this screen.
                followText.setOnClickListener(null)
            }
            if (reviewPostModel?.user?.follow.equals("confirmation")) {
                // "confirmation" means a follow request is pending. It is shown as requested, with
                // no tap action.
                followText.text = getString(R.string.text_requested)
                followText.setTextColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.black
                    )
                )
                followText.setOnClickListener(null)
            }


        }
    }


    @SuppressLint("SetTextI18n")
    override fun showReview(
        reviewPostModel: ReviewPostModel?
    ) {
        // Two header icons of the shared post layout are hidden on this screen.
        setGone(findViewById<ImageView>(ViewIds.iv_item_journal_post_more))
        setGone(findViewById<ImageView>(ViewIds.test))

        // A null user or a null flag counts as false for both badge arguments.
        AppUtils.setVerifiedBadge(findViewById<ImageView>(ViewIds.iv_item_journal_post_verified), reviewPostModel?.user?.verified == true, reviewPostModel?.user?.verified_special == true)
        updateFollowButton(reviewPostModel)
        showServiceTags(reviewPostModel?.services)



        val imageUrl =
            reviewPostModel?.user?.avatar

        // An AnimationDrawable does not run by itself, so it is started before being used as
        // Glide's placeholder while the avatar loads.
        val anim = getDrawable(R.drawable.anim_square_loading) as AnimationDrawable

        anim.start()
        // A null avatar URL makes Glide load the bundled default avatar resource instead.
        Glide.with(this)
            .asDrawable()
            .load(
                imageUrl
                    ?: R.drawable.ic_avatar_normal
            )
            .apply(RequestOptions.placeholderOf(anim))
            .into(findViewById<CircleImageView>(ViewIds.iv_item_journal_post_avatar))


        findViewById<TextView>(ViewIds.tv_item_journal_post_name).text =
            reviewPostModel?.user?.name

        val text =
            reviewPostModel?.text

        // The caption is set only when both the author name and the text exist; otherwise it keeps
        // its layout text.
        if (reviewPostModel?.user?.name != null && text != null
        ) {
            findViewById<ExpandableTextView>(ViewIds.tv_item_journal_post_caption).text =
                text
        }

        // The rating bar is left unchanged for a null review; otherwise stars is converted to the
        // bar's float rating.
        if (reviewPostModel != null) {
            findViewById<RatingBarSmall>(ViewIds.rating_bar)
                .rating = reviewPostModel.stars.toFloat()
        }

        // Only the user's first car is used, and the subtitle is written only when that car has a
        // location.
        val car =
            reviewPostModel?.user?.car?.getOrNull(0)

        if (car?.location != null) {
            val location =
                car.location!!.name
            // The !! holds because car was reached through reviewPostModel, so the review is
            // non-null here. created_at is parsed as a UTC timestamp and turned into relative
            // text.
            val date = DateTimeUtils.formatTimeAgo(DateTimeUtils.parseUtcDate(reviewPostModel!!.created_at, null))

            val carName = car.let {
                TextUtils.formatCarName(
                    it.mark,
                    it.model,
                    it.submodel
                )
            }

            // The label is filled with the formatted car name and the location name. " • " and the
            // relative date are appended only when formatTimeAgo returned non-null.
            findViewById<TextView>(ViewIds.tv_item_journal_post_model).text =
                getString(
                    R.string.logbook_car_model_label,
                    carName,
                    location
                ).plus(if (date != null) " \u2022 $date" else "")
        }

        // The card's built-in reply area is hidden; this screen sends comments through its own
        // et_comment field.
        setGone(findViewById<RelativeLayout>(ViewIds.replyLayout))

    }

    private fun showServiceTags(companyFilterModels: List<FilterModel>?) {
        // A null or empty list hides the tag container entirely.
        if (companyFilterModels.isNullOrEmpty()) {
            findViewById<FlexboxLayout>(ViewIds.container_service_list).visibility =
                View.GONE
            return
        }

        findViewById<FlexboxLayout>(ViewIds.container_service_list).visibility =
            View.VISIBLE

        // Each filter with a non-empty name becomes one chip. Null names are skipped by let, and
        // empty ones by the labelled return, which moves on to the next model.
        companyFilterModels.forEach { model ->
            model.name?.let {
                if (it.isEmpty())
                    return@forEach

                val v = LayoutInflater.from(this)
                    .inflate(R.layout.item_tag, null, false)


                v.findViewById<TextView>(R.id.tagTextTV).text =
                    it
                // Chips are read-only here: the remove button is hidden and the root is drawn
                // selected on the tag background.
                v.findViewById<View>(R.id.removeTagBt).visibility =
                    View.GONE
                v.findViewById<View>(R.id.tagRoot).setBackgroundResource(R.drawable.bg_tag)
                v.findViewById<View>(R.id.tagRoot).isSelected = true

                findViewById<FlexboxLayout>(ViewIds.container_service_list).addView(v)
            }
        }
    }

    private fun setupToolbar() {
        // The company comes from the "KEY_COMPANY" extra; without it the title is set to null and
        // shows empty.
        val company =
            intent.getParcelableExtra<CompanyModel>("KEY_COMPANY")

        findViewById<TextView>(ViewIds.tv_toolbar_title).text =
            company?.name

        findViewById<TextView>(ViewIds.tv_toolbar_back)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_back_arrow,
                0,
                0,
                0
            )

        // Back only finishes the activity, so the caller gets the default cancelled result.
        findViewById<TextView>(ViewIds.tv_toolbar_back).setOnClickListener {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Slides this screen in from the right; onPause plays the mirror animation when the screen
        // closes.
        overridePendingTransition(
            R.anim.enter_from_right,
            R.anim.exit_to_left
        )
        setupToolbar()
    }

    override fun onPause() {
        super.onPause()
        // The reverse slide is applied only when the activity is finishing, not on an ordinary
        // pause.
        if (isFinishing)
            overridePendingTransition(
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )

    }

    override fun initViews() {
        findViewById<ImageView>(ViewIds.iv_comments_send).setOnClickHandler {
            val comment =
                findViewById<MultiAutoCompleteTextView>(ViewIds.et_comment)
                    .text.toString()

            // Empty or whitespace-only text shows a toast and sends nothing, and the field keeps
            // what was typed.
            if (comment.isBlank()) {
                Toast.makeText(this, R.string.create_post_not_enough_data, Toast.LENGTH_SHORT)
                    .show()

                return@setOnClickHandler
            }

            // The presenter posts asynchronously, and the outcome arrives in onCommentSent or
            // onCommentError.
            presenter.postComment(comment)

        }
    }

    /**
     * Entry point for the follow tap; it sends the author's user id to the presenter.
     */
    fun followUser(reviewPostModel: ReviewPostModel?, position: Int) {
        presenter.followUser(reviewPostModel!!.user_id)
    }


    override fun onFollowChanged(userId: Int, message: String?) {
        // The server's message becomes the review's new follow state, which updateFollowButton
        // then maps to follow, following or requested.
        presenter.getReview()?.user?.follow = message
        updateFollowButton(presenter.getReview())
    }

    override fun onCommentSent() {
        // The caller receives RESULT_OK with "KEY_NEED_RELOAD_REVIEWS" set to true, telling it to
        // refresh its reviews.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("KEY_NEED_RELOAD_REVIEWS", true)
        })

        finish()

    }

    override fun onCommentError() {
        // Reached when the review has no id. The field keeps its text.
        Toast.makeText(this, getString(R.string.all_some_error), Toast.LENGTH_LONG).show()
    }


}
