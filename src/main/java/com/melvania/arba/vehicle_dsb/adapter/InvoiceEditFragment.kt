/*
 * Shows an edit screen for one expense line item, with its category, name, quantity, price and
 * total, and reports the result to other screens instead of saving it directly. newInstance packs
 * the starting values into the arguments Bundle. onViewCreated reads them back into the views and
 * wires the buttons. Save and delete each post a ServiceFilter on the default EventBus and then
 * dismiss the screen. Choosing a category opens a CatalogFragment, whose selection callback
 * rebinds the category and refreshes the cached category table from the API.
 */
package com.melvania.arba.vehicle_dsb.adapter

import com.melvania.arba.db.dao.getAll
import com.melvania.arba.db.dao.insertAll
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.models.CategoryItem
import com.melvania.arba.api.models.catalog.CatalogType
import com.melvania.arba.api.models.toCategoryDBList
import com.melvania.arba.api.responses.servicehistory.modelfilter.Category
import com.melvania.arba.main.MainActivity
import com.melvania.arba.new_pack.badges.ViewUtils
import com.melvania.arba.new_pack.badges.enqueueSimple
import com.melvania.arba.new_pack.currency.input.CurrencyFieldFormatter
import com.melvania.arba.new_pack.catalog.CatalogFragment
import com.melvania.arba.ui.base.BaseFragment
import com.melvania.arba.utils.LocaleFormatter
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.vehicle_dsb.ServiceFilter
import com.melvania.arba.vehicle_dsb.presenter.ChecklistDetailPresenter
import com.melvania.arba.vehicle_dsb.view.BaseDsbView
import org.greenrobot.eventbus.EventBus

class InvoiceEditFragment : BaseFragment<MainActivity, ChecklistDetailPresenter>(), BaseDsbView {

    /**
     * Set only by bindCategory, which onViewCreated calls before any click handler is wired, so
     * the save handler always finds it initialised.
     */
    private lateinit var currentCategory: Category

    override fun initViews(rootView: View) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createPresenter() = ChecklistDetailPresenter(this)

    override fun getLayoutId() = R.layout.fragment_invoice_edit

    // Ноль считается отсутствующим значением
    private fun nullIfZeroDouble(value: Double?): Double? {
        return if (value == 0.0) null else value
    }

    // Ноль считается отсутствующим значением
    private fun nullIfZeroInt(value: Int?): Int? {
        return if (value == 0) null else value
    }

    // Метод для привязки категории
    private fun bindCategory(category: Category?) {
        val resolved = category ?: Category.otherCategory
        currentCategory = resolved

        requireView().findViewById<TextView>(R.id.tv_category).text = resolved.name
        resolved.color?.let { color ->
            requireView().findViewById<TextView>(R.id.tv_category).backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(color))
        }
    }

    // Метод для настройки тулбара
    private fun setupToolbar() {
        // Both the back button and the save and delete handlers close the screen through
        // dismiss().
        requireView().findViewById<View>(R.id.include_toolbar)
            .findViewById<FrameLayout>(R.id.toolbarBackFrame)
            .setOnClickListener {
                dismiss()
            }

        ViewUtils.applyToolbarStyle(
            root = requireView().findViewById<View>(R.id.include_toolbar),
            background = R.color.toolbar_expense,
            titleView = requireView().findViewById<View>(R.id.include_toolbar)
                .findViewById(R.id.title),
            leftButtonImage = requireView().findViewById<View>(R.id.include_toolbar)
                .findViewById(R.id.leftButtonImage)
        )
        ViewUtils.setStatusBarColor(this, R.color.toolbar_expense)
        requireView().findViewById<View>(R.id.include_toolbar)
            .findViewById<TextView>(R.id.title).apply {
                text = getString(R.string.vehicle_expenses_add_item)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        bindCategory(arguments?.getParcelable<Category>("category"))

        // With no "currency_code" argument, the price fields and the total label fall back to EUR.
        val currencyCode = arguments?.getString("currency_code") ?: "EUR"

        // Используем ваш хелпер для этих трех полей
        CurrencyFieldFormatter.bindPriceFields(
            priceET = requireView().findViewById(R.id.et_price),
            capacityET = requireView().findViewById(R.id.et_quantity),
            totalET = requireView().findViewById(R.id.et_total),
            currencyCode = currencyCode
        )

        // Сеттим текст в поле итога с корректной валютой
        requireView().findViewById<TextView>(R.id.tv_total).text = "${getString(R.string.vehicle_expenses_total_amount)}, $currencyCode"

        // Имя
        requireView().findViewById<EditText>(R.id.et_name).setText(arguments?.getString("name"))

        // Числовые значения используем через ваш LocaleFormatter.helper
        val localeHelper = LocaleFormatter.helper

        // formatOrNull receives null for a missing or zero value, so the field is left for the
        // user to fill in.
        requireView().findViewById<EditText>(R.id.et_quantity).apply {
            setText(localeHelper.formatOrNull(nullIfZeroDouble(arguments?.getDouble("quantity"))))
        }

        requireView().findViewById<EditText>(R.id.et_price).apply {
            setText(localeHelper.formatOrNull(nullIfZeroDouble(arguments?.getDouble("price"))))
        }

        requireView().findViewById<EditText>(R.id.et_total).apply {
            setText(localeHelper.formatOrNull(nullIfZeroDouble(arguments?.getDouble("total"))))
        }

        requireView().findViewById<TextView>(R.id.tv_category).setOnClickHandler {
            loadCategories()
        }

        // The user's input is parsed again here rather than cached, because CurrencyFieldFormatter
        // may have rewritten the fields while the user typed.
        requireView().findViewById<AppCompatButton>(R.id.btn_save).setOnClickHandler {
            val localeHelper = LocaleFormatter.helper

            // 1. Сначала парсим то, что ввел пользователь
            val priceValue = localeHelper.parseDouble(requireView().findViewById<EditText>(R.id.et_price).text)
            val currentTotal = localeHelper.parseDouble(requireView().findViewById<EditText>(R.id.et_total).text)

            // 2. Логика: если введен Прайс и Итого -> пересчитываем Количество
            if (priceValue > 0 && currentTotal > 0) {
                // Example: total 50 and price 12.5 give a quantity of 4. The result is written
                // into the quantity field before the event is built, so the posted quantity is the
                // recalculated one.
                val calculatedQty = currentTotal / priceValue

                // 3. Обновляем UI поля количества через helper.
                if (calculatedQty > 0) {
                    localeHelper.setLocalizedText(requireView().findViewById<EditText>(R.id.et_quantity), calculatedQty)
                }
            }

            // An existing item carries its id. A new item instead carries the "new_item_id" it was
            // opened with, or a freshly generated one. For example, arg_id 7 gives id 7 and
            // newItemId null, while no arg_id with new_item_id 3 gives id null and newItemId 3.
            val existingId = nullIfZeroInt(arguments?.getInt("arg_id"))

            EventBus.getDefault().post(
                ServiceFilter(
                    filtersClear = true,
                    id = existingId,
                    category = currentCategory,
                    name = requireView().findViewById<EditText>(R.id.et_name).text.toString(),
                    quantity = localeHelper.parseDoubleOrNull(requireView().findViewById<EditText>(R.id.et_quantity).text),
                    price = localeHelper.parseDoubleOrNull(requireView().findViewById<EditText>(R.id.et_price).text),
                    total = localeHelper.parseDoubleOrNull(requireView().findViewById<EditText>(R.id.et_total).text),

                    newItemId = if (existingId == null) nullIfZeroInt(arguments?.getInt("new_item_id")) ?: generateId() else null
                )
            )
            dismiss()
        }

        // Delete posts closeFilter instead of filtersClear and sends only the identifying ids,
        // with the same id and newItemId choice as save.
        requireView().findViewById<TextView>(R.id.btn_delete).setOnClickHandler {
            val existingId = nullIfZeroInt(arguments?.getInt("arg_id"))

            EventBus.getDefault().post(
                ServiceFilter(
                    closeFilter = true,
                    id = existingId,

                    newItemId = if (existingId == null) nullIfZeroInt(arguments?.getInt("new_item_id")) ?: generateId() else null
                )
            )
            dismiss()
        }
    }

    private fun loadCategories() {
        // The ids of the categories already cached in the database are passed to the catalog as an
        // IntArray, so each id is narrowed with toInt().
        val storedCategories = App.getAppComponent().db().categoryDao().getAll()
        val existingIds = storedCategories.map { it.id.toInt() }.toIntArray()
        val catFragment = CatalogFragment.newInstance(
            CatalogType.CATEGORIES_TYPE,
            existingIds,
            vehicleId = arguments?.getInt("arg_veh_id")
        )
        // Only a CategoryItem selection changes the bound category. The API refresh below runs
        // after every selection callback, whatever the item type.
        catFragment.setOnItemSelectedListener { item ->

            if (item is CategoryItem) {
                val category = Category(
                    color = item.color,
                    id = item.id.toInt(),
                    name = item.name,
                    code = item.code,
                )
                bindCategory(category)
            }
            App.getAppComponent().api().getExpensesCategories(App.getAppComponent().preferences().langCode)
                .enqueueSimple({ list ->
                    list.body()?.let {
                        val categories = it.map { cr ->
                            cr.toCategoryDBList(App.getAppComponent().preferences().langCode ?: "en")
                        }
                        // The cached table is cleared and refilled only when the response has a
                        // body. A failed request leaves the cache untouched, because the error
                        // callback is empty. A missing language code falls back to "en" when the
                        // rows are converted.
                        App.getAppComponent().db().categoryDao().clear()
                        App.getAppComponent().db().categoryDao().insertAll(categories)
                    }
                }, {

                })
        }
        // The catalog is added to the activity's main container under CatalogFragment's tag, not
        // inside this fragment's own view.
        addFragmentIfAttached(
            R.id.container_main,
            catFragment,
            CatalogFragment.getTag()
        )
    }

    companion object {
        val TAG: String = InvoiceEditFragment::class.java.simpleName

        // Счётчик временных id для новых позиций
        var idCounter = 1

        /**
         * Post-increment returns the current value and then advances it: the first call returns 1,
         * the next returns 2.
         */
        fun generateId(): Int = idCounter++

        fun newInstance(
            vehId: Int,
            id: Int? = null,
            category: Category? = null,
            name: String? = null,
            currencyCode: String? = null,
            quantity: Double? = null,
            price: Double? = null,
            total: Double? = null,
            newItemId: Int? = null
        ): InvoiceEditFragment {
            // Only vehId is always stored. Each other key is written only when its value is
            // non-null, so onViewCreated sees a missing key as null or 0.
            val args = Bundle().apply {
                putInt("arg_veh_id", vehId)
                id?.let { putInt("arg_id", it) }
                category?.let { putParcelable("category", it) }
                name?.let { putString("name", it) }
                currencyCode?.let { putString("currency_code", it) }
                quantity?.let { putDouble("quantity", it) }
                price?.let { putDouble("price", it) }
                total?.let { putDouble("total", it) }
                newItemId?.let { putInt("new_item_id", it) }
            }
            return InvoiceEditFragment().apply { arguments = args }
        }
    }

}
