/*
 * Captures List<Int?> as a runtime type for Gson deserialization.
 */
package com.melvania.arba.db.converter

import com.google.gson.reflect.TypeToken

class IntegerListTypeToken : TypeToken<List<Int?>>()
