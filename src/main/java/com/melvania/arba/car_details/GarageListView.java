/*
 * Screen contract for GarageListPresenter: shows the garage cars or the blog brand car list.
 */
package com.melvania.arba.car_details;

import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface GarageListView extends BaseView {

    void showGarageCars(List<CarModel> cars);

    void showBlogCarsList(List<CarModel> cars);
}
