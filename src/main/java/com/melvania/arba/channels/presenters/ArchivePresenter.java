/*
 * Sends one archive request for a channel or event and reports the result to an ArchiveView.
 * archiveEvent2 shows a loader and enqueues the call; on a response it hides the loader and hands
 * back the caller's position and channel.
 */
package com.melvania.arba.channels.presenters;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.channels.selection.ChannelSelectionStore;
import com.melvania.arba.mvp2.BasePresenter;

public class ArchivePresenter extends BasePresenter<ArchiveView> {

    public ChannelSelectionStore channelRepository;

    public ArchivePresenter(ArchiveView view) {
        super(view);
        channelRepository = App.getComponent().getChannelSelectionStore();
    }

    @Override
    public void init() {

    }

    /**
     * The method argument is always the literal "PATCH". position and selectedChannel are not
     * sent; they are only passed back so the view can update that row.
     */
    public void archiveEvent2(int channelId, String archiveType, boolean isChannel, int position,  ChannelModel selectedChannel) {
        view.showLoading2();
        App.getComponent().getApi().archiveEvent(channelId, "PATCH", archiveType, isChannel)
            .enqueue(new ArbaCallback<BaseResponse>(view) {
                @Override
                public void onResponse(retrofit2.Response<BaseResponse> response) {
                    view.hideLoading2();
                    view.onArchived("Channel updated successfully", position, selectedChannel);
                }
            });
    }
}
