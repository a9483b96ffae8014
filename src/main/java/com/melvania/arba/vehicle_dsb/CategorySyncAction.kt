/*
 * Replaces the stored categories with those from a category API response, localised by the saved
 * language code.
 */
package com.melvania.arba.vehicle_dsb

import com.melvania.arba.db.dao.insert
import com.melvania.arba.App
import com.melvania.arba.api.models.CategoryResponse
import com.melvania.arba.api.models.toCategoryDBList
import retrofit2.Response

object CategorySyncAction : (Response<List<CategoryResponse>>) -> Unit {

    override fun invoke(response: Response<List<CategoryResponse>>) {
        saveCategories(response)
    }

    private fun saveCategories(response: Response<List<CategoryResponse>>) {
        // A null body leaves the table untouched. Otherwise each item is converted with the saved
        // language code, falling back to "en".
        response.body()?.let { blogs ->
            val categories = blogs.map {
                it.toCategoryDBList(App.getAppComponent().preferences().langCode ?: "en")
            }

            // Clearing before inserting leaves only this response's categories in the table.
            App.getAppComponent().db().categoryDao().clear()
            App.getAppComponent().db().categoryDao().insert(categories)
        }
    }
}
