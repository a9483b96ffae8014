/*
 * Sends an edited review for an existing review id, with its service ids, comment and rating, and
 * tells the view when a reply arrives. The services are logged one by one before the request. The
 * reply body is not read, so onReviewUpdated follows any reply that reaches onResponse.
 */
package com.melvania.arba.services.presenter;

import retrofit2.Response;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.ServiceReviewResponse;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.utils.CarIdUtils;

import java.util.ArrayList;

import timber.log.Timber;

public class ReviewUpdatePresenter extends BasePresenter<ReviewUpdateView> {
    public ReviewUpdatePresenter(ReviewUpdateView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    public void updateReview(int id, ArrayList<FilterItem> services, String comment, int rating) {
        Timber.d("Create review: " + services.size());
        for(int i = 0; i < services.size(); i++) {
            Timber.d("Service name: " + services.get(i).name + " service id:" + services.get(i).id);
        }

        view.showLoading();
        App.getComponent().api()
                .updateReview(id, CarIdUtils.toIdArray(services), comment, rating)
                .enqueue(new ArbaCallback<ServiceReviewResponse>(view) {
                    @Override
                    public void onResponse(Response<ServiceReviewResponse> result) {
                        view.hideLoading();
                        view.onReviewUpdated();
                    }
                });
    }
}
