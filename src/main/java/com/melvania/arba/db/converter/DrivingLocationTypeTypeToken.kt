/*
 * Type token for DrivingLocation.Type; it has no generic argument.
 */
package com.melvania.arba.db.converter

import com.melvania.arba.api.models.catalog.DrivingLocation
import com.google.gson.reflect.TypeToken

class DrivingLocationTypeTypeToken : TypeToken<DrivingLocation.Type>()
