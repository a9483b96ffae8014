/*
 * Screen contract for editing a channel: editability, loaded channel data, a paged car list, the
 * channel name, save confirmation and opening the admin list.
 */
package com.melvania.arba.channels.presenters;

import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.responses.EditChannelResponse;
import com.melvania.arba.mvp2.BaseView;

import java.util.ArrayList;

public interface ChannelEditView extends BaseView {
    void setEditable(boolean editable);

    void showChannelData(EditChannelResponse editChannelResponse);

    void onSaved();

    void showCars(ArrayList<CarModel> cars, boolean morePages);

    void showChannelName(String name);

    void openAdmins(int channelId);
}
