/*
 * Callbacks the reply screen implements so the presenter can show the review and report follow and
 * comment results.
 */
package com.melvania.arba.services.review.reply

import com.melvania.arba.api.models.ReviewPostModel
import com.melvania.arba.mvp2.BaseView

interface ReviewReplyView : BaseView {
    fun showReview(
        reviewPostModel: ReviewPostModel?

    )

    fun onFollowChanged(userId: Int, message: String?)

    fun onCommentSent()

    fun onCommentError()
}
