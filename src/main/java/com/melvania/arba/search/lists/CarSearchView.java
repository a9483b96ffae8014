/*
 * Callbacks a car search screen implements: result-state switches, replacing or appending the car
 * list, setting the query text and showing a follow message.
 */
package com.melvania.arba.search.lists;

import com.melvania.arba.api.models.CarSearchModel;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface CarSearchView extends BaseView {

    void init();

    void showPartialResults();

    void showFullResults();

    void showFollowMessage(int userId, String message);

    void setCars(List<CarSearchModel> cars);

    void setSearchQuery(String query);

    void addCars(List<CarSearchModel> cars);

}
