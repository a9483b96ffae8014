package com.melvania.arba.db.dao;

import com.melvania.arba.api.models.SharingChannelModel;

import java.util.List;

public interface SharingChannelDao {

    void insertAll(List<SharingChannelModel> list);

    void deleteAll();

    void deleteByChannelId(int channelId);

    /**
     * In SharingChannelDaoImpl this returns null when no row has this channel id.
     */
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

}
