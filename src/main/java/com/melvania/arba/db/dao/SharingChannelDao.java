/*
 * Declares the operations on stored sharing channels and adds default methods under other names
 * that simply forward to the abstract ones. updateChannel is the only default with logic: it reads
 * a channel, sets its start time, then deletes and reinserts it.
 */
package com.melvania.arba.db.dao;

import com.melvania.arba.api.models.SharingChannelModel;

import java.util.List;

public interface SharingChannelDao {

    void insertAll(List<SharingChannelModel> list);

    void deleteAll();

    void deleteByChannelId(int channelId);

    SharingChannelModel getByChannelId(int channelId);

    default SharingChannelModel findByChannelId(int channelId) {
        return getByChannelId(channelId);
    }

    List<SharingChannelModel> getAll();

    // The names MainActivity uses.
    default void clearChannels() { deleteAll(); }
    default void setChannels(List<SharingChannelModel> list) { insertAll(list); }
    default void removeChannel(int channelId) { deleteByChannelId(channelId); }
    default List<SharingChannelModel> getChannels() { return getAll(); }

    /** Restamps the channel's sharing start with the current time (seconds). */
    default void updateChannel(int channelId) {
        SharingChannelModel model = getByChannelId(channelId);
        if (model == null) return;
        // Integer division of the millisecond clock gives whole seconds, so 12_345 ms stores 12.
        model.startSharing = System.currentTimeMillis() / 1000;
        // Delete and reinsert are two separate calls; in SharingChannelDaoImpl each one opens its
        // own transaction.
        deleteByChannelId(channelId);
        insertAll(java.util.Collections.singletonList(model));
    }

}
