/*
 * Gson fills the private fields from the login reply, and the getters expose them. Only fullName
 * is public, and setPrivate is the only setter.
 */
package com.melvania.arba.api.responses;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse extends BaseResponse {

    @SerializedName("user_id")
    private int userId;

    @SerializedName("device_token")
    private String deviceToken;

    /**
     * Boxed, so a missing key yields null rather than false; LoginPresenter's
     * handleRegisterResponse turns that null into false.
     */
    @SerializedName("private")
    private Boolean isPrivate;

    @SerializedName("isNew")
    private Boolean isNewUser;

    @SerializedName("name")
    public String fullName;

    public int getUserId() {
        return userId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public Boolean getPrivate() {
        return isPrivate;
    }

    public Boolean isNewUser() {
        return isNewUser;
    }

    public void setPrivate(Boolean aPrivate) {
        isPrivate = aPrivate;
    }
}
