/*
 * Holds an error title and text returned when login fails.
 */
package com.melvania.arba.api.responses;

import com.google.gson.annotations.SerializedName;

public class ErrorLoginResponse {

    @SerializedName("title")
    public String title;
    @SerializedName("text")
    public String text;
}
