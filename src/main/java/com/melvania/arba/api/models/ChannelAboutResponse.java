/*
 * Response envelope with a success flag and a Data object that holds a channel's descriptive
 * texts, creator, rank, member count, admin list and Settings.
 */
package com.melvania.arba.api.models;

import com.melvania.arba.carcreation.model.CarTypeItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelAboutResponse {

    public class Data {

        @SerializedName("rulesText")
        @Expose
        public String rulesText;
        @SerializedName("aboutText")
        @Expose
        public String aboutText;
        @SerializedName("fullLongTitle")
        @Expose
        public String fullLongTitle;
        @SerializedName("category")
        @Expose
        public String category;
        @SerializedName("since_date")
        @Expose
        public String sinceDate;
        @SerializedName("created_by")
        @Expose
        public String createdBy;
        /**
         * creator_id fills createdByUserId, next to created_by, which holds a string.
         */
        @SerializedName("creator_id")
        @Expose
        public int createdByUserId;
        @SerializedName("rank")
        @Expose
        public int rank;
        @SerializedName("settings")
        @Expose
        public Settings settings;

        /**
         * Boxed, so null marks a missing member count instead of 0.
         */
        @SerializedName("count_members")
        @Expose
        public Integer countMembers;

        /**
         * Each admin is a full AdminModel, including its nested car.
         */
        @SerializedName("admins")
        @Expose
        public List<AdminModel> admins = null;

    }

    public class Settings {

        /**
         * Both lists hold CarTypeItem entries, the location list included, and stay null when
         * their key is missing.
         */
        @SerializedName("car")
        @Expose
        public List<CarTypeItem> car = null;

        @SerializedName("location")
        @Expose
        public List<CarTypeItem> location = null;

    }

    /**
     * Boxed, so a missing success key leaves null; compare with Boolean.TRUE instead of unboxing.
     */
    @SerializedName("success")
    public Boolean success;
    @SerializedName("data")
    public Data data;
}
