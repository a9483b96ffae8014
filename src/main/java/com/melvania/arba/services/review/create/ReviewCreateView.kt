/*
 * Callbacks the review presenter uses to fill the form, show services and report saved reviews or
 * errors.
 */
package com.melvania.arba.services.review.create

import com.melvania.arba.api.models.ReviewPostModel
import com.melvania.arba.carcreation.model.FilterItem
import com.melvania.arba.mvp2.BaseView

interface ReviewCreateView : BaseView {
    fun fillForm(reviewPostModel: ReviewPostModel)

    fun showServices(items: List<FilterItem>)

    fun onReviewCreated()
    fun onReviewUpdated()

    fun showError(text: String)
}
