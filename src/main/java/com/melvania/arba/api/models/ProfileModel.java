/*
 * Holds a user's profile as read by Gson, on top of the fields of BaseResponse. It carries
 * identity, contact details and social links, location, mileage text, currency, language, a
 * privacy flag and credits.
 */
package com.melvania.arba.api.models;

import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.carcreation.model.CarCountryItem;

import com.google.gson.annotations.SerializedName;

    public class ProfileModel extends BaseResponse {
        @SerializedName("avatar")
        public String avatar;
        /**
         * Starts as an empty string, so a response without the name key leaves it empty rather
         * than null; an explicit JSON null still sets it to null.
         */
        @SerializedName("name")
        public String fullName = "";
        @SerializedName("username")
        public String username;
        @SerializedName("bio")
        public String bio;
        @SerializedName("phone")
        public String phone;
        @SerializedName("website")
        public String website;
        @SerializedName("email")
        public String email;
        @SerializedName("location")
        public CarCountryItem location;
        @SerializedName("instagram")
        public String instagram;
        @SerializedName("telegram")
        public String telegram;
        @SerializedName("youtube")
        public String youtube;
        /**
         * Read from the key spelled millege.
         */
        @SerializedName("millege")
        public String mileage;
        @SerializedName("currency")
        public String currency;
        /**
         * Defaults to 1 when the currency_id key is absent.
         */
        @SerializedName("currency_id")
        public int currencyId = 1;
        @SerializedName("user_language")
        public LanguageModel language;
        @SerializedName("private")
        public boolean isPrivate;
        /**
         * Boxed, so it is null when credits is absent.
         */
        @SerializedName("credits")
        public Integer credits;
}
