/*
 * Gson reads a user's garage profile into these public fields, on top of whatever BaseResponse
 * holds. Primitive int and boolean fields fall back to 0 and false when their key is missing. The
 * boxed Integer fields and every object field stay null instead, so only the boxed numbers let a
 * caller tell an absent value from zero.
 */
package com.melvania.arba.api.responses;

import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.carcreation.model.CarCountryItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GarageResponse extends BaseResponse {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("username")
    public String username;

    @SerializedName("follow")
    public String follow;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("rank")
    public String rank;

    @SerializedName("rating")
    public String rating;

    @SerializedName("stars")
    public String stars;

    /**
     * The JSON key is spelled "millege"; changing the annotation value would stop this field from
     * filling.
     */
    @SerializedName("millege")
    public String milleage;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("currency_id")
    public Integer currencyId;

    @SerializedName("credits")
    public Integer credits;

    @SerializedName("requests_count")
    public Integer requestsCount;

    @SerializedName("location")
    public CarCountryItem location;

    /**
     * The key "private" cannot be a Java field name, so the annotation maps it here; a missing key
     * reads as false.
     */
    @SerializedName("private")
    public boolean isUserPrivate;

    @SerializedName("telegram")
    public String telegram;

    @SerializedName("youtube")
    public String youtube;

    @SerializedName("instagram")
    public String instagram;

    @SerializedName("website")
    public String website;

    @SerializedName("bio")
    public String bio;

    @SerializedName("email")
    public String email;

    @SerializedName("verified")
    public boolean isUserVerified;

    @SerializedName("verified_special")
    public boolean isUserVerifiedSpecial;

    @SerializedName("car")
    public List<CarModel> carsList = null;

    @SerializedName("followers_count")
    public int followersCount;

    @SerializedName("following_count")
    public int followingCount;

    @SerializedName("channels")
    public List<ChannelModel> channels;

    public boolean police;
}
