/*
 * Shows an add/edit form for one vehicle receipt and hands the collected values to
 * ExpensePresenter for saving or deleting. The form works in two modes: expense mode has a list of
 * invoice items plus a total, and income mode has a single name, price, quantity and total line.
 * The factory functions store the vehicle id, receipt id, mode flag, mileage and screen type in
 * the arguments; initViews and onViewCreated read them, wire the views and, in EDIT mode, load the
 * stored receipt through bindReceipt. invoiceItems is shared state: the adapter callbacks and
 * onInvoiceEditEvent change it, then refreshAmountFields resets the total to the items' sum. On
 * save, validateTotals gates the click, fillReceiptFromInputs copies the form into receipt, and
 * saveReceipt adds the repeat, image and income-line values before calling the presenter.
 */
package com.melvania.arba.vehicle_dsb

import com.melvania.arba.db.dao.all
import android.graphics.Color
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.CarModel
import com.melvania.arba.api.models.CategoryItem
import com.melvania.arba.api.models.Currency
import com.melvania.arba.api.models.InvoiceItem
import com.melvania.arba.api.models.Receipt
import com.melvania.arba.api.models.catalog.Budget
import com.melvania.arba.api.models.catalog.CatalogType
import com.melvania.arba.api.models.catalog.DrivingLocation
import com.melvania.arba.api.responses.servicehistory.modelfilter.Category
import com.melvania.arba.main.MainActivity
import com.melvania.arba.new_pack.badges.DateTimeData
import com.melvania.arba.new_pack.badges.PickerDialogs
import com.melvania.arba.new_pack.badges.ViewUtils
import com.melvania.arba.new_pack.badges.addFragmentToView as addFragment
import com.melvania.arba.new_pack.badges.enqueueSimple
import com.melvania.arba.new_pack.badges.showAlertDialog
import com.melvania.arba.new_pack.badges.showGuestDialog
import com.melvania.arba.new_pack.badges.showAlertDialogAction
import com.melvania.arba.new_pack.catalog.CatalogFragment
import com.melvania.arba.new_pack.currency.input.CurrencyFieldFormatter
import com.melvania.arba.new_pack.currency.input.PaywallDialog
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.garage.detail.PluginInfo
import com.melvania.arba.new_pack.utils.view.SimpleTextWatcher
import com.melvania.arba.new_pack.badges.convertImageToBytes
import com.melvania.arba.ui.base.BaseFragment
import com.melvania.arba.utils.AppUtils
import com.melvania.arba.utils.DateTimeUtils
import com.melvania.arba.utils.DateUtils2
import com.melvania.arba.utils.DialogUtils
import com.melvania.arba.utils.LocaleFormatter
import com.bumptech.glide.Glide
import com.melvania.arba.utils.ext.intToBoolean
import com.melvania.arba.utils.ext.setGone
import com.melvania.arba.utils.ext.setInvisible
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.utils.ext.setVisible
import com.melvania.arba.vehicle_dsb.adapter.InvoiceEditAdapter
import com.melvania.arba.vehicle_dsb.adapter.InvoiceEditFragment
import com.melvania.arba.vehicle_dsb.category.picker.CategoryDialog
import com.melvania.arba.vehicle_dsb.category.picker.CategorySelectListener
import com.melvania.arba.vehicle_dsb.presenter.ExpensePresenter
import com.melvania.arba.vehicle_dsb.view.CloseableDialogView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.jaredrummler.materialspinner.MaterialSpinner
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Implements CloseableDialogView through close(), which flags the vehicle in carOwnedLiveMap
 * before dismissing. Screen-wide state lives in the fields below and is filled in a fixed order by
 * onViewCreated.
 */
class ReceiptEditFragment : BaseFragment<MainActivity, ExpensePresenter>(),
    CloseableDialogView {

    /**
     * Stored in the arguments only by ordinal (ADD is 0, EDIT is 1) and compared against
     * screenType as an Int. A missing "screen_type" key therefore reads as 0, which is ADD.
     */
    enum class ScreenType {
        ADD,
        EDIT
    }

    /**
     * Receipt date and time. It starts at the current moment and is replaced by bindReceipt and by
     * the date picker. fillReceiptFromInputs keeps only its date part, as yyyy-MM-dd.
     */
    private var calendar: Calendar = Calendar.getInstance()
    /**
     * Expense items. The adapter is built with this list, bindReceipt swaps in the loaded
     * receipt's own list, and fillReceiptFromInputs assigns the same list object to the receipt.
     */
    private var invoiceItems: MutableList<InvoiceItem> = arrayListOf()
    private var invoiceAdapter: InvoiceEditAdapter? = null
    /**
     * Ordinal of ScreenType, read from the arguments in initViews; every ADD/EDIT branch compares
     * against it.
     */
    private var screenType: Int? = null
    private var vehicleId: Int? = null
    /**
     * Set only in EDIT mode in onViewCreated; a value of 0 means no receipt is loaded.
     */
    private var receiptId: Int? = null
    private var receipt: Receipt? = null
    private var subscription: Disposable? = null
    private var selectedCurrency: Currency? = null
    private var selectedDrivingLocation: DrivingLocation? = null
    /**
     * Starts as the stored entry whose id matches Budget.PERSONAL, falling back to the constant
     * itself. bindReceipt may replace it with a lookup result that can be null.
     */
    private var budget: Budget? = GarageRepository.budgets.firstOrNull { it.id == Budget.PERSONAL.id } ?: Budget.PERSONAL
    private var selectedCategory: Category? = null
    /**
     * Assigned in onViewCreated before anything reads it; fillReceiptFromInputs copies it into the
     * receipt as its category, so it must be set before any save.
     */
    private lateinit var receiptCategory: Category
    /**
     * In income mode, the first item of the loaded receipt. saveReceipt updates this object in
     * place rather than creating a new InvoiceItem, so the loaded item's other fields carry over.
     */
    private var editingItem: InvoiceItem? = null
    /**
     * Removed items that already had an id. They are passed to presenter.saveReceipt next to the
     * remaining items; removed items without an id are dropped only locally.
     */
    private val removedInvoiceItems = ArrayList<InvoiceItem>()
    /**
     * Built in initViews for the "Premium_Pack" plugin and used to gate the location picker.
     */
    private lateinit var paywall: PaywallDialog
    /**
     * Built in initViews for the "Multicurrency_Pack" plugin and used to gate the currency
     * spinner.
     */
    private lateinit var currencyPaywall: PaywallDialog
    /**
     * The preferences' currency whose id equals the preferred currencyId, or null if none matches.
     * bindReceipt compares it with the selected currency to decide whether a second-currency total
     * is shown.
     */
    private val defaultCurrency: Currency? = run {
        val currencies = App.getAppComponent().preferences().currencies
        val currencyId = App.getAppComponent().preferences().currencyId
        currencies.firstOrNull { it.id == currencyId }
    }


    /**
     * Each builder writes only the argument keys its screen needs. When "arg_is_expense" is left
     * out, isExpenseMode() falls back to true, so newEditInstance, newAcquisitionInstance and
     * newAddInstance all open in expense mode.
     */
    companion object Factory {
        fun getFragmentTag(): String = ReceiptEditFragment::class.java.simpleName

        /**
         * Opens an existing receipt; with no mode flag it is edited in expense mode.
         */
        fun newEditInstance(vehicleId: Int, id: Int): ReceiptEditFragment {

            val args = Bundle()
            args.putInt("arg_veh_id", vehicleId)
            args.putInt("arg_receipt_id", id)
            args.putInt("screen_type", ScreenType.EDIT.ordinal)

            val fragment = ReceiptEditFragment()
            fragment.arguments = args
            return fragment
        }

        fun newExpenseEditInstance(vehicleId: Int, id: Int): ReceiptEditFragment {

            val args = Bundle()
            args.putInt("arg_veh_id", vehicleId)
            args.putInt("arg_receipt_id", id)
            args.putBoolean("arg_is_expense", true)
            args.putInt("screen_type", ScreenType.EDIT.ordinal)

            val fragment = ReceiptEditFragment()
            fragment.arguments = args
            return fragment
        }

        fun newIncomeEditInstance(vehicleId: Int, id: Int): ReceiptEditFragment {

            val args = Bundle()
            args.putInt("arg_veh_id", vehicleId)
            args.putInt("arg_receipt_id", id)
            args.putBoolean("arg_is_expense", false)
            args.putInt("screen_type", ScreenType.EDIT.ordinal)

            val fragment = ReceiptEditFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Always stores the mileage, even 0; onViewCreated skips prefilling when it is 0. With the
         * acquisition flag set, onViewCreated opens the item editor with the "vehicle_acquisition"
         * category, and applyCarModel shows the vehicle's creation date.
         */
        fun newAcquisitionInstance(vehicleId: Int, mileage: Int, inAcquisitionMode: Boolean): ReceiptEditFragment {
            val args = Bundle()
            args.putInt("arg_veh_id", vehicleId)
            args.putInt("arg_mileage", mileage)
            args.putBoolean("arg_vehicle_acquisition_mode", inAcquisitionMode)
            args.putInt("screen_type", ScreenType.ADD.ordinal)

            val fragment = ReceiptEditFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * A null mileage leaves "arg_mileage" absent, so onViewCreated reads 0 and does not
         * prefill the field.
         */
        fun newAddInstance(vehicleId: Int, mileage: Int?): ReceiptEditFragment {
            val args = Bundle()
            args.putInt("arg_veh_id", vehicleId)
            mileage?.let { args.putInt("arg_mileage", it) }
            args.putInt("screen_type", ScreenType.ADD.ordinal)

            val fragment = ReceiptEditFragment()
            fragment.arguments = args
            return fragment
        }

        fun newIncomeAddInstance(vehicleId: Int): ReceiptEditFragment {
            val args = Bundle()
            args.putInt("arg_veh_id", vehicleId)
            args.putBoolean("arg_is_expense", false)
            args.putInt("screen_type", ScreenType.ADD.ordinal)

            val fragment = ReceiptEditFragment()
            fragment.arguments = args
            return fragment
        }

        val tag: String
            get() = ReceiptEditFragment::class.java.simpleName

    }
     /**
      * Pushes an InvoiceEditFragment into container_main with the current currency code and an
      * optional preset category. vehicleId!! requires initViews to have run first.
      */
     private fun openCategoryScreen(category: Category? = null) {
        addFragment(this, R.id.container_main,
            InvoiceEditFragment.newInstance(
                vehicleId!!, category = category,
                currencyCode = selectedCurrency?.code), InvoiceEditFragment.TAG)
    }

    /**
     * Keeps the total field in step with the items. If the typed total differs from the adapter's
     * sum, the foreign-currency label is cleared first; then the field is overwritten with the
     * sum. Example: typed 120 and items summing to 100 clear the label and set the field to 100.
     * If there is no adapter, the comparison is against null, so the label is cleared too.
     */
    private fun refreshAmountFields() {
        if (requireView().findViewById<TextView>(ViewIds.totalAmountForeign).text != null) {
            if (LocaleFormatter.helper.parseDouble(requireView().findViewById<EditText>(ViewIds.totalAmountET).text) != invoiceAdapter?.totalAmountText?.let {
                    LocaleFormatter.helper.parseDouble(it)
                }) {
                requireView().findViewById<TextView>(ViewIds.totalAmountForeign).text = null
            }
        }
        requireView().findViewById<EditText>(ViewIds.totalAmountET).setText(invoiceAdapter?.totalAmountText)
    }

    /**
     * Passes the mode and both ids, either of which can be null. The delete button that leads here
     * is only shown outside ADD mode.
     */
    private fun deleteReceipt() {
        presenter.deleteReceipt(isExpenseMode(), vehicleId, receiptId)
    }

    /**
     * Expense mode: isAllGood starts true only when the adapter reports no item amounts, and a
     * zero total becomes false with an error background. If there are items and their sum exceeds
     * the total, it alerts, resets the total to the sum and fails. If the sum is lower, it offers
     * to open the item editor preset with the difference and fails. Example: total 150 and items
     * 100 give missingAmount 50. Income mode is handled in the else branch.
     */
    private fun validateTotals(): Boolean {
        if(isExpenseMode()) {
            var isAllGood = false
            val allEmpty = if(invoiceAdapter?.hasNoAmounts() == true) {
                isAllGood = true
                true
            } else {
                isAllGood = false
                false
            }
            var totalAmount = LocaleFormatter.helper.parseDouble(requireView().findViewById<EditText>(ViewIds.totalAmountET).text)
            // When no item has an amount and the field is zero, the items' sum text is tried as
            // the total before the zero check.
            if(allEmpty && totalAmount == 0.0) {
                requireView().findViewById<EditText>(ViewIds.totalAmountET).setText(invoiceAdapter?.totalAmountText)
                totalAmount = LocaleFormatter.helper.parseDouble(requireView().findViewById<EditText>(ViewIds.totalAmountET).text)
            }
            if (totalAmount == 0.0) {
                requireView().findViewById<EditText>(ViewIds.totalAmountET).setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error)
                isAllGood = false
            }
            // With no adapter, "0.0" is parsed, so itemsTotal is 0.
            val itemsTotal = LocaleFormatter.helper.parseDouble(invoiceAdapter?.totalAmountText ?: "0.0")
            // With no items, neither comparison runs and only isAllGood decides the result.
            if (invoiceItems.isNotEmpty()) {
                if (itemsTotal > totalAmount) {
                    showAlertDialog(this, getString(R.string.vehicle_details_invoice_total_bad))
                    requireView().findViewById<EditText>(ViewIds.totalAmountET).setText(invoiceAdapter?.totalAmountText)
                    return false
                } else if (itemsTotal < totalAmount) {
                    val missingAmount = totalAmount - itemsTotal
                    showAlertDialogAction(getString(R.string.vehicle_details_invoice_total_big),
                        positiveAction = {
                            addFragment(
                                this,
                                R.id.container_main,
                                InvoiceEditFragment.newInstance(
                                    vehicleId!!, total = missingAmount),
                                InvoiceEditFragment.TAG)
                        })
                    return false
                }

            }
            return isAllGood
        } else {
            // Income mode: p is the typed total and q starts as the price. When both are positive,
            // q becomes the quantity total / price. Example: total 90 and price 30 write quantity
            // 3. A zero total marks the field and fails, whatever the price.
            val p = LocaleFormatter.helper.parseDouble(requireView().findViewById<EditText>(ViewIds.incomeTotalET).text)
            var q = LocaleFormatter.helper.parseDouble(requireView().findViewById<EditText>(ViewIds.incomePriceET).text)
            if (q > 0 && p > 0) {
                q = p / q
                if (q > 0) {
                    LocaleFormatter.helper.setLocalizedText(requireView().findViewById<EditText>(ViewIds.incomeQuantityET), q)
                }
            }
            if(p == 0.0) {
                requireView().findViewById<EditText>(ViewIds.incomeTotalET).setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error)
                return false
            }
        }
        return true
    }

    /**
     * A missing "arg_is_expense" flag means expense mode.
     */
    private fun isExpenseMode(): Boolean = requireArguments().getBoolean("arg_is_expense", true)

    /**
     * Picks the receipt category shown for the items. With no items it does nothing. If any item's
     * category differs from the given one, it shows the stored "various" category (matched by
     * code, falling back to the constant); otherwise it shows the given one. Example: items [A, A]
     * given A show A, while [A, B] given A show "various".
     */
    private fun assignVariousCategory(category: Category) {
        var variousCategoryIfMoreThanOne = true
        if(invoiceItems.isNotEmpty()) {
            variousCategoryIfMoreThanOne = invoiceItems.any { it.category != category }
            if(variousCategoryIfMoreThanOne) {
                showCategory(GarageRepository.categories.firstOrNull {it.code == Category.variousCategory.code } ?: Category.variousCategory )
            } else {
                showCategory(category)
            }
        }
    }

    /**
     * In ADD mode it creates a new Receipt on every call; in EDIT mode it mutates the bound
     * receipt, and nothing is set if that receipt is null. Locale.US keeps the date digits as
     * ASCII, whatever the device locale. A missing currency gives currencyId 0.
     */
    private fun fillReceiptFromInputs() {
        if (screenType == ScreenType.ADD.ordinal) receipt = Receipt()
        receipt?.apply {
            currencyId = selectedCurrency?.id ?: 0
            date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
            userId = App.getAppComponent().preferences().userId
            // Requires vehicleId to have been set in initViews.
            vehicleId = this@ReceiptEditFragment.vehicleId!!
            totalSum = LocaleFormatter.helper.parseDouble(requireView().findViewById<EditText>(ViewIds.totalAmountET).text)
            category = receiptCategory
            invoiceItems = this@ReceiptEditFragment.invoiceItems
        }
    }


    /**
     * Called with enableComplete false from btn_done and true from the main button. Image bytes
     * are read from photoIV only when the receipt already has an image. The repeat values are sent
     * only if the checkbox is checked or an active repeatable record exists; otherwise all three
     * are null.
     */
    private fun saveReceipt(enableComplete: Boolean = true) {
        hideKeyboard(view)
        fillReceiptFromInputs()
        val imageBytes = if(receipt?.image != null) requireView().findViewById<ImageView>(ViewIds.photoIV).convertImageToBytes() else null

        val saveAddToRemindsChecked = isExpenseMode() && requireView().findViewById<CheckBox>(ViewIds.repeatEveryCB).isChecked
        // Example: an existing active record with the checkbox now unchecked gives showRepeatable
        // true and repeatableActive false, so the turned-off state is still sent.
        val existingRepeatable = isExpenseMode() && receipt?.repeatableRecord != null && intToBoolean(receipt?.repeatableRecord?.isActive)
        val showRepeatable = saveAddToRemindsChecked || existingRepeatable
        val repeatableActive = if(showRepeatable) requireView().findViewById<CheckBox>(ViewIds.repeatEveryCB).isChecked else null
        val repeatPeriod = if(showRepeatable) requireView().findViewById<TextView>(ViewIds.repeatEveryTV).text.toString() else null
        val periodValue = if(showRepeatable) LocaleFormatter.helper.parseInt(requireView().findViewById<EditText>(ViewIds.repeatEveryET).text) else null
        // Null when the mileage field is empty or cannot be parsed.
        val mileageInt = LocaleFormatter.helper.parseIntOrNull(requireView().findViewById<EditText>(ViewIds.etAddInvoiceMileageValue).text)

        // Income mode replaces the receipt's item list with one line built from the fields.
        // Unparseable numbers become 0, and the line takes the income selectedCategory. If receipt
        // is null, nothing is assigned.
        if (!isExpenseMode()) {
            (editingItem ?: InvoiceItem()).apply {
                name = requireView().findViewById<EditText>(ViewIds.incomeNameET).text.toString()
                price = LocaleFormatter.helper.parseDoubleOrNull(requireView().findViewById<EditText>(ViewIds.incomePriceET).text) ?: 0.0
                qty = LocaleFormatter.helper.parseFloatOrNull(requireView().findViewById<EditText>(ViewIds.incomeQuantityET).text) ?: 0f
                amount = LocaleFormatter.helper.parseDoubleOrNull(requireView().findViewById<EditText>(ViewIds.incomeTotalET).text) ?: 0.0
                category = selectedCategory
            }.let { receipt?.invoiceItems = mutableListOf(it) }
        }
        // True only when completion is allowed and the receipt is upcoming; otherwise it is null
        // rather than false.
        val isCompleting = if (enableComplete && receipt?.isUpcoming == true) true else null

        // A blank imagePath is sent as null. selectedCategory and removedInvoiceItems are passed
        // for both modes.
        presenter.saveReceipt(
            isExpenseMode(), vehicleId, calendar, receiptId, receipt, mileageInt,
            if(imagePath.isNullOrBlank()) null else imagePath, imageBytes,
            requireView().findViewById<EditText>(ViewIds.notesET).text.toString(),
            budget?.id,
            selectedDrivingLocation?.id,
            selectedCategory?.id, removedInvoiceItems,
            repeatableActive, repeatPeriod, periodValue, isCompleting
        )
    }

    private fun updateBudgetLabel() {
        requireView().findViewById<TextView>(ViewIds.budgetTV).text = budget?.name
    }

    /**
     * Reads the vehicle id and screen type from the arguments. It then observes the car model for
     * the lifetime of the view and builds both paywalls, which later click handlers depend on.
     */
    override fun initViews(rootView: View) {
        vehicleId = requireArguments().getInt("arg_veh_id")
        screenType = requireArguments().getInt("screen_type")
        // Each emission with a non-null car reapplies the car model, so the ADD-mode date and
        // mileage hint follow updates.
        GarageRepository.getCarModelLive(vehicleId)?.observe(viewLifecycleOwner, { carModelFull ->
            if (carModelFull != null) carModelFull.car?.let {
                applyCarModel(it)
            }
        })
        paywall = PaywallDialog(requireContext(), vehicleId = vehicleId ?: throw IllegalArgumentException("No Vehicle Id"),
            pluginSystemName = "Premium_Pack",
            hideFeatures = true
        )
        currencyPaywall = PaywallDialog(requireContext(), vehicleId = vehicleId ?: throw IllegalArgumentException("No Vehicle Id"),
            pluginSystemName = "Multicurrency_Pack",
            hideFeatures = true
        )
    }

    /**
     * Acts only in ADD mode. In acquisition mode the date label shows the vehicle's createdAt,
     * reformatted; otherwise it shows calendar. Only the label is set here; calendar is not
     * changed.
     */
    private fun applyCarModel(carModel: CarModel) {
        if (screenType == ScreenType.ADD.ordinal) {
            val dateTV = requireView().findViewById<TextView>(ViewIds.tvAddInvoiceDateValue)
            if(requireArguments().getBoolean("arg_vehicle_acquisition_mode")) {
                dateTV.text = DateUtils2.reformatDate(carModel.createdAt, "yyyy-MM-dd HH:mm:ss", "d MMM yyyy, HH:mm")
            } else {
                dateTV.text = DateUtils2.formatDate(calendar.time, "d MMM yyyy, HH:mm")
            }

            // Uses the first mileage entry's value. A missing or zero value leaves the hint label
            // and its click handler unset.
            val mileage: Int = carModel.mileageModel?.takeIf { it.isNotEmpty() }?.getOrNull(0)?.value ?: 0
            if(mileage != 0) {
                val mileageTV = requireView().findViewById<TextView>(ViewIds.tvAddInvoiceMileageTV)
                mileageTV.text = LocaleFormatter.helper.format2(mileage)
                // Tapping the hint copies that mileage into the editable field.
                mileageTV.setOnClickHandler {
                    requireView().findViewById<EditText>(ViewIds.etAddInvoiceMileageValue).setText(LocaleFormatter.helper.decimalFormat.format(mileage))
                }
            }
        }
    }

    /**
     * Shows the remove-photo button after any crop-state change, whether inProgress is true or
     * false.
     */
    override fun setCropInProgress(inProgress: Boolean) {
        super.setCropInProgress(inProgress)
        setVisible(requireView().findViewById<ImageView>(ViewIds.removePhotoIV))
    }

    /**
     * Fills the form from a stored receipt. The order matters: setupCurrencySpinner must set
     * selectedCurrency before hasSecondCurrencySum is computed. The expense and income branches
     * fill different views, and later repeat settings override the earlier period ones.
     */
    private fun bindReceipt(item: Receipt?) {
        receipt = item
        item?.category?.let(::showCategory)
        imagePath = item?.image

        // Only the integer part is shown; 0 leaves the field as it was, for example with the
        // argument prefill.
        receipt?.mileage?.let {
            val mileageIntegerPart = it.toInt()
            if(mileageIntegerPart != 0) {
                requireView().findViewById<EditText>(ViewIds.etAddInvoiceMileageValue).setText(LocaleFormatter.helper.decimalFormat.format(mileageIntegerPart))
            }
        }
        // Reruns the spinner setup with the receipt's currency, attaching its listeners again.
        receipt?.let { setupCurrencySpinner(it.currencyId) }
        val hasSecondCurrencySum = selectedCurrency?.code != defaultCurrency?.code
        // Example: a receipt in another currency with totalSumEur set shows totalSum in the total
        // field and totalSumEur, formatted in the default currency's code, in the foreign label.
        if (hasSecondCurrencySum && receipt?.totalSumEur != null && defaultCurrency?.code != null) {
            requireView().findViewById<EditText>(ViewIds.totalAmountET).setText(LocaleFormatter.helper.format2(receipt?.totalSum))
            requireView().findViewById<TextView>(ViewIds.totalAmountForeign).text = LocaleFormatter.helper.formatCurrency(receipt?.totalSumEur, defaultCurrency?.code!!)
        } else {
            receipt?.let {
                requireView().findViewById<EditText>(ViewIds.totalAmountET).setText(LocaleFormatter.helper.format2(it.totalSum))
            }
        }

        calendar = DateTimeUtils.parseUtcCalendar(receipt?.date)
        requireView().findViewById<TextView>(ViewIds.tvAddInvoiceDateValue).text = DateUtils2.formatDate(calendar.time, "d MMM yyyy, HH:mm")

        // Expense mode: each item's category is looked up by categoryId (null when not found).
        // Then the receipt's own list becomes invoiceItems, so later edits change that list
        // directly.
        if(isExpenseMode()) {
            item?.invoiceItems?.let {
                it.forEach { receiptItem ->
                    receiptItem.category = GarageRepository.categories.firstOrNull { cat -> cat.id == receiptItem.categoryId }
                }
                invoiceItems = it
                invoiceAdapter?.setItems(it)
                // If the first item has no category, return@let skips assignVariousCategory and
                // the default category stays.
                assignVariousCategory(it.getOrNull(0)?.category ?: return@let)
            }
        } else {
            // Income mode uses only the first item. Zero price, quantity or total leaves its field
            // empty, and a category found by id among the expense categories reruns
            // setupCategoryPicker so the label shows it.
            item?.invoiceItems?.let {
                it.getOrNull(0)?.let { receiptItem ->
                    editingItem = receiptItem
                    requireView().findViewById<EditText>(ViewIds.incomeNameET).setText(receiptItem.name)
                    if (receiptItem.price != 0.0)  requireView().findViewById<EditText>(ViewIds.incomePriceET)
                        .setText(LocaleFormatter.helper.decimalFormat.format(receiptItem.price))
                    if (receiptItem.qty != 0f)  requireView().findViewById<EditText>(ViewIds.incomeQuantityET)
                        .setText(LocaleFormatter.helper.decimalFormat.format(receiptItem.qty))
                    if (receiptItem.amount != 0.0) requireView().findViewById<EditText>(ViewIds.incomeTotalET)
                        .setText(LocaleFormatter.helper.decimalFormat.format(receiptItem.amount))
                    receiptItem.categoryId?.let { id ->
                        Log.e("TAG", GarageRepository.getExpenseCategories().toString())
                        GarageRepository.getExpenseCategories().firstOrNull { cat -> cat.id == id.toInt() }?.let { category ->
                            selectedCategory = category
                            setupCategoryPicker()
                        }

                    }
                }
            }
        }

        item?.notes?.let {
            requireView().findViewById<EditText>(ViewIds.notesET).setText(it)
        }

        // A plain period checks the repeat box and fills the count; the repeatableRecord lines
        // below can override both.
        item?.period?.let {
            requireView().findViewById<CheckBox>(ViewIds.repeatEveryCB).isChecked = true
            requireView().findViewById<EditText>(ViewIds.repeatEveryET).setText(it.toString())
        }

        // If no stored budget matches, budget becomes null and the label is cleared.
        item?.drivingBudgetId?.let {
            budget = GarageRepository.budgets.firstOrNull { storedBudget -> storedBudget.id == it.toInt() }
            updateBudgetLabel()
        }

        item?.drivingLocationId?.let {
            selectedDrivingLocation = GarageRepository.drivingLocations.firstOrNull { storedLocation -> storedLocation.id == it }
            requireView().findViewById<TextView>(ViewIds.companyTV).text = selectedDrivingLocation?.nameAndAddress
        }

        // Loads the remote image with an Authorization header from deviceToken and no disk cache.
        item?.image?.let { image ->
            setVisible(requireView().findViewById<ImageView>(ViewIds.removePhotoIV))

            val glideUrl = GlideUrl(image,
                LazyHeaders.Builder()
                    .addHeader("Authorization", App.getAppComponent().preferences().deviceToken)
                    .build()
            )
            Glide.with(requireActivity())
                .load(glideUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(requireView().findViewById<ImageView>(ViewIds.photoIV))
        }

        // For upcoming receipts the main button is relabelled "complete", and btn_done is shown,
        // which saves without completing.
        if(receipt?.isUpcoming == true) {
            requireView().findViewById<AppCompatButton>(ViewIds.btnAddInvoiceMakeRecord).text = getString(R.string.complete)
            setVisible(requireView().findViewById<TextView>(ViewIds.btn_done))
        }
        if(receipt?.repeatableRecord != null && intToBoolean(receipt?.repeatableRecord?.isActive)) {
            requireView().findViewById<CheckBox>(ViewIds.repeatEveryCB).isChecked = true
        }
        receipt?.repeatableRecord?.let {
            requireView().findViewById<EditText>(ViewIds.repeatEveryET).setText(it.periodValue.toString())
        }
        // The stored period must equal an enum name exactly (day, month or year). Otherwise
        // valueOf throws, the exception is printed, and the label and spinner keep their defaults.
        receipt?.repeatableRecord?.period?.let {
            try {
                val repeatPeriod = RepeatPeriod.valueOf(it)
                requireView().findViewById<TextView>(ViewIds.repeatEveryTV).text = repeatPeriod.name
                requireView().findViewById<MaterialSpinner>(ViewIds.repeatEverySpinner).selectedIndex = repeatPeriod.ordinal
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shows the current budget. A tap opens a budget catalog whose Budget selection updates both
     * the label and the budget field; other item types are ignored.
     */
    private fun setupBudgetPicker() {
        updateBudgetLabel()
        requireView().findViewById<TextView>(ViewIds.budgetTV).setOnClickListener {
            val catalogFragment = CatalogFragment.newInstance(CatalogType.BUDGET)
            catalogFragment.setOnItemSelectedListener {
                if (it is Budget) {
                    requireView().findViewById<TextView>(ViewIds.budgetTV).text = it.name
                    budget = it
                }
            }
            addFragmentIfAttached(R.id.container_main, catalogFragment, CatalogFragment.getTag())
        }
    }

    /**
     * With no currencyId, the preferred currency is selected; an id not in the list falls back to
     * the first currency. The label opens the spinner only when the multicurrency plugin matches,
     * and shows its paywall otherwise. Picking a currency updates the labels and, in expense mode,
     * the adapter's currency, and clears the foreign-total label.
     */
    private fun setupCurrencySpinner(currencyId: Int? = null) {

        val list = App.getAppComponent().preferences().currencies

        val selectedId = currencyId ?: App.getAppComponent().preferences().currencyId
        val index = list.indexOfFirst { it.id == selectedId }

        requireView().findViewById<TextView>(ViewIds.currencyTV).setOnClickListener {
            if(currencyPaywall.hasMatchingPlugin()) {
                requireView().findViewById<MaterialSpinner>(ViewIds.currencySpinner).expand()
            } else {
                currencyPaywall.showPaywall()
            }
        }
        requireView().findViewById<MaterialSpinner>(ViewIds.currencySpinner).apply {
            setItems(list)
            setOnItemSelectedListener { _, position, _, _ ->
                selectedCurrency = list[position]
                requireView().findViewById<TextView>(ViewIds.currencyTV).text = selectedCurrency?.name
                requireView().findViewById<TextView>(ViewIds.totalAmount).text =
                    getString(R.string.vehicle_expenses_total_amount) + ", " + selectedCurrency?.name
                if(isExpenseMode()) {
                    // "EUR" is the fallback when the selected currency has no code.
                    invoiceAdapter?.updateCurrency(selectedCurrency?.code ?: "EUR")
                    requireView().findViewById<TextView>(ViewIds.totalAmountForeign).text = null
                }
            }
        }

        if (index == -1) {
            selectedCurrency = list[0]
            requireView().findViewById<MaterialSpinner>(ViewIds.currencySpinner).selectedIndex = 0
        } else {
            selectedCurrency = list[index]
            requireView().findViewById<MaterialSpinner>(ViewIds.currencySpinner).selectedIndex = index
        }
        requireView().findViewById<TextView>(ViewIds.currencyTV).text = selectedCurrency?.name
        requireView().findViewById<TextView>(ViewIds.totalAmount).text =
            getString(R.string.vehicle_expenses_total_amount) + ", " + selectedCurrency?.name

        invoiceAdapter?.updateCurrency(selectedCurrency?.code ?: "EUR", true)
    }

    /**
     * The lowercase names are used as spinner items, as the label text and as the repeatPeriod
     * string sent on save. Their ordinals match the spinner indexes because setItems lists them in
     * the same order.
     */
    private enum class RepeatPeriod {
        day,
        month,
        year
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_service_history_edit
    }

    /**
     * Sets the income category label and tints it with the category colour.
     */
    private fun updateCategoryView() {
        val tv = requireView().findViewById<TextView>(ViewIds.categoryTV)
        tv.text = selectedCategory?.name ?: ""
        tv.backgroundTintList = ColorStateList.valueOf(Color.parseColor(selectedCategory?.color))
    }

    /**
     * Income-mode picker. With nothing selected, the default is Category.incomeOtherCategory,
     * whose name is overwritten in place with the localized "others" text. Picking from the income
     * catalog builds a new Category with a fixed colour instead of the picked item's colour.
     */
    private fun setupCategoryPicker() {
        if (selectedCategory == null) {
            selectedCategory = Category.incomeOtherCategory.also {
                it.name = getString(R.string.lang_others)
            }
        }
        selectedCategory?.let {
            val tv = requireView().findViewById<TextView>(ViewIds.categoryTV)
            tv.text = it.name
            tv.backgroundTintList = ColorStateList.valueOf(Color.parseColor(it.color))
        }
        requireView().findViewById<TextView>(ViewIds.categoryTV).setOnClickHandler {
            val categoryType = CatalogType.CATEGORIES_TYPE_INCOMES
            val catalogFragment = CatalogFragment.newInstance(categoryType)
            catalogFragment.setOnItemSelectedListener {
                if (it is Category) {
                    selectedCategory = Category(color = "#8BC34A", id  = it.id, name = it.name, code = it.code)
                    updateCategoryView()
                }
            }
            addFragmentIfAttached(R.id.container_main, catalogFragment, CatalogFragment.getTag())
        }
    }

    /**
     * Gives every item the same category and redraws the whole list.
     */
    private fun applyCategoryToItems(category: Category) {
        invoiceItems.forEach { it.category = category }
        invoiceAdapter?.notifyDataSetChanged()
    }

    /**
     * Labels the odometer with the mileage unit that GarageRepository reports for this vehicle.
     */
    private fun updateOdometerLabel() {
        requireView().findViewById<TextView>(ViewIds.tvAddInvoiceMileageLabel).text =
            getString(R.string.vehicle_expenses_odometer) + ", " + GarageRepository.getMileageUnitNameForCar(vehicleId)
    }

    /**
     * Defaults to month: the label text and selectedIndex 1 both point at month in the order
     * passed to setItems. Selecting an item copies its string into the label, which saveReceipt
     * later reads.
     */
    private fun setupRepeatPeriodSpinner() {
        val periodTV = requireView().findViewById<TextView>(ViewIds.repeatEveryTV)
        periodTV.text = RepeatPeriod.month.name
        periodTV.setOnClickListener {
            requireView().findViewById<MaterialSpinner>(ViewIds.repeatEverySpinner).expand()
        }

        requireView().findViewById<MaterialSpinner>(ViewIds.repeatEverySpinner).apply {
            setItems(
                RepeatPeriod.day.name, RepeatPeriod.month.name,
                RepeatPeriod.year.name)
            selectedIndex = 1
            setOnItemSelectedListener { _, _, _, item ->
                periodTV.text = item as String
            }
        }
    }

    /**
     * The two text watchers restore the normal backgrounds once the user types, removing error
     * styling. The main button and btn_done both send guests to the guest dialog and stop on a
     * failed validateTotals; btn_done also needs a network connection and saves without
     * completing.
     */
    private fun setupListeners() {
        requireView().findViewById<EditText>(ViewIds.etAddInvoiceMileageValue).addTextChangedListener(SimpleTextWatcher {
            requireView().findViewById<EditText>(ViewIds.etAddInvoiceMileageValue).setBackgroundResource(R.drawable.bg_et_vehicle_spec_edit)
        })

        requireView().findViewById<EditText>(ViewIds.totalAmountET).addTextChangedListener(SimpleTextWatcher {
            requireView().findViewById<EditText>(ViewIds.totalAmountET).setBackgroundResource(R.drawable.bg_et_vehicle_big_et)
        })

        CurrencyFieldFormatter.attachLocaleFormatter(requireView().findViewById<EditText>(ViewIds.totalAmountET))
        CurrencyFieldFormatter.attachLocaleFormatter(requireView().findViewById<EditText>(ViewIds.etAddInvoiceMileageValue))

        requireView().findViewById<TextView>(ViewIds.addCategory).setOnClickListener {
            openCategoryScreen()
        }

        // Picks an image with free crop into photoIV.
        requireView().findViewById<LinearLayout>(ViewIds.photoLayout).setOnClickListener {
            pickImageForFreeCrop(requireView().findViewById<ImageView>(ViewIds.photoIV))
        }

        // Clearing imagePath makes saveReceipt send a null path; receipt.image itself is not
        // changed here.
        requireView().findViewById<ImageView>(ViewIds.removePhotoIV).setOnClickListener {
            imagePath = null
            requireView().findViewById<ImageView>(ViewIds.photoIV).setImageDrawable(null)
            setInvisible(requireView().findViewById<ImageView>(ViewIds.removePhotoIV))
        }

        requireView().findViewById<AppCompatButton>(ViewIds.btnAddInvoiceMakeRecord).setOnClickListener {
            if(!App.getAppComponent().preferences().isGuest) {
                if(!validateTotals()) return@setOnClickListener
                saveReceipt()
            } else showGuestDialog(this)
        }

        requireView().findViewById<TextView>(ViewIds.btn_done).setOnClickListener {
            if(!App.getAppComponent().preferences().isGuest) {
                if(!validateTotals()) return@setOnClickListener
                if (!App.isNetworkConnected()) {
                    App.getAppComponent().notifications().show(R.string.no_internet)
                    return@setOnClickListener
                }
                saveReceipt(false)
            } else showGuestDialog(this)
        }

        // Delete is shown and wired only outside ADD mode, and guests get the guest dialog
        // instead.
        if (screenType != ScreenType.ADD.ordinal) {
            AppUtils.setVisibilityAll(true, requireView().findViewById<TextView>(ViewIds.deleteButton))
            requireView().findViewById<TextView>(ViewIds.deleteButton).setOnClickListener {
                if(!App.getAppComponent().preferences().isGuest) {
                    showDeleteDialog()
                } else showGuestDialog(this)
            }
        } else AppUtils.setVisibilityAll(false, requireView().findViewById<TextView>(ViewIds.deleteButton))
    }

    /**
     * Confirms before deleting. The message string is formatted with an empty argument, and only
     * the positive button calls deleteReceipt.
     */
    private fun showDeleteDialog() {
        DialogUtils.showConfirmWithMessage(baseActivity, object : DialogUtils.ConfirmListener {
            override fun onPositive() {
               deleteReceipt()
            }

            override fun onNegative() {}
        }, "", String.format(Locale.getDefault(), getString(R.string.vehicle_details_delete_invoice), ""), getString(R.string.all_cancel), getString(R.string.delete))
    }

    /**
     * The back button dismisses the screen. The toolbar, status bar, title and sub-header are
     * styled and worded by mode; onDetach resets the status bar to white.
     */
    private fun setupToolbar() {
        val toolbarInclude = requireView().findViewById<View>(ViewIds.toolbarInclude)
        toolbarInclude.findViewById<FrameLayout>(ViewIds.backButton).setOnClickListener { dismiss() }
        val colorRes = if(isExpenseMode()) R.color.toolbar_expense else R.color.toolbar_income
        ViewUtils.applyToolbarStyle(toolbarInclude, colorRes, toolbarInclude.findViewById(ViewIds.title), toolbarInclude.findViewById(ViewIds.leftButtonImage))
        ViewUtils.setStatusBarColor(this, colorRes)
        toolbarInclude.findViewById<TextView>(ViewIds.title).text =
            if(isExpenseMode()) getString(R.string.vehicle_expenses_add_title) else getString(R.string.vehicle_income_title)
        requireView().findViewById<TextView>(ViewIds.subHeaderTV).text =
            if(isExpenseMode()) getString(R.string.vehicle_expenses_add_title) else getString(R.string.vehicle_income)
    }

    /**
     * Toggles the "more" section. When it opens, the scroll waits 300 ms so the newly shown layout
     * has a position before scrolling to the button's y. The arrow rotates to match. The currency,
     * budget, repeat and location pickers are also wired here, once.
     */
    private fun setupMoreToggle() {
        requireView().findViewById<RelativeLayout>(ViewIds.moreButton).setOnClickHandler {
            val expand = requireView().findViewById<LinearLayout>(ViewIds.moreLayout).visibility == View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.moreLayout).visibility = if (expand) View.GONE else View.VISIBLE
            if(!expand) {
                requireView().findViewById<NestedScrollView>(ViewIds.scrollView).postDelayed({
                    requireView().findViewById<NestedScrollView>(ViewIds.scrollView).smoothScrollTo(0, requireView().findViewById<RelativeLayout>(ViewIds.moreButton).y.toInt())
                }, 300)
            }
            requireView().findViewById<ImageView>(ViewIds.moreArrow).rotation = if (expand) 180f else 0f
        }
        setupCurrencySpinner()
        setupBudgetPicker()
        setupRepeatPeriodSpinner()
        setupLocationPicker()
    }

    /**
     * The location catalog needs a non-guest user and the premium plugin, otherwise the guest
     * dialog or the paywall is shown. Before opening the catalog, mapObjectTypeId on
     * DRIVING_LOCATION is set by mode. A DrivingLocation selection is stored and its name and
     * address are shown.
     */
    private fun setupLocationPicker() {
        requireView().findViewById<TextView>(ViewIds.companyHeaderTV).text = getString(if(isExpenseMode()) R.string.vehicle_expenses_company else R.string.vehicle_income_place)
        requireView().findViewById<TextView>(ViewIds.companyTV).setOnClickListener {
            if(!App.getAppComponent().preferences().isGuest) {
                if(paywall.hasMatchingPlugin()) {
                    val locationType = CatalogType.DRIVING_LOCATION
                    locationType.mapObjectTypeId = if (isExpenseMode()) 3 else 4
                    val catalogFragment = CatalogFragment.newInstance(locationType)
                    catalogFragment.setOnItemSelectedListener {
                        if (it is DrivingLocation) {
                            selectedDrivingLocation = it
                            requireView().findViewById<TextView>(ViewIds.companyTV).text = it.nameAndAddress
                        }
                    }
                    addFragmentIfAttached(R.id.container_main, catalogFragment, CatalogFragment.getTag())
                } else paywall.showPaywall()
            } else showGuestDialog(this)
        }
    }

    /**
     * Expense mode: choosing from CategoryDialog sets the receipt category and overwrites the
     * category of every item.
     */
    private fun setupReceiptCategoryListener() {
        requireView().findViewById<TextView>(ViewIds.categoryTV).setOnClickHandler {
            Log.e("TAG", "setupReceiptCategoryListener")
            CategoryDialog.show(this, requireContext(), GarageRepository.categories, object : CategorySelectListener {
                override fun onCategorySelected(cat: Category) {
                    showCategory(cat)
                    applyCategoryToItems(cat)
                }
            }) }
    }

    /**
     * The only place receiptCategory is set apart from onViewCreated. The label is tinted only
     * when the category has a colour.
     */
    private fun showCategory(category: Category) {
        receiptCategory = category
        requireView().findViewById<TextView>(ViewIds.categoryTV).apply {
            text = category.name
            category.color?.let { backgroundTintList = ColorStateList.valueOf(Color.parseColor(it)) }
        }
    }

    /**
     * Expense mode shows the item list and total and builds the adapter with invoiceItems. Income
     * mode shows the name and total fields and links price, quantity and total through
     * CurrencyFieldFormatter.
     */
    private fun setupInvoiceList() {
        if(isExpenseMode()) {
            setVisible(requireView().findViewById<LinearLayout>(ViewIds.rvLayout))
            setVisible(requireView().findViewById<LinearLayout>(ViewIds.totalLayout))

            val listener = object : InvoiceEditAdapter.InvoiceItemListener {
                // Opens the item editor preset with all of the item's values, including its id and
                // newItemId.
                override fun onItemClick(item: InvoiceItem) {
                    addFragment(
                        this@ReceiptEditFragment, R.id.container_main,
                        InvoiceEditFragment.newInstance(
                            vehicleId!!, item.id, item.category, item.name,
                            selectedCurrency?.code, item.qty.toDouble(), item.price, item.amount ,item.newItemId
                        ), InvoiceEditFragment.TAG)
                }

                // Removes the item, re-sends the list, keeps items with an id for deletion on
                // save, and resets the total to the new sum.
                override fun onRemoveClick(item: InvoiceItem, position: Int) {
                    invoiceItems.remove(item)
                    invoiceAdapter?.setItems(invoiceItems)
                    if (item.id != null) removedInvoiceItems.add(item)
                    refreshAmountFields()
                }


                // Reads every stored category-list id from the database on the calling thread and
                // opens the category catalog limited to those ids.
                override fun onCategoryClick(invoiceItem: InvoiceItem) {
                    val categories =
                        App.getAppComponent().db()
                            .categoryLists()
                            .all()
                            .map { it.id.toInt() }
                    val catalogFragment = CatalogFragment.newInstance(
                        CatalogType.CATEGORIES_TYPE,
                        categories.toIntArray(),
                        vehicleId = vehicleId
                    )
                    // A CategoryItem selection becomes a Category on that item, the list redraws,
                    // and the receipt category is recomputed. After any selection, the expense
                    // categories are requested with empty callbacks and a sync is started.
                    catalogFragment.setOnItemSelectedListener { item ->
                        if (item is CategoryItem) {
                            val category = Category(
                                item.color,
                                item.id.toInt(),
                                item.name,
                                item.code
                            )

                            invoiceItem.category = category

                            invoiceAdapter?.notifyDataSetChanged()

                            assignVariousCategory(category)
                        }
                        val repository = App.getAppComponent().api()
                        val allCategories = repository.getExpensesCategories(App.getAppComponent().preferences().langCode)
                        allCategories.enqueueSimple({ }, { })
                        App.getAppComponent().sync().start()
                    }
                    addFragment(this@ReceiptEditFragment, R.id.container_main, catalogFragment, CatalogFragment.getTag())
                }
            }
            invoiceAdapter = InvoiceEditAdapter(
                listener, invoiceItems, selectedCurrency?.code ?: "EUR"
            )
            // The animator is nulled so setItems and notifyDataSetChanged redraw without change
            // animations.
            requireView().findViewById<RecyclerView>(ViewIds.rvInvoices).setItemViewCacheSize(10)
            requireView().findViewById<RecyclerView>(ViewIds.rvInvoices).layoutManager = LinearLayoutManager(baseActivity)
            requireView().findViewById<RecyclerView>(ViewIds.rvInvoices).itemAnimator = null
            requireView().findViewById<RecyclerView>(ViewIds.rvInvoices).adapter = invoiceAdapter
        } else {
            setVisible(requireView().findViewById<LinearLayout>(ViewIds.incomeNameLayout))
            setVisible(requireView().findViewById<LinearLayout>(ViewIds.incomeTotalLayout))
            requireView().findViewById<EditText>(ViewIds.incomeTotalET).addTextChangedListener(SimpleTextWatcher {
                requireView().findViewById<EditText>(ViewIds.incomeTotalET)
                    .setBackgroundResource(R.drawable.bg_et_vehicle_big_et)
            })
            CurrencyFieldFormatter.bindPriceFields(
                requireView().findViewById<EditText>(ViewIds.incomePriceET),
                requireView().findViewById<EditText>(ViewIds.incomeQuantityET),
                requireView().findViewById<EditText>(ViewIds.incomeTotalET))
        }
    }

    /**
     * Setup order matters. setupInvoiceList creates the adapter before setupMoreToggle runs
     * setupCurrencySpinner, which calls updateCurrency on it. receiptCategory is set before
     * showCategory uses it, and bindReceipt runs last so stored values override the defaults.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(!isExpenseMode()) setGone(requireView().findViewById<RelativeLayout>(ViewIds.layout_repeatable))
        val mileageFromArgs = requireArguments().getInt("arg_mileage", 0)
        if(mileageFromArgs != 0) {
            val formatter = LocaleFormatter.helper
            val mileageET = requireView().findViewById<EditText>(ViewIds.etAddInvoiceMileageValue)
            // The argument mileage is written only when the field is empty or zero.
            if(formatter.parseIntOrNull(mileageET.text).let { it == null || it == 0 }) {
                mileageET.setText(formatter.decimalFormat.format(mileageFromArgs))
            }
        }

        receiptCategory = Category.otherCategory.also { it.name = getString(R.string.lang_others) }
        // Expense mode hides categoryTV, but showCategory still sets its text and tint.
        if(isExpenseMode()) setGone(requireView().findViewById<TextView>(ViewIds.categoryTV))
        setupToolbar()
        setupInvoiceList()
        setupListeners()
        setupMoreToggle()
        if (isExpenseMode()) {
            setupReceiptCategoryListener()
            showCategory(receiptCategory)
        } else setupCategoryPicker()
        updateOdometerLabel()

        requireView().findViewById<TextView>(ViewIds.tvAddInvoiceDateValue).setOnClickListener {
            PickerDialogs.showDatePicker(requireContext(), DateTimeData.fromCalendar(calendar)) { selectedDateTime ->
                calendar = selectedDateTime.toCalendar()
                requireView().findViewById<TextView>(ViewIds.tvAddInvoiceDateValue).text = DateUtils2.formatDate(calendar.time, "d MMM yyyy, HH:mm")
            }
        }

        // Opens the item editor with the "vehicle_acquisition" expense category if it exists in
        // the database; otherwise nothing opens.
        if(requireArguments().getBoolean("arg_vehicle_acquisition_mode")) {
           val category = App.getAppComponent().db().expenseCategories().all().firstOrNull { it.code == "vehicle_acquisition" }?.toCategory()
                if(category!= null) openCategoryScreen(category)
        }

        // In EDIT mode the receipt id comes from the arguments, and 0 skips loading.
        // presenter.findIncomeReceipt is used in both modes.
        if (screenType == ScreenType.EDIT.ordinal) {
            receiptId = requireArguments().getInt("arg_receipt_id")
            if(receiptId != 0) bindReceipt(presenter.findIncomeReceipt(receiptId!!))
        }
    }

    override fun createPresenter(): ExpensePresenter {
        return ExpensePresenter(this)
    }

    /**
     * Dismisses the screen when a PluginInfo event is visible or available.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeTabEvent(event: PluginInfo) {
        if ((event.isVisible) || (event.isAvailable)) {
            dismiss()
        }
    }

    /**
     * Sets the vehicle's carOwnedLiveMap entry to true before dismissing; without an entry only
     * the dismiss happens.
     */
    override fun close() {
        GarageRepository.carOwnedLiveMap[vehicleId]?.value = true
        dismiss()
    }

    /**
     * Disposes the subscription if one was set.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.dispose()
    }

    /**
     * Registering here and unregistering in onStop means EventBus events reach the handlers only
     * while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Resets the status bar to white, undoing the mode colour applied in setupToolbar.
     */
    override fun onDetach() {
        super.onDetach()
        ViewUtils.setStatusBarColor(this, R.color.colorWhite)
    }

    /**
     * With isOnlyFree, the matching item is removed: it is found by id == minMileage when
     * minMileage is set, otherwise by newItemId == maxMileage, and it is kept for deletion if it
     * has an id. With isUrgent, the same match is updated, or a new item is added carrying id,
     * name, category, qty, price, amount and newItemId from the event. Either way the list is
     * re-sent and the total is reset to the sum.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInvoiceEditEvent(event: ServiceFilter) {
        if(event.isOnlyFree) {
            val existing: InvoiceItem? = if (event.minMileage != null) invoiceItems.firstOrNull { it.id == event.minMileage }
                else invoiceItems.firstOrNull { it.newItemId == event.maxMileage }

            if(existing != null) invoiceItems.remove(existing)
            if(existing?.id != null) removedInvoiceItems.add(existing)
        } else if (event.isUrgent) {

            val mileageMatch: InvoiceItem? = if (event.minMileage != null) invoiceItems.firstOrNull { it.id == event.minMileage }
                else invoiceItems.firstOrNull { it.newItemId == event.maxMileage }

            // Example: isUrgent with minMileage null and maxMileage 7, and no item with newItemId
            // 7, appends a new item with newItemId 7.
            if(mileageMatch == null) invoiceItems.add(InvoiceItem().apply {
                event.minMileage?.let { this.id = it.toInt() }
                event.keyword?.let { name = it }
                event.category?.let {
                    category = it
                    categoryId = it.id
                }
                event.minPrice?.let { qty = it.toFloat() }
                event.maxPrice?.let { price = it.toDouble() }
                event.minRating?.let { amount = it.toDouble() }
                event.maxMileage?.let { this.newItemId = it.toInt() }
            }) else  mileageMatch.apply {
                    event.keyword?.let { name = it }
                    event.minPrice?.let { qty = it.toFloat() }
                    event.maxPrice?.let { price = it.toDouble() }
                    event.minRating?.let { amount = it.toDouble() }
                    event.category?.let {
                        category = it
                        categoryId = it.id
                    }
                }
        }
        invoiceAdapter?.setItems(invoiceItems)
        refreshAmountFields()
    }
}
