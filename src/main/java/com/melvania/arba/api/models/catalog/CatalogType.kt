package com.melvania.arba.api.models.catalog

import com.melvania.arba.R

/**
 * Enum to describe catalog entities.
 * [canEdit] indicates if item can be edited
 * [canFilter] indicates if catalog can be filtered
 * [titleResId] extra string resource to describe type of catalog
 */
enum class CatalogType(val canEdit: Boolean, val canFilter: Boolean, val titleResId: Int) {
    /**
     * Only this type allows filtering; every other catalog type has canFilter false.
     */
    DRIVING_LOCATION(canEdit = true, canFilter = true, titleResId = R.string.catalog_map_object_title),
    DRIVING_CYCLE(canEdit = false, canFilter = false, titleResId = R.string.catalog_driving_cycle),
    BUDGET(canEdit = true, canFilter = false, titleResId = R.string.catalog_budget),
    FUEL_TYPE(canEdit = false, canFilter = false, titleResId = R.string.catalog_fuel_type),
    FUEL_MARK(canEdit = true, canFilter = false, titleResId = R.string.catalog_fuel_mark),
    REMINDER_TYPE(canEdit = false, canFilter = false, titleResId = R.string.catalog_reminder_type),
    CATEGORIES_TYPE(canEdit = false, canFilter = false, titleResId = R.string.catalog_category_type),
    /**
     * Shares its title with CATEGORIES_TYPE and differs only by the constant itself.
     */
    CATEGORIES_TYPE_INCOMES(canEdit = false, canFilter = false, titleResId = R.string.catalog_category_type),
    CAR_TYPE(canEdit = false, canFilter = false, titleResId = R.string.select_vehicles_up_to_two),
    CHART_CATEGORY_TYPE_EXPENSES( canEdit = false, canFilter = false, titleResId = R.string.service_history_select_category),
    CHART_CATEGORY_TYPE_INCOMES(canEdit = false, canFilter = false, titleResId = R.string.service_history_select_category);


    /**
     * Enum constants are process-wide singletons, so a value set here is seen by every user of
     * that constant until it is overwritten.
     */
    var mapObjectTypeId: Int? = null
}
