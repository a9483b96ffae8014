/*
 * Answers a confirm dialog for the channel posts list. A positive answer asks the held adapter to
 * request the location. Cancel and negative answers pass this listener on to the shared handlers
 * in DialogDefaultCallbacks.
 */
package com.melvania.arba.channels.adapter;

import com.melvania.arba.utils.DialogDefaultCallbacks;
import com.melvania.arba.utils.DialogUtils;

final public class ChannelPostsCallback implements DialogUtils.ConfirmListener {
    final public ChannelPostsAdapter adapter;
    public ChannelPostsCallback(final ChannelPostsAdapter adapter) { this.adapter = adapter; }

    @Override
    public final void onPositive() {
        adapter.requestLocation();
    }

    @Override
    public void onCancel() {
        DialogDefaultCallbacks.onCancelDefault(this);
    }

    @Override
    public void onNegative() {
        DialogDefaultCallbacks.onConfirmDefault(this);
    }
}
