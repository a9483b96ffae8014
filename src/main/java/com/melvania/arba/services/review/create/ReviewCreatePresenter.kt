/*
 * Holds the company and the optional review being edited, and decides between creating and
 * updating. init prefills the view and the selected service ids from the review, then loads the
 * company's services in the stored language. The selected ids are shared state: the activity's tag
 * listener replaces them, and create or update sends them as an int array. Each request goes
 * through ArbaCallback, whose onResponse hides progress and notifies the view.
 */
package com.melvania.arba.services.review.create

import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.CompanyModel
import com.melvania.arba.api.models.ReviewPostModel
import com.melvania.arba.api.models.ServiceReviewResponse
import com.melvania.arba.api.responses.ServiceListResponse
import com.melvania.arba.carcreation.model.FilterItem
import com.melvania.arba.mvp2.BasePresenter
import retrofit2.Response

class ReviewCreatePresenter(view: ReviewCreateView,
                            private val company: CompanyModel?,
                            val review: ReviewPostModel?) : BasePresenter<ReviewCreateView>(view) {

    /**
     * addAll appends to this list, and loadServices runs only from init.
     */
    val services = arrayListOf<FilterItem>()

    /**
     * Starts empty, is seeded from the edited review in init, and is replaced by the view on each
     * tag change.
     */
    var selectedServiceIds = listOf<Int>()

    override fun init() {
        review?.let {
            // A review without services gives an empty selection rather than null.
            selectedServiceIds = it.services?.map { it.id }?:arrayListOf<Int>()
            view.fillForm(it)
        }

        loadServices()
    }

    fun submit(text: String, mark: Int) {
        view.showProgress()
        // The presence of the passed-in review alone selects create or update.
        if (review == null) {
            createReview3(text, mark)
        } else {
            updateReview(text, mark)
        }
    }

    private fun createReview3(comment: String, mark: Int) {
        // Creating needs the company id. Without a company, progress is hidden and a generic error
        // is shown.
        company?.let {
            App.getAppComponent().provideRepository()
                .createReview(it.id, selectedServiceIds.toIntArray(), comment, mark)
                .enqueue(object : ArbaCallback<ServiceReviewResponse>(view) {
                    override fun onResponse(response: Response<ServiceReviewResponse>) {
                        view.hideProgress()
                        view.onReviewCreated()
                    }
                })
        } ?: run {
            view.hideProgress()
            view.showError(App.getAppComponent().context().getString(R.string.all_some_error))
        }
    }

    private fun updateReview(comment: String, mark: Int) {
        view.showProgress()
        App.getAppComponent().provideRepository()
            .updateReview(review?.id ?: 0, selectedServiceIds.toIntArray(), comment, mark)
            .enqueue(object : ArbaCallback<ServiceReviewResponse>(view) {
                override fun onResponse(response: Response<ServiceReviewResponse>) {
                    view.hideProgress()
                    view.onReviewUpdated()
                }
            })
    }

    private fun loadServices() {
        company?.let {
            view.showProgress()
            App.getAppComponent().provideRepository()
               .getServiceListByCompanyId(it.id, App.getAppComponent().preferences().langCode)
               .enqueue(object : ArbaCallback<ServiceListResponse>(view) {
                   override fun onResponse(response: Response<ServiceListResponse>?) {
                       view.hideProgress()
                       // A null response or body hides progress but leaves the tags unshown.
                       response?.body()?.let { body ->
                           this@ReviewCreatePresenter.services.addAll(body.services)
                           view.showServices(this@ReviewCreatePresenter.services)
                       }
                   }
               })
        } ?: view.showError(App.getAppComponent().context().getString(R.string.all_some_error))
    }

}
