/*
 * Captures ArrayList<CatalogUnit> so deserialization yields that concrete list type.
 */
package com.melvania.arba.db.converter

import com.melvania.arba.api.models.catalog.CatalogUnit
import com.google.gson.reflect.TypeToken

class CatalogUnitListTypeToken : TypeToken<ArrayList<CatalogUnit>>()
