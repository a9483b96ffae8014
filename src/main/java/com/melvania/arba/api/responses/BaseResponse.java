/*
 * Shared fields that other responses inherit: a success flag that reads false when the key is
 * absent, a message, and a deleted value kept as text.
 */
package com.melvania.arba.api.responses;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    @SerializedName("deleted")
    public String deleted;

}
