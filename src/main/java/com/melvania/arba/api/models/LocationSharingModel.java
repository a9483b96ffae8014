/*
 * Maps the channels array of a JSON response to a list of sharing channels.
 */
package com.melvania.arba.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationSharingModel {
    @SerializedName("channels")
    public List<SharingChannelModel> list;
}
