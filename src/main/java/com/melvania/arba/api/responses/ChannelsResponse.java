/*
 * Extends the base response with a create-permission flag and channel data: a list of channels,
 * subchannels, a single channel and suggestions.
 */
package com.melvania.arba.api.responses;

import com.melvania.arba.api.models.ChannelModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelsResponse extends BaseResponse {
    /**
     * Read from the JSON key CanICreateChannel; an absent key means false.
     */
    @SerializedName("CanICreateChannel")
    public boolean canCreateChannel;
    @SerializedName("channels")
    public List<ChannelModel> channels = null;
    @SerializedName("subchannels")
    public List<ChannelModel> subChannels;
    @SerializedName("channel")
    public ChannelModel channel = null;
    @SerializedName("suggest")
    public List<ChannelModel> suggestChannels = null;
}
