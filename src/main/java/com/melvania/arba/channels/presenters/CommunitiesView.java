/*
 * Callbacks a presenter uses to update the communities screen: a country name, a load-more control
 * to show or hide, the category list, two separate channel lists, and a join check result handed
 * over together with its channel.
 */
package com.melvania.arba.channels.presenters;

import com.melvania.arba.api.models.ChannelCategory;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.api.responses.CreateChannelCheckResponse;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

/**
 * Screen callbacks for CommunitiesPresenter. showLoadMore and hideLoadMore follow the size of each
 * loaded page.
 */
public interface CommunitiesView extends BaseView {
    void showCountry(String countryName);

    void showLoadMore();

    void hideLoadMore();

    void showCategories(List<ChannelCategory> categories);

    void showMyChannels(List<ChannelModel> channels);

    void showChannels(List<ChannelModel> channels);

    void showJoinCheck(CreateChannelCheckResponse checkModel, ChannelModel channelModel);
}
