/*
 * Drives a company's review screen: the company card, its service rank, pages of reviews, creating
 * and deleting reviews, heat-ups on reviews and following authors. Several callbacks start further
 * requests. createReview leads to loadServiceRank, which then loads a page of reviews, while
 * deleteReview starts a rank refresh and a company reload together. Every request is asynchronous
 * through ArbaCallback, so the two requests deleteReview starts may answer in either order.
 */
package com.melvania.arba.services.presenter;

import retrofit2.Response;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.CompanyResponse;
import com.melvania.arba.api.models.ReviewListResponseModel;
import com.melvania.arba.api.models.ReviewPostModel;
import com.melvania.arba.api.models.ServiceRankResponse;
import com.melvania.arba.api.models.ServiceReviewResponse;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.FollowResponse;
import com.melvania.arba.api.responses.HeatUpResponse;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.db.converter.DayOfWeekListConverter;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.utils.CarIdUtils;

import java.util.ArrayList;

import timber.log.Timber;

public class ReviewPresenter extends BasePresenter<ReviewView> {
    public ReviewPresenter(ReviewView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    public void followUser(int userId) {
        App.getComponent().api().followUser(userId).enqueue(new ArbaCallback<FollowResponse>(view) {
            @Override
            public void onResponse(Response<FollowResponse> result) {

                if(result.isSuccessful()) {
                    // Only a reply with a successful HTTP status reaches the view, carrying the
                    // message from the reply body.
                    view.onFollowed(userId, result.body().message);
                }
            }
        });
    }

    public void loadCompany(int companyId) {
        view.showLoading();

        App.getComponent().api()
                .getCompany(companyId)
                .enqueue(new ArbaCallback<CompanyResponse>(view) {
                    @Override
                    public void onResponse(Response<CompanyResponse> result) {
                        if(result.body() != null && result.body().company != null) {
                            CompanyModel company = result.body().company;
                            // workDaysHours is filled from the raw workDaysHoursString by
                            // DayOfWeekListConverter before the view sees the company.
                            company.workDaysHours = new DayOfWeekListConverter().fromJson(company.workDaysHoursString);
                            view.showCompany(company);
                        }
                    }
                });

    }

    public void loadReviews(int companyId, int limit, int offset, boolean replace) {
        view.showLoading();

        // Reviews are requested in the language code stored in preferences.
        App.getComponent().api()
                .getReviews(companyId, limit, offset, App.getComponent().preferences().getLangCode())
                .enqueue(new ArbaCallback<ReviewListResponseModel>(view) {
                    @Override
                    public void onResponse(Response<ReviewListResponseModel> result) {
                        view.hideLoading();
                        ReviewListResponseModel reviewListResponse = result.body();
                        // A null body and an empty review list both end in showEmpty, after the
                        // loading indicator is hidden.
                        if (reviewListResponse != null && !reviewListResponse.getReviews().isEmpty()) {
                            view.showReviews(reviewListResponse.getReviews(), replace);
                        } else {
                            view.showEmpty();
                        }
                    }
                });
    }

    public void loadServiceRank(int companyId) {
        App.getComponent().api()
                .getServiceRank(companyId)
                .enqueue(new ArbaCallback<ServiceRankResponse>(view) {
                    @Override
                    public void onResponse(Response<ServiceRankResponse> result) {

                        ServiceRankResponse serviceRankResponse = result.body();
                        if (serviceRankResponse == null) {
                            return;
                        }
                        // computeAgain is false here and true in loadServiceRankAndRefresh.
                        view.showServiceRank(serviceRankResponse, false);
                        // The rank is shown first, then 10 reviews are loaded from offset 0 with
                        // replace false, so showReviews receives this first page with replace
                        // false.
                        loadReviews(companyId, 10, 0, false);
                    }
                });
    }

    public void loadServiceRankAndRefresh(int companyId, int reviewId) {
        App.getComponent().api()
                .getServiceRank(companyId)
                .enqueue(new ArbaCallback<ServiceRankResponse>(view) {
                    @Override
                    public void onResponse(Response<ServiceRankResponse> result) {

                        ServiceRankResponse serviceRankResponse = result.body();
                        if (serviceRankResponse == null) {
                            return;
                        }
                        view.showServiceRank(serviceRankResponse, true);
                        // reviewId is handed back unchanged once the new rank has been shown.
                        view.onServiceRankRefreshed(reviewId);
                    }
                });
    }

    public void heatUpReview(int position, final ReviewPostModel review) {
        App.getComponent().api()
                .heatUpReview(review.id)
                .enqueue(new ArbaCallback<HeatUpResponse>(view) {
                    @Override
                    public void onResponse(Response<HeatUpResponse> result) {
                        HeatUpResponse response = result.body();
                        if (response != null) {
                            // currentValue is the new state. True adds one to heatup_count and
                            // false takes one off, so a count of 4 becomes 5 or 3.
                            boolean fired = response.currentValue;
                            if (fired) {
                                review.heatup_count++;
                            } else {
                                review.heatup_count--;
                            }
                            review.fired = fired;
                            // heatup is copied from the reply, while heatup_count is adjusted
                            // locally above.
                            review.heatup = response.heatUp;
                        }

                        // Called whether or not a body was present; with no body, the review
                        // reaches the view unchanged.
                        view.onHeatUpDone(position, review);
                    }
                });
    }

    public void createReview(int companyId, ArrayList<FilterItem> services, String comment, int rating) {
        Timber.d("Create review: " + services.size());
        for(int i = 0; i < services.size(); i++) {
            Timber.d("Service name: " + services.get(i).name + " service id:" + services.get(i).id);
        }

        view.showLoading();
        // Services are sent as an id array built by CarIdUtils.toIdArray.
        App.getComponent().api()
                .createReview(companyId, CarIdUtils.toIdArray(services), comment, rating)
                .enqueue(new ArbaCallback<ServiceReviewResponse>(view) {
                    @Override
                    public void onResponse(Response<ServiceReviewResponse> result) {
                        view.hideLoading();
                        // The reply body is not read. After onReviewCreated, loadServiceRank
                        // refreshes the rank and then loads a page of reviews.
                        view.onReviewCreated();

                        loadServiceRank(companyId);
                    }
                });
    }

    public void deleteReviewComment(int commentId) {
        App.getComponent().api()
                .deleteReviewComment(commentId)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> result) {
                        result.isSuccessful();
                    }
                });
    }

    public void deleteReview(int reviewId, int companyId) {
        view.showLoading();
        App.getComponent().api()
                .deleteReview(reviewId)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> result) {
                        // Both reloads start at once without waiting on each other, and the delete
                        // reply's body is not read.
                        loadServiceRankAndRefresh(companyId, reviewId);
                        loadCompany(companyId);
                    }
                });
    }
}
