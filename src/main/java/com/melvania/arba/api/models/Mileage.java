/*
 * Holds one mileage reading with its value and datetime string, the id and type of the record it
 * belongs to, timestamps and an update-requested flag.
 */
package com.melvania.arba.api.models;

import com.google.gson.annotations.SerializedName;

public class Mileage {
    @SerializedName("id")
        public int id;
    @SerializedName("value")
        public int value;
    @SerializedName("datetime")
        public String datetime;
    @SerializedName("mileageable_id")
        public int mileageableId;
    @SerializedName("mileageable_type")
        public String mileageableType;
    @SerializedName("created_at")
        public String createdAt;
    @SerializedName("updated_at")
        public String updatedAt;
    @SerializedName("is_update_requested")
        public boolean isUpdateRequested;

}
