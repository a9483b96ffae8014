/*
 * Gson model of a server error body: one "error" string and an optional "errors" list, read by
 * ArbaCallback to build its message.
 */
package com.melvania.arba.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ErrorResponse {

    @SerializedName("error")
    private String error;

    @SerializedName("errors")
    private List<String> errorMessages = null;

    public String getMessage() {
        return error;
    }

    public List<String> getMessages() {
        return errorMessages;
    }
}
