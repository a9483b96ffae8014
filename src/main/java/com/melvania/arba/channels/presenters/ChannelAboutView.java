/*
 * Receives the data section of a channel's about response for display.
 */
package com.melvania.arba.channels.presenters;

import com.melvania.arba.api.models.ChannelAboutResponse;
import com.melvania.arba.mvp2.BaseView;

public interface ChannelAboutView extends BaseView {
    void showChannelAbout(ChannelAboutResponse.Data data);
}
