/*
 * Carries the is_claimed flag, which stays false when the key is absent.
 */
package com.melvania.arba.api.responses

import com.google.gson.annotations.SerializedName

class IsClaimedResponse {
    @SerializedName("is_claimed")
    var isClaimed = false
}
