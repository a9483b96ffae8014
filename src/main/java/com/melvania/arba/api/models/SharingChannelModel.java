package com.melvania.arba.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * A channel the user shares their location with, kept in the sharings table.
 */
public class SharingChannelModel {
    @SerializedName("channel_id")
    public Integer channelId;
    @SerializedName("user_id")
    public Integer userId;
    public String name;
    @SerializedName("title_name")
    public String titleName;
    public String logo;
    @SerializedName("start_sharing")
    public Long startSharing;
    public boolean sharing;
    @SerializedName("request_code")
    public int requestCode;
}
