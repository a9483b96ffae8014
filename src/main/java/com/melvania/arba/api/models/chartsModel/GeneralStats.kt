/*
 * Models a fuel statistics response that Gson fills from JSON. The nested classes follow the JSON
 * nesting: the top-level averages and totals, one tank, and that tank's fuel type, unit and last
 * fuelling. Every property is nullable, and Gson leaves a property null when its key is missing.
 * Callers therefore need to null-check each value before using it.
 */
package com.melvania.arba.api.models.chartsModel

import com.google.gson.annotations.SerializedName

class GeneralStats (
    @SerializedName("average_cost_per_mileage_unit")
    val averageCostPerMileageUnit: Float?,
    @SerializedName("average_fuelling_volume_per_mileage_unit")
    val averageFuellingVolumePerMileageUnit: Float?,
    @SerializedName("average_price_per_unit")
    val averagePricePerUnit: Float?,
    @SerializedName("fuel_efficiency")
    val fuelEfficiency: Float?,
    val mpg: Float?,
    @SerializedName("mpge")
    val mpgE: Float?,
    val tank: Tank?,
    val total: Float?,
    @SerializedName("total_fuelling_volume")
    val totalFuellingVolume: Float?
) {
    /**
     * A Tank holds both the nested fuelType and unit objects and their separate fuelTypeId and
     * unitId values. Nothing here checks that each id agrees with its object.
     */
    data class Tank(
        @SerializedName("car_id")
        val carId: Int?,
        @SerializedName("created_at")
        val createdAt: String?,
        @SerializedName("fuel_type")
        val fuelType: FuelType?,
        @SerializedName("fuel_type_id")
        val fuelTypeId: Int?,
        val id: Int?,
        @SerializedName("last_fuelling")
        val lastFuelling: LastFuelling?,
        @SerializedName("max_volume")
        val maxVolume: Float?,
        val number: Int?,
        val unit: Unit?,
        @SerializedName("unit_id")
        val unitId: Int?,
        @SerializedName("updated_at")
        val updatedAt: String?
    ) {
        data class FuelType(
            val code: String?,
            val id: Int?,
            val name: String?
        )

        /**
         * Timestamps such as createdAt, datetime, deletedAt and updatedAt stay raw strings, so any
         * parsing is left to the callers. Annotations whose value equals the property name, such
         * as mileage or total, bind exactly as an unannotated property would.
         */
        data class LastFuelling(
            @SerializedName("approximate_mileage")
            val approximateMileage: Float?,
            @SerializedName("backup_record_id")
            val backupRecordId: Int?,
            @SerializedName("car_id")
            val carId: Int?,
            @SerializedName("created_at")
            val createdAt: String?,
            @SerializedName("currency_id")
            val currencyId: Int?,
            @SerializedName("datetime")
            val datetime: String?,
            @SerializedName("deleted_at")
            val deletedAt: String?,
            @SerializedName("driving_budget_id")
            val drivingBudgetId: Int?,
            @SerializedName("driving_budget_name")
            val drivingBudgetName: String?,
            @SerializedName("driving_cycle_id")
            val drivingCycleId: Int?,
            @SerializedName("driving_location_id")
            val drivingLocationId: Int?,
            @SerializedName("foreign_currency_id")
            val foreignCurrencyId: Int?,
            @SerializedName("foreign_total")
            val foreignTotal: Float?,
            @SerializedName("fuel_mark_id")
            val fuelMarkId: Int?,
            @SerializedName("fuel_tank_id")
            val fuelTankId: Int?,
            @SerializedName("fuelling_volume")
            val fuellingVolume: Float?,
            @SerializedName("fullness_rate")
            val fullnessRate: Float?,
            val id: Int?,
            @SerializedName("image_link")
            val imageLink: String?,
            @SerializedName("is_charging")
            val isCharging: Boolean?,
            @SerializedName("is_missed_fuelling")
            val isMissedFuelling: Boolean?,
            @SerializedName("mileage")
            val mileage: Float?,
            @SerializedName("mileage_unit_id")
            val mileageUnitId: Int?,
            @SerializedName("price_per_unit")
            val pricePerUnit: Float?,
            @SerializedName("price_per_unit_foreign_currency")
            val pricePerUnitForeignCurrency: Float?,
            @SerializedName("total")
            val total: Float?,
            @SerializedName("unit_id")
            val unitId: Int?,
            @SerializedName("updated_at")
            val updatedAt: String?
        )

        /**
         * Inside Tank, the simple name Unit resolves to this nested class rather than kotlin.Unit.
         * That is why Tank.unit has this type.
         */
        data class Unit(
            val code: String?,
            val id: Int?,
            val name: String?,
            val symbol: String?
        )
    }
}
