/*
 * Holds the requested flag and the message text returned for a request to join a company.
 */
package com.melvania.arba.api.models;

import com.google.gson.annotations.SerializedName;

public class JoinCompanyResponse {
    @SerializedName("requested") public boolean requested;
    @SerializedName("message") public String message;

}
