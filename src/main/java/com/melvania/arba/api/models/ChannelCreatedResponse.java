/*
 * Result of creating a channel: a success flag, the new ChannelModel and the server text read from
 * the messages key.
 */
package com.melvania.arba.api.models;

import com.google.gson.annotations.SerializedName;

public class ChannelCreatedResponse {

    @SerializedName("success")
    public Boolean success;

    @SerializedName("channel")
    public ChannelModel channelModel;

    @SerializedName("messages")
    public String message;
}
