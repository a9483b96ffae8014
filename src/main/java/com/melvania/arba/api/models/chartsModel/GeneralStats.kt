package com.melvania.arba.api.models.chartsModel

import g.i.c.x.c

/**
 * Not a data class, so equality is by identity and there is no generated copy or toString. Every
 * property is nullable, so callers must handle null for any stat.
 */
class GeneralStats (
    @c("average_cost_per_mileage_unit")
    val averageCostPerMileageUnit: Float?,
    @c("average_fuelling_volume_per_mileage_unit")
    val averageFuellingVolumePerMileageUnit: Float?,
    @c("average_price_per_unit")
    val averagePricePerUnit: Float?,
    @c("fuel_efficiency")
    val fuelEfficiency: Float?,
    val mpg: Float?,
    @c("mpge")
    val mpgE: Float?,
    val tank: Tank?,
    val total: Float?,
    @c("total_fuelling_volume")
    val totalFuellingVolume: Float?
) {
    /**
     * Both fuelType and fuelTypeId, and both unit and unitId, are held. Nothing here checks that
     * each pair agrees.
     */
    data class Tank(
        @c("car_id")
        val carId: Int?,
        @c("created_at")
        val createdAt: String?,
        @c("fuel_type")
        val fuelType: FuelType?,
        @c("fuel_type_id")
        val fuelTypeId: Int?,
        val id: Int?,
        @c("last_fuelling")
        val lastFuelling: LastFuelling?,
        @c("max_volume")
        val maxVolume: Float?,
        val number: Int?,
        val unit: Unit?,
        @c("unit_id")
        val unitId: Int?,
        @c("updated_at")
        val updatedAt: String?
    ) {
        data class FuelType(
            val code: String?,
            val id: Int?,
            val name: String?
        )

        /**
         * Timestamps stay as raw Strings and are not parsed here. The foreign-currency amounts sit
         * beside total, and no relation between them is enforced.
         */
        data class LastFuelling(
            @c("approximate_mileage")
            val approximateMileage: Float?,
            @c("backup_record_id")
            val backupRecordId: Int?,
            @c("car_id")
            val carId: Int?,
            @c("created_at")
            val createdAt: String?,
            @c("currency_id")
            val currencyId: Int?,
            @c("datetime")
            val datetime: String?,
            @c("deleted_at")
            val deletedAt: String?,
            @c("driving_budget_id")
            val drivingBudgetId: Int?,
            @c("driving_budget_name")
            val drivingBudgetName: String?,
            @c("driving_cycle_id")
            val drivingCycleId: Int?,
            @c("driving_location_id")
            val drivingLocationId: Int?,
            @c("foreign_currency_id")
            val foreignCurrencyId: Int?,
            @c("foreign_total")
            val foreignTotal: Float?,
            @c("fuel_mark_id")
            val fuelMarkId: Int?,
            @c("fuel_tank_id")
            val fuelTankId: Int?,
            @c("fuelling_volume")
            val fuellingVolume: Float?,
            @c("fullness_rate")
            val fullnessRate: Float?,
            val id: Int?,
            @c("image_link")
            val imageLink: String?,
            @c("is_charging")
            val isCharging: Boolean?,
            @c("is_missed_fuelling")
            val isMissedFuelling: Boolean?,
            @c("mileage")
            val mileage: Float?,
            @c("mileage_unit_id")
            val mileageUnitId: Int?,
            @c("price_per_unit")
            val pricePerUnit: Float?,
            @c("price_per_unit_foreign_currency")
            val pricePerUnitForeignCurrency: Float?,
            @c("total")
            val total: Float?,
            @c("unit_id")
            val unitId: Int?,
            @c("updated_at")
            val updatedAt: String?
        )

        /**
         * Inside Tank this name shadows kotlin.Unit, so `unit: Unit?` above refers to this class.
         */
        data class Unit(
            val code: String?,
            val id: Int?,
            val name: String?,
            val symbol: String?
        )
    }
}
