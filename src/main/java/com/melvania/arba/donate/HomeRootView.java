/*
 * Callbacks that HomeRootPresenter uses to push home-screen state to its screen: country and
 * channel details, the location filter, cars of the day, likes, follow results and tags.
 */
package com.melvania.arba.donate;

import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.TagModel;
import com.melvania.arba.api.responses.CarOfDayResponse;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface HomeRootView extends BaseView {

    void showCountryChannel(int countryId, String countryName, int countryCount);

    void showChannelInfo(int channelId, String countryName, int isPreviouslyRequested);

    /**
     * homeStatus is the saved home country id, where 0 stands for the global location.
     */
    void showCountryLabel(String countryName, int countryId, int homeStatus);

    void showLocation(int homeStatus, String locationFilter);

    void showCarOfDay(CarOfDayResponse response, boolean hasWinner);

    void updateCarLikes(CarModel car, int position);

    void showSharedChannel(int value);

    void showFollowResult(int userId, String message);

    void showFilter(String query);

    void showTags(List<TagModel> tags);

    void showChannelId(int channelId);

    void showCarLiked(int position);
}
