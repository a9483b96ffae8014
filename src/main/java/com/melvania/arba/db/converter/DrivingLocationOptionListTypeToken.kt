/*
 * Captures List<DrivingLocation.Option> for Gson, which erasure would otherwise lose.
 */
package com.melvania.arba.db.converter

import com.melvania.arba.api.models.catalog.DrivingLocation
import com.google.gson.reflect.TypeToken

class DrivingLocationOptionListTypeToken : TypeToken<List<DrivingLocation.Option>>()
