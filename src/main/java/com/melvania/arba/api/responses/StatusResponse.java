/*
 * Adds a "status" flag to BaseResponse; a missing key reads as false.
 */
package com.melvania.arba.api.responses;

import com.google.gson.annotations.SerializedName;

public class StatusResponse extends BaseResponse {

    @SerializedName("status")
    public boolean status;

}
