/*
 * Holds the review given by the activity and runs the follow and comment network calls through the
 * app repository, reporting results back to the view. init hands the stored review to showReview.
 */
package com.melvania.arba.services.review.reply

import com.melvania.arba.App
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.CommentModel
import com.melvania.arba.api.models.ReviewPostModel
import com.melvania.arba.api.responses.FollowResponse
import com.melvania.arba.mvp2.BasePresenter
import retrofit2.Response

class ReviewReplyPresenter(
    view: ReviewReplyView,
    private val review: ReviewPostModel?
) : BasePresenter<ReviewReplyView>(
    view
) {

    override fun init() {
        view.showReview(
            review
        )
    }

    fun getReview(): ReviewPostModel? {
        return review
    }


    fun followUser(userId: Int) {
        App.getComponent()
            .provideRepository()
            .followUser(userId)
            .enqueue(object : ArbaCallback<FollowResponse>(view) {
                override fun onResponse(response: Response<FollowResponse>) {
                    // Only successful responses reach the view, and the body's message becomes the
                    // new follow state; other outcomes are not handled in this override.
                    if (response.isSuccessful) {
                        view.onFollowChanged(userId, response.body()!!.message)
                    }
                }
            })
    }

    fun postComment(comment: String) {
        // Without a review id no request is made and the error callback fires at once. A response
        // with a null body triggers nothing here.
        review?.id?.let {
            App.getComponent()
                .provideRepository()
                .makeReviewComment(it, comment)
                .enqueue(object : ArbaCallback<CommentModel>(view) {
                    override fun onResponse(response: Response<CommentModel>) {
                        if (response.body() != null) {
                            view.onCommentSent()
                        }
                    }
                })
        } ?: run {
            view.onCommentError()
        }


    }
}
