/*
 * Describes a complaint as Gson reads it: the filing user, the targeted user and target object,
 * plus reason, status, type and timestamps. The two-argument constructor sets only id and type and
 * leaves the other fields at Java defaults until they are filled.
 */
package com.melvania.arba.api.models;

import com.google.gson.annotations.SerializedName;

public class ComplaintModel {

    public String created_at;
    public int id;
    public ReasonModel reason;
    public int reason_id;
    public String status;
    public TargetModel target;
    public int target_id;
    public UserModel target_user;
    public int target_user_id;
    public String type;
    public String updated_at;
    public UserModel user;
    public int user_id;
    public boolean looked;

    public ComplaintModel(int id, String type) {
        this.id = id;
        this.type = type;
    }

    /**
     * The target's JSON id lands in targetId and post_id lands in postId.
     */
    public static class TargetModel {

        @SerializedName("id")
        public int targetId;
        public String type;
        @SerializedName("post_id")
        public int postId;

    }

    public static class ReasonModel {

        private String description;
        /**
         * The JSON id is stored as idX and, being private, is reached only through getIdX and
         * setIdX.
         */
        @SerializedName("id")
        private int idX;

        public String getDescription() {
            return description;
        }

        public int getIdX() {
            return idX;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIdX(int idX) {
            this.idX = idX;
        }
    }

}
