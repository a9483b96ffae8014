/*
 * Callback for ArchivePresenter: it receives a message plus the position and channel that were
 * archived.
 */
package com.melvania.arba.channels.presenters;

import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.mvp2.BaseView;

public interface ArchiveView extends BaseView {
    void onArchived(String message, int position, ChannelModel channel);
}
