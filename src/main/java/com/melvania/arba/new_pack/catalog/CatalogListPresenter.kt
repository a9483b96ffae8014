/*
 * Builds and edits the list of catalog entries for one CatalogType, and shows a text-filtered view
 * of it through CatalogView. Loading starts from init. Each branch of loadItems either maps data
 * already held locally (database stores, GarageRepository) at once, or sends an API request whose
 * success callback appends to items. saveItem, saveDrivingLocation and deleteItem then change the
 * same list from their API callbacks and ask the view to redraw. filteredItems is the same list
 * object as items until setFilter is given non-blank text; after that it is a separate filtered
 * copy, rebuilt only by setFilter or refreshFilter.
 */
package com.melvania.arba.new_pack.catalog

import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.models.AddCategoryItem
import com.melvania.arba.api.models.CategoryAddResponse
import com.melvania.arba.api.models.CategoryItem
import com.melvania.arba.api.models.CategoryList
import com.melvania.arba.api.models.CategoryResponse
import com.melvania.arba.api.models.DeleteCategoryResponse
import com.melvania.arba.api.models.TankDtoIn
import com.melvania.arba.api.models.catalog.Budget
import com.melvania.arba.api.models.catalog.CatalogItem
import com.melvania.arba.api.models.catalog.CatalogType
import com.melvania.arba.api.models.catalog.ChartCategoryItem
import com.melvania.arba.api.models.catalog.ChartExpensesCategory
import com.melvania.arba.api.models.catalog.DrivingLocation
import com.melvania.arba.api.models.catalog.DrivingLocationDtoOut
import com.melvania.arba.api.models.catalog.FuelMark
import com.melvania.arba.api.models.catalog.FuelType
import com.melvania.arba.api.models.toCategoryDBList
import com.melvania.arba.api.models.toCategoryItem
import com.melvania.arba.api.responses.BaseResponse
import com.melvania.arba.mapper.ChartCategoryItemMapper
import com.melvania.arba.mapper.ChartExpensesCategoryMapper
import com.melvania.arba.new_pack.badges.enqueueMvp
import com.melvania.arba.new_pack.badges.enqueueSimple
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.mvp.MvpPresenter
import retrofit2.Response

/**
 * Logic for Catalog list
 */
class CatalogListPresenter(
    val catalogType: CatalogType,
    private val usedIds: IntArray,
    private val tank: TankDtoIn?
) : MvpPresenter<CatalogView>() {

    /**
     * Read through viewState on every use, so callbacks that run later still reach the presenter's
     * current view state.
     */
    private val v get() = viewState

    /**
     * Full, unfiltered list in the order loadItems built it. Save and delete callbacks change it
     * in place, and positions passed to saveItem index into this list.
     */
    private var items: ArrayList<CatalogItem> = ArrayList()
    /**
     * Last text given to setFilter, kept so refreshFilter can apply it again after a deletion.
     */
    private var filter = ""
    /**
     * Starts as the very same ArrayList as items, so anything added to items shows up here while
     * no filter text is set.
     */
    private var filteredItems = items

    /**
     * The load begins as soon as the presenter is constructed, so catalogType, usedIds and tank
     * must already hold their final values.
     */
    init {
        loadItems()
    }

    /**
     * Fills items according to catalogType. Local sources are mapped synchronously; remote sources
     * fill items only when a successful response arrives. Each filled branch calls updateItems
     * after adding rows.
     */
    private fun loadItems() {
        v.showLoading(true)
        // May be null; the income and category requests pass it through unchanged, and only the
        // category flattening falls back to "en".
        val language = App.component.preferences().langCode

        when (catalogType) {
            CatalogType.CAR_TYPE -> {
                // Cars are read synchronously from the local garage store, so this branch needs no
                // network.
                val garage = App.component.db().garageDao.garage
                // Each label joins the car name with maker and model, e.g. a car "Daily" of maker
                // "Ford", model "Focus" shows as "Daily (Ford Focus)".
                items.addAll(garage.carsList.map {
                    CatalogItem(
                        "${it.name} (${it.makerModel.name} ${it.model.name})",
                        it,
                        it.id
                    )
                }.filter {
                    // Excludes at most the first two ids of usedIds: e.g. [3, 7] hides cars 3 and
                    // 7. usedIds must not be empty, because first() throws on an empty array; a
                    // missing second id gives null, which matches no car.
                    it.id != usedIds.first()
                            && it.id != usedIds.getOrNull(1)
                })
                v.updateItems()
                v.showLoading(false)


            }

            CatalogType.FUEL_TYPE -> {
                // Fuel types come from the API in the user's language. A null body becomes an
                // empty list, so the view is still updated and loading is hidden.
                enqueueMvp(
                    App.component.api().getCatalogFuelTypes(language),
                    this,
                    { response: Response<List<FuelType>> ->
                        items.addAll(response.body().orEmpty().filterNot {
                            // Unlike the car branch, this drops every id in usedIds, however many
                            // there are.
                            usedIds.contains(it.id)
                        }.map {
                            // The entry's id is the fuel type's own id, which the later save and
                            // delete paths use to find and remove rows.
                            CatalogItem(it.name, it, it.id)
                        })
                        v.updateItems()
                        v.showLoading(false)
                    },
                    {
                        // On failure the list stays empty; only the loading indicator is cleared.
                        v.showLoading(false)
                    })
            }

            CatalogType.BUDGET -> {
                // Budgets, driving cycles, fuel marks and reminder types are taken from the
                // in-memory GarageRepository lists as they are, with no used-id filter.
                items.addAll(GarageRepository.budgets.map {
                    CatalogItem(it.name, it, it.id)
                })
                v.updateItems()
                v.showLoading(false)

            }

            CatalogType.DRIVING_CYCLE -> {
                items.addAll(GarageRepository.drivingCycles.map {
                    CatalogItem(it.name, it, it.id)
                })
                v.updateItems()
                v.showLoading(false)

            }

            CatalogType.DRIVING_LOCATION -> {
                // Only locations whose locationTypeId equals the mapObjectTypeId of
                // DRIVING_LOCATION are listed; locations of other types are skipped.
                items.addAll(GarageRepository.drivingLocations.filter {
                    it.locationTypeId == CatalogType.DRIVING_LOCATION.mapObjectTypeId
                }.map {
                    // Rows show nameAndAddress, so both the filter text and the comparator work on
                    // these rows rather than on the bare name.
                    CatalogItem(
                        it.nameAndAddress,
                        it,
                        it.id
                    )
                })
                v.updateItems()
                v.showLoading(false)

            }

            CatalogType.FUEL_MARK -> {
                items.addAll(GarageRepository.fuelMarks.map {
                    CatalogItem(
                        it.name,
                        it,
                        it.id
                    )
                })
                v.updateItems()
                v.showLoading(false)

            }

            CatalogType.REMINDER_TYPE -> {
                items.addAll(GarageRepository.getReminderTypes().map {
                    CatalogItem(
                        it.name,
                        it,
                        it.id
                    )
                })
                v.updateItems()
                v.showLoading(false)
            }

            // Expense categories are read from the local categoryListStore first; the API is asked
            // only when that store returns null or an empty list.
            CatalogType.CATEGORIES_TYPE -> {
                val db = App.component.db()
                val expensesCategory = db.categoryListStore.getItems()
                // Flattens the tree one list at a time: the list row, then each root category
                // (parentID null) followed at once by its direct children. E.g. list L with A
                // (root), B (parent A), C (root) gives L, A, B, C. A category whose parent is
                // itself a child is never added.
                if (expensesCategory != null && expensesCategory.isNotEmpty()) {
                    val cat = ArrayList<CatalogItem>()
                    expensesCategory.forEach {
                        // The entry id is the category id converted to Int, and deleteItem sends
                        // this converted value.
                        cat.add(CatalogItem(it.name, it, it.id.toInt()))
                        if (it.categories != null) {
                            for (category in it.categories!!) {

                                // Children are skipped here because they are added right after
                                // their root, which keeps each child under its parent in the list.
                                if (category.parentID == null) {
                                    cat.add(CatalogItem(category.name, category, category.id.toInt()))
                                    val childCategory: List<CategoryItem> =
                                        it.categories?.filter { childCtg ->
                                            category.id == childCtg.parentID
                                        } ?: emptyList()
                                    // Writes the root's color into the child object itself, so the
                                    // child shows its parent's color wherever that object is used
                                    // later.
                                    cat.addAll(childCategory.map { cc ->
                                        cc.color = category.color
                                        CatalogItem(
                                            cc.name,
                                            cc,
                                            cc.id.toInt()
                                        )
                                    })
                                }

                            }
                        }
                    }

                    items.addAll(cat)
                    v.showLoading(false)
                    v.updateItems()
                } else {
                    // Fallback when the local store has nothing. The response is converted with
                    // toCategoryDBList and then flattened exactly as the local branch does.
                    enqueueSimple(
                        App.component.api().getExpensesCategories(language),
                        { response: Response<List<CategoryResponse>> ->

                            response.body()
                                ?.map { it.toCategoryDBList(language ?: "en") }
                                ?.let { list ->
                                    val cat = ArrayList<CatalogItem>()
                                    // Same ordering as the local branch: list row, then each root
                                    // followed by its direct children.
                                    list.forEach {
                                        cat.add(CatalogItem(it.name, it, it.id.toInt()))
                                        if (it.categories != null) {
                                            for (category in it.categories!!) {

                                                if (category.parentID == null) {
                                                    cat.add(
                                                        CatalogItem(
                                                            category.name,
                                                            category,
                                                            category.id.toInt()
                                                        )
                                                    )
                                                    // Children are found by matching parentID against
                                                    // the root's id within the same list's categories.
                                                    val childCategory: List<CategoryItem> =
                                                        it.categories?.filter { childCtg ->
                                                            category.id == childCtg.parentID
                                                        } ?: emptyList()
                                                    cat.addAll(childCategory.map { cc ->
                                                        cc.color = category.color
                                                        CatalogItem(
                                                            cc.name,
                                                            cc,
                                                            cc.id.toInt()
                                                        )
                                                    })
                                                }

                                            }
                                        }
                                    }

                                    // When the body is null, the let does not run, so nothing is
                                    // added here.
                                    items.addAll(cat)
                                    v.updateItems()
                                    v.showLoading(false)
                                }
                        },
                        {
                            v.showLoading(false)
                        })
                }
            }

            // Chart expense categories use the same local-first, then API pattern, with an extra
            // leading "All categories" row.
            CatalogType.CHART_CATEGORY_TYPE_EXPENSES -> {
                val db = App.component.db()
                val expensesCategory = db.chartExpensesCategoryStore.getItems()
                if (expensesCategory != null && expensesCategory.isNotEmpty()) {
                    val cat = ArrayList<CatalogItem>()
                    // The first row always has id -1, and its data is a CategoryList with id -1
                    // and the localized "all categories" text for both labels.
                    cat.add(
                        CatalogItem(
                            App.component.context().getString(R.string.all_categories),
                            CategoryList(
                                -1,
                                App.component.context().getString(R.string.all_categories),
                                null,
                                App.component.context().getString(R.string.all_categories),
                                null
                            ),
                            -1
                        )
                    )
                    // List rows hold a CategoryList made by ChartExpensesCategoryMapper, so every
                    // row's data has the same model types as the plain category branch.
                    expensesCategory.forEach {
                        cat.add(
                            CatalogItem(
                                it.name,
                                ChartExpensesCategoryMapper().toCategoryList(it),
                                it.id.toInt()
                            )
                        )
                        if (it.categories != null) {
                            for (category in it.categories!!) {

                                // Roots and their direct children are turned into CategoryItem by
                                // ChartCategoryItemMapper; deeper levels are left out, as in the
                                // other branches.
                                if (category.parentID == null) {
                                    cat.add(
                                        CatalogItem(
                                            category.name,
                                            ChartCategoryItemMapper().toCategoryItem(category),
                                            category.id.toInt()
                                        )
                                    )
                                    // Children are the ChartCategoryItem entries of the same list
                                    // whose parentID equals this root's id.
                                    val childCategory: List<ChartCategoryItem> =
                                        it.categories?.filter { childCtg ->
                                            category.id == childCtg.parentID
                                        } ?: emptyList()
                                    cat.addAll(childCategory.map { cc ->


                                        val item = ChartCategoryItemMapper()
                                        // Here category still means the root, so the child takes
                                        // the root's color before the local name below hides the
                                        // outer variable.
                                        cc.color = category.color
                                        // This new local named category is the mapped child, not
                                        // the root; it is created after the color copy, so the
                                        // copied color is carried into it.
                                        val category = item.toCategoryItem(cc)
                                        CatalogItem(
                                            cc.name,
                                            category,
                                            cc.id.toInt()
                                        )
                                    })
                                }

                            }
                        }
                    }

                    items.addAll(cat)
                    v.showLoading(false)
                    v.updateItems()
                } else {
                    // API fallback for chart expense categories, built the same way as the local
                    // branch above.
                    enqueueSimple(
                        App.component.api().getChartExpensesCategories(language),
                        { response: Response<List<ChartExpensesCategory>> ->

                            response.body()?.let { list ->
                                val cat = ArrayList<CatalogItem>()
                                // The "All categories" row with id -1 is added first in this
                                // branch too, so its position does not depend on where the data
                                // came from.
                                cat.add(
                                    CatalogItem(
                                        App.component.context().getString(R.string.all_categories),
                                        CategoryList(
                                            -1,
                                            App.component.context().getString(R.string.all_categories),
                                            null,
                                            App.component.context().getString(R.string.all_categories),
                                            null
                                        ),
                                        -1
                                    )
                                )
                                // Same list-row, root, children ordering as the local chart
                                // branch.
                                list.forEach {
                                    cat.add(
                                        CatalogItem(
                                            it.name,
                                            ChartExpensesCategoryMapper().toCategoryList(it),
                                            it.id.toInt()
                                        )
                                    )
                                    if (it.categories != null) {
                                        for (category in it.categories!!) {

                                            if (category.parentID == null) {
                                                cat.add(
                                                    CatalogItem(
                                                        category.name,
                                                        ChartCategoryItemMapper().toCategoryItem(category),
                                                        category.id.toInt()
                                                    )
                                                )
                                                // Child lookup by parentID is the same as in the
                                                // local chart branch.
                                                val childCategory: List<ChartCategoryItem> =
                                                    it.categories?.filter { childCtg ->
                                                        category.id == childCtg.parentID
                                                    } ?: emptyList()
                                                cat.addAll(childCategory.map { cc ->

                                                    val item = ChartCategoryItemMapper()
                                                    // The color is copied before the local category
                                                    // below hides the root variable.
                                                    cc.color = category.color
                                                    val category = item.toCategoryItem(cc)
                                                    CatalogItem(
                                                        cc.name,
                                                        category,
                                                        cc.id.toInt()
                                                    )
                                                })
                                            }

                                        }
                                    }
                                }

                                // Nothing is added here if the response body is null.
                                items.addAll(cat)
                                v.updateItems()
                                v.showLoading(false)
                            }
                        },
                        {
                            v.showLoading(false)
                        })
                }
            }

            // Income categories are flat and always come from the API. For the chart, every row's
            // data is another CatalogItem rather than a category model.
            CatalogType.CHART_CATEGORY_TYPE_INCOMES -> {
                enqueueSimple(
                    App.component.api().getIncomeCategories(language),
                    { response ->


                        response.body()?.let { list ->
                            val cat = ArrayList<CatalogItem>()
                            // Leading "all" row: id -1, and its data is a CatalogItem whose data
                            // is the number -1.
                            cat.add(
                                CatalogItem(
                                    App.component.context().getString(R.string.all_categories),
                                    CatalogItem(
                                        App.component.context().getString(R.string.all_categories),
                                        -1,
                                        -1
                                    ), -1
                                )
                            )
                            // Adds one row per income category after the "all" row, in the order
                            // the response gives them.
                            list.forEach {
                                // Each row wraps a second CatalogItem with the same name and id,
                                // which holds the category object as its data.
                                cat.add(CatalogItem("${it.name}", CatalogItem("${it.name}", it, it.id), it.id))
                            }

                            // The list is replaced only by adding, so a second call would append
                            // duplicate rows.
                            items.addAll(cat)
                            v.updateItems()
                            v.showLoading(false)
                        }
                    },
                    {
                        v.showLoading(false)
                    })
            }

            // Plain income list: one row per category, with the category object itself as data and
            // no "all" row.
            CatalogType.CATEGORIES_TYPE_INCOMES -> {
                enqueueSimple(
                    App.component.api().getIncomeCategories(language),
                    { response ->
                        response.body()?.let { list ->
                            items.addAll(list.map {
                                CatalogItem("${it.name}", it, it.id)
                            })
                            v.updateItems()
                            v.showLoading(false)
                        }
                    },
                    {
                        v.showLoading(false)
                    })
            }

            else -> Unit
        }


    }

    /**
     * A null id means the location is new and is created; any other id updates that location on
     * the server.
     */
    fun saveDrivingLocation(drivingLocationDto: DrivingLocationDtoOut) {
        v.showLoading(true)
        if (drivingLocationDto.id == null) {
            enqueueMvp(
                App.component.api().createCatalogLocation(
                    drivingLocationDto.lat,
                    drivingLocationDto.lng,
                    drivingLocationDto.address,
                    drivingLocationDto.name,
                    drivingLocationDto.locationTypeId,
                    drivingLocationDto.externalLocationId
                ),
                this,
                { response: Response<DrivingLocation> ->
                    response.body()?.let {
                        // The new location is appended, then the whole list is re-sorted by
                        // DrivingLocation id, highest first. That sort casts every row's data to
                        // DrivingLocation.
                        items.add(CatalogItem(it.nameAndAddress, it, it.id))
                        items.also { list ->
                            if (list.size > 1) {
                                list.sortWith(DrivingLocationComparator())
                            }
                        }
                        v.updateItems()

                        val db = App.component.db()
                        // After a successful create, the location is removed from the local
                        // drivingLocationStore; deleteItem does the reverse and inserts it.
                        db.drivingLocationStore.delete(it)
                    }
                    // The indicator is hidden even when the body is null, in which case the list
                    // stays unchanged.
                    v.showLoading(false)
                }) {
                v.showLoading(false)
            }
        } else {
            enqueueMvp(
                App.component.api().updateCatalogLocation(
                    drivingLocationDto.id,
                    drivingLocationDto.lat,
                    drivingLocationDto.lng,
                    drivingLocationDto.address,
                    drivingLocationDto.name,
                    drivingLocationDto.locationTypeId,
                    drivingLocationDto.externalLocationId
                ),
                this,
                { response: Response<DrivingLocation> ->
                    response.body()?.let { drivingLocation ->
                        items.firstOrNull {
                            it.id == drivingLocationDto.id
                        }?.apply {
                            data = drivingLocation
                            name = drivingLocation.nameAndAddress
                        }
                        val db = App.component.db()
                        val dao = db.drivingLocationStore

                        // Same local-store removal as in the create path, run only for a non-null
                        // body.
                        dao.delete(drivingLocation)
                        v.updateItems()
                    }
                    v.showLoading(false)
                }) {
                v.showLoading(false)
            }
        }
    }

    /**
     * Acts only for FUEL_MARK, BUDGET and CATEGORIES_TYPE. For fuel marks and budgets, a null id
     * creates and any other id updates. For categories, catalogItem, position and isRename choose
     * between renaming and adding a subcategory.
     */
    fun saveItem(
        name: String,
        description: String,
        id: Int?,
        catalogItem: CatalogItem? = null,
        position: Int? = null,
        isRename: Boolean? = null
    ) {
        v.showLoading(true)
        when (catalogType) {
            CatalogType.FUEL_MARK -> {
                // Create and update both send the tank's fuel_type_id, which is null when no tank
                // was given.
                if (id == null)
                    enqueueMvp(
                        App.component.api().createFuelMark(tank?.fuel_type_id, name, description),
                        this,
                        { response: Response<FuelMark> ->
                            response.body()?.let {
                                // New fuel marks go to the end of items; the list is not
                                // re-sorted.
                                items.add(CatalogItem(it.name, it, it.id))
                                v.updateItems()
                                // The dialog is closed only when a body arrives, so after a
                                // failure it stays open for another try.
                                v.dismissDialog()
                            }
                            v.showLoading(false)
                        }) {
                        v.showLoading(false)
                    }
                else
                    enqueueMvp(
                        App.component.api().updateFuelMark(id, tank?.fuel_type_id, name, description),
                        this,
                        { response: Response<FuelMark> ->
                            response.body()?.let { fuelMark ->
                                items.firstOrNull {
                                    // The row is matched on the id returned by the server, not on
                                    // the id argument.
                                    it.id == fuelMark.id
                                }?.apply {
                                    data = fuelMark
                                    this.name = fuelMark.name
                                }
                                v.dismissDialog()
                                v.updateItems()
                            }
                            v.showLoading(false)
                        }) {
                        v.showLoading(false)
                    }
            }

            CatalogType.BUDGET -> {
                // Budgets follow the same create-or-update rule as fuel marks, but without a fuel
                // type.
                if (id == null)
                    enqueueMvp(
                        App.component.api().createBudget(name, description),
                        this,
                        { response: Response<Budget> ->
                            response.body()?.let {
                                // New budgets are appended at the end of items.
                                items.add(CatalogItem(it.name, it, it.id))
                                v.updateItems()
                                v.dismissDialog()
                            }
                            v.showLoading(false)
                        }) {
                        v.showLoading(false)
                    }
                else
                    enqueueMvp(
                        App.component.api().updateBudget(id, name, description),
                        this,
                        { response: Response<Budget> ->
                            response.body()?.let { budget ->
                                items.firstOrNull {
                                    // Matching on the returned budget id; if no row has it, only
                                    // the dialog and the view are refreshed.
                                    it.id == budget.id
                                }?.apply {
                                    data = budget
                                    this.name = budget.name
                                }
                                v.dismissDialog()
                                v.updateItems()
                            }
                            v.showLoading(false)
                        }) {
                        v.showLoading(false)
                    }
            }

            CatalogType.CATEGORIES_TYPE -> {
                // With no catalogItem, no request is made; the view is just redrawn and the dialog
                // closed.
                catalogItem?.let {
                    // Rename is applied locally right away, without waiting for the server. The
                    // response body is not used, and the local name is not reverted if the request
                    // fails.
                    if (isRename == true) {
                        enqueueMvp(
                            App.component.api().changeExpensesCategories(it.id, name),
                            this,
                            { response: Response<CategoryItem> ->
                                response.body()?.let { categoryItem ->

                                }
                                v.showLoading(false)
                            }) {
                            v.showLoading(false)
                        }
                        position?.let {
                            // position indexes items, not filteredItems. The row and its
                            // CategoryItem data both get the new name, and the cast requires the
                            // row's data to be a CategoryItem.
                            items[it] = catalogItem.apply {
                                this.name = name

                                (catalogItem.data as CategoryItem).name = name
                            }
                        }

                        // Redraw and dismiss happen as soon as the request is queued, before any
                        // reply.
                        v.updateItems()
                        v.dismissDialog()
                    } else {
                        // Adds a subcategory under catalogItem, using its id as the parent, or 0
                        // when that id is null.
                        enqueueMvp(
                            App.component.api().addExpensesCategories(
                                AddCategoryItem(
                                    it.id ?: 0,
                                    name
                                )
                            ),
                            this,
                            { response: Response<CategoryAddResponse> ->
                                response.body()?.let {
                                    // The new row goes right after its parent: a parent at
                                    // position 4 puts the child at 5. Its color text comes from
                                    // the parent's CategoryItem data. With no position, nothing is
                                    // inserted, but the view still updates and the dialog closes.
                                    position?.let { p ->
                                        items.add(
                                            p + 1,
                                            CatalogItem(
                                                it.name ?: "",
                                                (catalogItem.data as CategoryItem).let { ctl ->
                                                    it.toCategoryItem("${ctl.color}")
                                                },
                                                it.id
                                            )
                                        )
                                    }
                                    v.updateItems()
                                    v.dismissDialog()
                                }
                                v.showLoading(false)
                            }) {
                            v.showLoading(false)
                        }
                    }
                } ?: kotlin.run {
                    v.updateItems()
                    v.dismissDialog()
                }

            }

            else -> Unit
        }
    }


    /**
     * Handles deletion for four types only. An item with a null id is ignored without a request,
     * and the row is removed only after the server replies successfully.
     */
    fun deleteItem(catalogItem: CatalogItem) {
        when (catalogType) {
            CatalogType.DRIVING_LOCATION -> {
                catalogItem.id?.let {
                    v.showLoading(true)
                    enqueueMvp(
                        App.component.api().deleteCatalogLocation(it),
                        this,
                        { response: Response<BaseResponse> ->

                            items.remove(catalogItem)
                            // Rebuilds filteredItems so a filtered copy also loses the row;
                            // setFilter redraws the view itself.
                            refreshFilter()
                            // The removed location is written back into the local
                            // drivingLocationStore, the opposite of what the save path does.
                            val drivingLocation = catalogItem.data as DrivingLocation?
                            drivingLocation?.let { location ->
                                val db = App.component.db()
                                val dao = db.drivingLocationStore

                                dao.insert(location)
                            }
                            v.showLoading(false)
                        }) {
                        v.showLoading(false)
                    }
                }
            }

            CatalogType.FUEL_MARK -> {
                catalogItem.id?.let {
                    v.showLoading(true)
                    enqueueMvp(
                        App.component.api().deleteFuelMark(it),
                        this,
                        { response: Response<BaseResponse> ->
                            items.remove(catalogItem)
                            // Same remove-then-refilter order as the other delete branches, so the
                            // view never shows a row that is gone from items.
                            refreshFilter()
                            v.showLoading(false)
                        }) {
                        v.showLoading(false)
                    }
                }
            }

            CatalogType.BUDGET -> {
                catalogItem.id?.let {
                    v.showLoading(true)
                    enqueueMvp(
                        App.component.api().deleteBudget(it),
                        this,
                        { response: Response<BaseResponse> ->
                            items.remove(catalogItem)
                            // Removal uses equality on the CatalogItem passed in, so it must be an
                            // object from items, or equal to one.
                            refreshFilter()
                            v.showLoading(false)
                        }) {
                        v.showLoading(false)
                    }
                }
            }

            CatalogType.CATEGORIES_TYPE -> {
                catalogItem.id?.let {
                    v.showLoading(true)
                    enqueueMvp(
                        App.component.api().deleteExpensesCategories(it),
                        this,
                        { response: Response<DeleteCategoryResponse> ->
                            items.remove(catalogItem)
                            // Only the chosen row is removed; its child rows, if any, stay in
                            // items.
                            refreshFilter()
                            v.showLoading(false)
                        }) {
                        v.showLoading(false)
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * The list the view should display: either items itself or the last filtered copy.
     */
    fun getFilteredItems() = filteredItems

    /**
     * Reapplies the stored filter text, e.g. after a deletion.
     */
    fun refreshFilter() = setFilter(filter)

    /**
     * Case-insensitive substring match on row names: "oil" matches "Engine Oil". Text that is
     * empty or only whitespace shows the full list again.
     */
    fun setFilter(value: String) {
        filter = value
        filteredItems = if (value.isNotBlank()) {
            items.filter {
                it.name.contains(value, true)
            }
        } else {
            // With blank text, filteredItems goes back to being the same object as items, so later
            // additions show up without refiltering.
            items
        } as ArrayList<CatalogItem>

        // Every filter change redraws the view, which is why the delete paths need no separate
        // updateItems call.
        v.updateItems()
    }
}
