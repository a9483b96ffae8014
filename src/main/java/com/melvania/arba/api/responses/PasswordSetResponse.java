/*
 * The "password" key is read as a flag, which is false when absent.
 */
package com.melvania.arba.api.responses;

import com.google.gson.annotations.SerializedName;

public class PasswordSetResponse {

    @SerializedName("password")
    public boolean isPasswordSet;

}
