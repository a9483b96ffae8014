/*
 * Captures List<FilterItem> as a runtime type for Gson despite generic erasure.
 */
package com.melvania.arba.db.converter

import com.melvania.arba.carcreation.model.FilterItem
import com.google.gson.reflect.TypeToken

class CarCreationItemListTypeToken : TypeToken<List<FilterItem>>()
