/*
 * Holds a token and its expires_in value, both marked for Gson exposure.
 */
package com.melvania.arba.api.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DonateResponse
{
    @Expose
    @SerializedName("token")
    var token: String? = null
    @Expose
    @SerializedName("expires_in")
    var expiresIn: Int? = 0
}
