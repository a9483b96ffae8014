/*
 * Sets the enabled flag on each car model in place: with no marks and no countries chosen, all
 * models are enabled; otherwise a model needs both a matching mark id and a matching country id.
 */
package com.melvania.arba.channels.screens

import com.melvania.arba.api.models.CarModel
import com.melvania.arba.api.models.ChannelAboutResponseNew

class ModelAvailabilityUpdater {
    companion object {
        @JvmStatic
        fun updateAvailability(
            selectedMarks: List<ChannelAboutResponseNew.CarItem>?,
            selectedCountries: List<ChannelAboutResponseNew.LocationItem>?,
            models: ArrayList<CarModel>
        ) {
            if (selectedMarks.isNullOrEmpty() && selectedCountries.isNullOrEmpty()) {
                // Enable all models if selectedMarks and selectedCountries are null or empty
                models.forEach { model ->
                    model.isEnabled = true
                }

                return
            }
            // If one side is empty or null, every model is disabled. For example, marks [5] with
            // no countries gives false even for a model whose markId is 5.
            models.forEach { model ->
                val isEnabled = selectedMarks?.any { it.markId == model.markId } == true &&
                        selectedCountries?.any { it.countryId == model.locationModel.country.countryId } == true
                model.isEnabled = isEnabled
            }
        }
    }
}
