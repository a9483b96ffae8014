/*
 * Screen contract for GarageLikesPresenter: fresh or cached garage cars, and redraws of one liked
 * car at its list position.
 */
package com.melvania.arba.car_details;

import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.mvp2.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface GarageLikesView extends BaseView {

    void updateLike(CarModel car, int pos);

    void showCachedCars(ArrayList<CarModel> userCars);

    void showGarageCarsList(List<CarModel> cars);
}
