/*
 * Captures List<CompanyModel.ServiceFiltersModel> as a runtime type for Gson.
 */
package com.melvania.arba.db.converter

import com.melvania.arba.api.models.CompanyModel
import com.google.gson.reflect.TypeToken

class ServiceFiltersListTypeToken : TypeToken<List<CompanyModel.ServiceFiltersModel>>()
