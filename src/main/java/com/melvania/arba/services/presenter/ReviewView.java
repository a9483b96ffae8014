/*
 * Callbacks for the review screen, fed by ReviewPresenter: the company card, the service rank,
 * review pages, an empty state and results for single reviews.
 */
package com.melvania.arba.services.presenter;

import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.ReviewPostModel;
import com.melvania.arba.api.models.ServiceRankResponse;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface ReviewView extends BaseView {
    void showReviews(List<ReviewPostModel> reviews, boolean replace);

    void onReviewCreated();

    /**
     * computeAgain is false after a plain rank load and true after the refresh that follows a
     * delete.
     */
    void showServiceRank(ServiceRankResponse serviceRankResponse, boolean computeAgain);

    void onServiceRankRefreshed(int reviewId);

    void showEmpty();

    void onHeatUpDone(int position, ReviewPostModel review);

    void onFollowed(int userId, String message);

    void showCompany(CompanyModel company);
}
