/*
 * Wraps the list parsed from the "objects" key, and is null if that key is absent.
 */
package com.melvania.arba.api.responses

import com.melvania.arba.api.models.ObjectModel

import com.google.gson.annotations.SerializedName

class ObjectsResponse {
    @SerializedName("objects")
    var objects: List<ObjectModel>? = null
}
