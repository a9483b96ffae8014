/*
 * Shows one vehicle's service receipts as a list with an expense summary and a stacked monthly bar
 * chart, and lets the user narrow them to all time, the current month or a picked date range.
 * Setup runs through initViews, and each filter change goes to the presenter through loadFilter.
 * Results come back through showReceipts and showFilter, which fill the list, the totals, the
 * legend and the chart. startDate and endDate are shared by the date pickers, the month radio and
 * showFilter, which overwrites them with the range the server returns. Reload and scroll requests
 * arrive through GarageRepository live data observed from onViewCreated.
 */
package com.melvania.arba.vehicle_dsb;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.Currency;
import com.melvania.arba.api.models.InvoiceItem;
import com.melvania.arba.api.models.Receipt;
import com.melvania.arba.api.responses.servicehistory.ServiceHistoryFilterResponse;
import com.melvania.arba.api.responses.servicehistory.ServiceHistoryFilterType;
import com.melvania.arba.api.responses.servicehistory.modelfilter.Category;
import com.melvania.arba.api.responses.servicehistory.modelfilter.ChartModel;
import com.melvania.arba.api.responses.servicehistory.modelfilter.Percent;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.currency.input.GarageRepository;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;
import com.melvania.arba.new_pack.vehicle.callbacks.Refreshable;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.services.fragments.ServiceItemFragment;
import com.melvania.arba.utils.DateTimeUtils;
import com.melvania.arba.vehicle_dsb.adapter.ServiceHistoryAdapter;
import com.melvania.arba.vehicle_dsb.category.picker.CategoryDialog;
import com.melvania.arba.vehicle_dsb.presenter.ServiceHistoryPresenter;
import com.melvania.arba.vehicle_dsb.t2.legend.CategoryLegendAdapter;
import com.melvania.arba.vehicle_dsb.view.ReceiptsView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the view for ServiceHistoryPresenter and as the list adapter's listener; the vehicle id
 * and mileage come from the arguments stored by newInstance.
 */
public class ServiceHistoryFragment extends BaseFragment<MainActivity, ServiceHistoryPresenter>
        implements ReceiptsView,
        ServiceHistoryAdapter.OnServiceHistoryListener,
        Refreshable
{

    /**
     * Show startDate and endDate as dd.MM.yyyy, and tapping either one opens a date picker for
     * that bound.
     */
    @BindView(R.id.periodBeginTV) TextView periodBeginTV;
    @BindView(R.id.periodEndTV) TextView periodEndTV;

    @BindView(R.id.rvServiceHistory) RecyclerView rvHistory;
    @BindView(R.id.serviceHistoryChart) BarChart serviceHistoryChart;
    /**
     * R0 loads everything and R1 loads the current calendar month. R2 is checked whenever a PERIOD
     * filter is sent and has no listener of its own.
     */
    @BindView(R.id.serviceHistoryR0) RadioButton serviceHistoryR0;
    @BindView(R.id.serviceHistoryR1) RadioButton serviceHistoryR1;
    @BindView(R.id.serviceHistoryR2) RadioButton serviceHistoryR2;
    /**
     * Next opens the new-receipt screen and prev dismisses this fragment; the whole toolbar is
     * hidden when the parent is VehicleDetailsFragment.
     */
    @BindView(R.id.tv_toolbar_next) TextView nextBut;
    @BindView(R.id.tv_toolbar_prev) TextView prevBut;
    @BindView(R.id.tv_toolbar_title) TextView toolbarTitle;
    @BindView(R.id.toolbar_service_history) View toolbar;

    /**
     * Expense summary: the total with a currency symbol, plus an arrow and a percentage for the
     * change reported in the filter response.
     */
    @BindView(R.id.totalTV) TextView totalTV;
    @BindView(R.id.percentTV) TextView percentTV;
    @BindView(R.id.arrowTV) TextView arrowTV;
    @BindView(R.id.legendRV) RecyclerView legendRV;
    @BindView(R.id.last12MonthTV) TextView last12MonthTV;
    @BindView(R.id.chartMainLayout) LinearLayout chartLayout;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.exportLayout)
    RelativeLayout exportLayout;

    public static final String TAG = ServiceHistoryFragment.class.getSimpleName();

    private ServiceHistoryAdapter historyAdapter;
    /**
     * Last list passed to showReceipts, kept here while the adapter holds the same list for
     * display.
     */
    private List<Receipt> receipts;

    /**
     * Bounds of the period filter. showFilter overwrites them in place with the server's range,
     * while onPeriodRadioChecked replaces both objects.
     */
    private Calendar startDate = Calendar.getInstance();
    private Calendar endDate = Calendar.getInstance();

    /**
     * All categories from the latest filter response that carried a non-null list; kept as is when
     * a response carries none.
     */
    private List<Category> categories;
    /**
     * Categories that have a chart series, in series order. The field stays null until a response
     * with chart data arrives, and onInvoiceItemClick does nothing before then.
     */
    private List<Category> filteredCategories;


    // Reloads the history once a reload is requested, then resets the request flag
    private void onReloadRequested(MutableLiveData live, Boolean reload) {
        if (reload) {
            refreshHistory();
            // Setting false fires this observer again with false, which falls through without
            // reloading.
            live.setValue(false);
        }
    }

    // Scrolls to the first receipt with the given date, then clears the pending request
    private void scrollToDate(String date) {
        // Clearing the request at the end sets null, which re-enters here and stops at this check.
        if (date == null)
            return;
        // Any failure while locating the row or scrolling is only logged, so the request is still
        // cleared below.
        try {
            List<Receipt> dataList = historyAdapter.getReceipts();

            if (dataList != null) {

                Integer pos = null;

                // Linear search for the first receipt whose date string equals the requested one
                // exactly; with no match pos stays null and nothing scrolls.
                for (int i = 0; i < dataList.size(); i++) {

                    if (dataList.get(i).getDate().equals(date)) {

                        pos = i;
                        break;

                    }

                }

                if (pos != null) {
                    // The target is the list's Y in its parent plus the matching row's Y inside
                    // the list, e.g. a list at 600 px and a row at 240 px give 840.
                    int y = (int) (rvHistory.getY() + rvHistory.getChildAt(pos).getY());
                    scrollView.smoothScrollTo(0, y);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the shared request whether or not a receipt matched, so the same date is not
        // handled twice.
        GarageRepository.INSTANCE.getVehicleNameLive().setValue(null);
    }

    /**
     * Stores the vehicle id and mileage under the keys read back by getVehicleId, onExportClick
     * and onMakeRecordClick.
     */
    public static ServiceHistoryFragment newInstance(int carId, int carMileage) {
        Bundle args = new Bundle();
        ServiceHistoryFragment fragment = new ServiceHistoryFragment();
        args.putInt("arg_veh_id", carId);
        args.putInt("arg_mileage", carMileage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creates a reload flag for this vehicle and puts it in the repository map, replacing any
        // earlier flag under the same id, so other code can set it to true to reload this history.
        MutableLiveData<Boolean> m = new MutableLiveData<>();
        m.setValue(false);
        GarageRepository.INSTANCE.getCarOwnedLiveMap().put(getVehicleId(), m);
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed.
        m.observe(getViewLifecycleOwner(), aBoolean -> onReloadRequested(m, aBoolean));
        GarageRepository.INSTANCE.getVehicleNameLive().observe(getViewLifecycleOwner(),
                this::scrollToDate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_history;
    }

    @Override
    protected void initViews(View view) {
        setupToolbar();
        setupHistoryList();
        // R0 is checked before its listener is attached, so this setup sends no filter request by
        // itself.
        setupFilterRadios();
        setupPeriodPickers();
        setupChart();
        setupExportClick();
    }

    private void applyPeriodFilter() {
        // Marks the custom-range radio so the UI matches the PERIOD request. R2 has no change
        // listener, so checking it sends nothing by itself.
        serviceHistoryR2.setChecked(true);
        // Both bounds are sent as yyyy-MM-dd HH:mm:ss, carrying whatever time of day the calendars
        // hold.
        presenter.loadFilter(
                ServiceHistoryFilterType.PERIOD,
                DateTimeUtils.formatCalendar(startDate, "yyyy-MM-dd HH:mm:ss"),
                DateTimeUtils.formatCalendar(endDate, "yyyy-MM-dd HH:mm:ss")
        );
    }

    private void updatePeriodLabels() {
        periodBeginTV.setText(DateTimeUtils.formatCalendar(startDate, "dd.MM.yyyy"));
        periodEndTV.setText(DateTimeUtils.formatCalendar(endDate, "dd.MM.yyyy"));
    }

    private void setChartVisible(boolean visible) {
        if (visible) {
            chartLayout.setVisibility(View.VISIBLE);
        } else {
            chartLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns -1 when the arguments are missing or lack the id; createPresenter and the reload-map
     * key both use this value.
     */
    private int getVehicleId() {
        if (getArguments() == null) {
            return -1;
        }

        return getArguments().getInt("arg_veh_id", -1);
    }

    /**
     * Sets the chart up for read-only display: the y axis starts at zero, there is no right axis,
     * no built-in legend and no zoom. legendRV draws the legend instead.
     */
    private void setupChart() {
        BarChart chart = serviceHistoryChart;
        chart.setFitBars(true);
        chart.getDescription().setEnabled(false);
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisRight().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleEnabled(false);
        chart.getLegend().setEnabled(false);

        // Starts with three columns; showFilter narrows this to the number of charted categories.
        legendRV.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    private void setupExportClick() {
        exportLayout.setOnClickListener(this::onExportClick);
    }

    private void setupPeriodPickers() {
        updatePeriodLabels();
        periodBeginTV.setOnClickListener(this::onStartPeriodClick);
        periodEndTV.setOnClickListener(this::onEndPeriodClick);
    }

    private void setupHistoryList() {
        historyAdapter = new ServiceHistoryAdapter(this);
        rvHistory.setLayoutManager(new LinearLayoutManager(activity));
        rvHistory.setItemAnimator(new DefaultItemAnimator());
        rvHistory.setAdapter(historyAdapter);
    }

    private void setupFilterRadios() {
        serviceHistoryR0.setChecked(true);
        serviceHistoryR0.setText(R.string.service_history_rb_0);

        // LLLL gives the stand-alone month name in the default locale. It is recased to an upper
        // first letter and lower rest, e.g. MARCH or march both become March.
        final String monthString = DateTimeUtils.formatCalendar(Calendar.getInstance(), "LLLL");
        serviceHistoryR1.setText(monthString.substring(0, 1).toUpperCase() +
                monthString.substring(1).toLowerCase());

        serviceHistoryR2.setText(R.string.service_history_rb_2);

        // R2 gets no listener; only applyPeriodFilter checks it, from code.
        serviceHistoryR0.setOnCheckedChangeListener(this::onAllRadioChecked);
        serviceHistoryR1.setOnCheckedChangeListener(this::onPeriodRadioChecked);
    }

    private void setupToolbar() {
        // Inside VehicleDetailsFragment this toolbar is hidden, but it is still set up below.
        if (getParentFragment() instanceof VehicleDetailsFragment) {
            toolbar.setVisibility(View.GONE);
        }
        toolbarTitle.setText(R.string.service_history);
        toolbarTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorBlack, null));
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0,0);
        prevBut.setOnClickListener(this::onBackClick);
        nextBut.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_plus_black, 0);
        nextBut.setOnClickListener(this::onNextClick);
    }

    private void showTotals(String currency, double totalValue, Percent percent) {
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        // The amount is cut to a whole number before locale grouping, e.g. 1234.9 shows as 1,234
        // under an English locale, after the repository's currency symbol.
        totalTV.setText(getString(R.string.vehicle_details_tab_expenses) + ": " + GarageRepository.INSTANCE.getCurrencySymbol(true,null) + nf.format((int) totalValue));

        // Without a percent, the arrow and percentage views keep whatever they showed before.
        if (percent != null) {
            // A + symbol shows an up arrow and percentage in red; any other symbol gives a down
            // arrow in green.
            boolean isIncreaseSymbol = percent.getSymbol().equals("+");

            arrowTV.setText(isIncreaseSymbol ? "\u2191" : "\u2193");
            arrowTV.setTextColor(ContextCompat.getColor(getContext(), isIncreaseSymbol ? R.color.service_history_red : R.color.service_history_green));
            percentTV.setText(getString(R.string.service_history_total_expenses_text, percent.getPercentageDeviation()));
            percentTV.setTextColor(ContextCompat.getColor(getContext(), isIncreaseSymbol ?  R.color.service_history_red : R.color.service_history_green));
        }
    }

    // region Receipts interface implementation
    @Override
    public void showReceipts(List<Receipt> receiptList) {
        // Kept so onMakeRecordClick can read the first receipt later.
        receipts = receiptList;
        historyAdapter.setReceipts(receipts);
    }

    private void onExportClick(View view) {
        // Reads the id straight from the arguments, defaulting to -1 when the key is absent.
        presenter.exportInvoices(getArguments().getInt("arg_veh_id", -1));
    }

    private void onStartDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The day is set to 1 before the month changes, so the current day cannot overflow the new
        // month. For example, 31 January moved to February would otherwise roll into March. The
        // picked day is applied afterwards.
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        startDate.set(Calendar.MONTH, monthOfYear);
        startDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        startDate.set(Calendar.YEAR, year);
        // Labels update first, then the PERIOD filter is sent with the new start.
        updatePeriodLabels();
        applyPeriodFilter();
    }

    private void onStartPeriodClick(View view) {
       {
            // The picker opens on the current startDate and reports back to onStartDateSet.
            DateTimeUtils.showDatePicker(getContext(), startDate, null, this::onStartDateSet);
        }
    }

    private void onEndDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Same order as onStartDateSet, applied to endDate.
        endDate.set(Calendar.DAY_OF_MONTH, 1);
        endDate.set(Calendar.MONTH, monthOfYear);
        endDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        endDate.set(Calendar.YEAR, year);
        updatePeriodLabels();
        applyPeriodFilter();
    }

    private void onEndPeriodClick(View view) {
       {
            // The picker opens on the current endDate and reports back to onEndDateSet.
            DateTimeUtils.showDatePicker(getContext(), endDate, null, this::onEndDateSet);
        }
    }

    private void onAllRadioChecked(CompoundButton buttonView, boolean isChecked) {
        // Fires on both check and uncheck, but only checking loads the unfiltered history, sent
        // with no dates.
        if (isChecked) {
            presenter.loadFilter(ServiceHistoryFilterType.ALL, null, null);
        }
    }

    private void onPeriodRadioChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Builds fresh calendars for the current month that keep the current time of day.
            // Start is day 1 and end is the month's last day, e.g. 30 in April or 29 in a
            // leap-year February.
            Calendar start = Calendar.getInstance();
            start.set(Calendar.DAY_OF_MONTH, 1);
            Calendar end = Calendar.getInstance();
            end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
            // Replacing the objects means date pickers opened later start from these dates.
            startDate = start;
            endDate = end;
            updatePeriodLabels();
            applyPeriodFilter();
        }
    }

    private void onBackClick(View v) {
        dismiss();
    }
    private void onNextClick(View v) {
        onMakeRecordClick();
    }

    private void bindCategory(InvoiceItem invoiceItem, CardView categoryCV, TextView categoryNameTV,
                              Category category) {
        // The presenter is told first, then the item and its row views change locally. The card
        // takes the category color only when one is given, and the badge shows the name's first
        // letter, or nothing if the name is null or empty.
        presenter.changeInvoiceCategory2(invoiceItem, category);
        invoiceItem.setCategory(category);
        if (category.getColor() != null) {
            categoryCV.setCardBackgroundColor(Color.parseColor(category.getColor()));
        }
        categoryNameTV.setText(category.getName() != null && !category.getName().isEmpty() ? category.getName().charAt(0) + "" : "");
    }

    @Override
    public void onInvoiceItemClick(InvoiceItem invoiceItem, CardView categoryCV, TextView categoryNameTV) {
        // The picker opens only after a chart-bearing filter response has arrived, yet it lists
        // all categories, not only the charted ones; the choice goes to bindCategory.
        if (filteredCategories != null) {
            CategoryDialog.show(this, getContext(), categories, category -> {
                bindCategory(invoiceItem, categoryCV, categoryNameTV, category);
            });
        }
    }

    public void refreshHistory() {
        // Asks the presenter for a full reload; onReloadRequested calls this when the vehicle's
        // flag turns true.
        presenter.loadAll();

    }

    @Override
    public void onCompanyClick(int cmpId) {

        // Guests get the presenter's guest dialog instead of the company screen; the same check
        // guards onMakeRecordClick and onReceiptClick.
        if (App.getInstance().getSession().isGuest()) {
            presenter.showGuestDialog();
            return;
        }

        addFragment(R.id.container_main, ServiceItemFragment.newInstance(cmpId, 0f), ServiceItemFragment.TAG);

        // The action is reported only after the company screen has been added.
        presenter.sendUserAction(9, cmpId);
    }

    @Override
    public void showFilter(ServiceHistoryFilterResponse response) {
        // The server's range is copied into the existing calendars with setTimeInMillis, so the
        // labels and later PERIOD requests follow the returned dates.
        startDate.setTimeInMillis(DateTimeUtils.parseCalendar(
                response.getDateFrom(), "yyyy-MM-dd HH:mm:ss").getTimeInMillis());

        endDate.setTimeInMillis(DateTimeUtils.parseCalendar(
                response.getDateTo(), "yyyy-MM-dd HH:mm:ss").getTimeInMillis());

        updatePeriodLabels();
        Currency currency = response.getCurrency();
        // A missing currency becomes an empty string before it reaches showTotals.
        showTotals(currency == null ? "" : currency.symbol, response.getPrice(), response.getPercent());

        if (response.getCategories() != null) {
            categories = response.getCategories();
        }
        // The legend and chart are rebuilt only when the response has categories, chart series and
        // a non-zero chart count; otherwise the else branch below runs.
        if (response.getCategories() != null && response.getChart() != null && response.getChartCount() != 0){
             filteredCategories = new ArrayList<>();
            int catCount = categories.size();
            List<ChartModel> chart = response.getChart();
            int chartCount = chart.size();
            // Keeps the categories whose id matches a chart series, in series order. For example,
            // series ids 7 and 3 against categories 3, 5 and 7 give [7, 3], and a series id with
            // no category adds nothing.
            for (int i = 0;i<chartCount;i++){
                for (int j = 0; j < catCount; j++) {
                    if (chart.get(i).getId() == categories.get(j).getId()){
                        filteredCategories.add(categories.get(j));
                    }
                }
            }

            if (legendRV.getLayoutManager() != null) {
                GridLayoutManager layoutManager = (GridLayoutManager) legendRV.getLayoutManager();
                // Columns equal the number of legend entries, held to 1 through 3: 0 gives 1, 2
                // gives 2, and 5 gives 3.
                layoutManager.setSpanCount(Math.max(1, Math.min(filteredCategories.size(), 3)));
            }

            legendRV.setAdapter(new CategoryLegendAdapter(filteredCategories));
            setChartVisible(true);

            // Drops the previous chart data before the new dataset is built.
            serviceHistoryChart.clear();

            List<ChartModel> series = response.getChart();
            if (series != null && series.size() > 0) {
                int seriesCount = series.size();
                List<BarEntry> entries = new ArrayList<>();
                List<Integer> colors = new ArrayList<>();
                String[] labels = new String[seriesCount];

                ChartModel sampleModel = series.get(0);
                // The bar count and x-axis labels come from the first series, and each other
                // series is read at the same month position.
                int barCount = sampleModel.getData().size();
                for (int i = 0; i < barCount; i++) {
                    // one stacked bar per month, one value per series
                    float[] vals = new float[seriesCount];
                    for (int j = 0; j < seriesCount; j++) {
                        ChartModel model = series.get(j);
                        vals[j] = model.getData().get(i);
                    }
                    // Each entry is one stacked bar: x is the month index and the stack holds one
                    // value per series, e.g. 3 series over 12 months give 12 entries of 3 values.
                    BarEntry barEntry = new BarEntry(i, vals);
                    entries.add(barEntry);
                }
                for (int i = 0; i < seriesCount; i++) {
                    ChartModel model = series.get(i);
                    // Series without a color get gray, so each series keeps its own segment color.
                    if (model.getColor() != null) {
                        int color = Color.parseColor(model.getColor());
                        colors.add(color);
                    } else {
                        colors.add(Color.GRAY);
                    }
                    labels[i] = model.getName();
                }
                BarDataSet dataSet = new BarDataSet(entries, "");
                dataSet.setDrawValues(false);
                dataSet.setHighlightEnabled(false);
                // Colors and stack labels follow the order of the stack values, so stack slot j
                // gets series j's color and name.
                dataSet.setColors(colors);
                dataSet.setStackLabels(labels);

                XAxis xAxis = serviceHistoryChart.getXAxis();
                // One label per month name of the first series, so the index formatter maps x = i
                // to the i-th month.
                xAxis.setLabelCount(sampleModel.getMonth().size());
                xAxis.setValueFormatter(new IndexAxisValueFormatter(sampleModel.getMonth()));
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                BarData barData = new BarData(dataSet);
                // Each bar is half an x unit wide, which leaves gaps between months.
                barData.setBarWidth(0.5f);

                serviceHistoryChart.setData(barData);
                // Redraws the chart with the new data.
                serviceHistoryChart.invalidate();
            }
        } else {
            // With no chart data, the chart is hidden only under the All filter; under the month
            // or custom range the previous chart stays on screen.
            if (serviceHistoryR0.isChecked()) {
                setChartVisible(false);
            }
        }

    }
    // endregion

    @OnClick
    void onMakeRecordClick() {
        // Guests see the guest dialog instead of the add screen.
        if (App.getInstance().getSession().isGuest()) {
            presenter.showGuestDialog();
            return;
        }

        int mileage = 0;
        if (!(receipts == null || receipts.isEmpty())) {
            if (receipts.get(0).getDsb() != null
                    && receipts.get(0).getDsb().getCar() != null
                    && receipts.get(0).getDsb().getCar().mileageModel != null
                    && !receipts.get(0).getDsb().getCar().mileageModel.isEmpty()) {
                mileage = receipts.get(0).getDsb().getCar().mileageModel.get(0).value;
            }
        }

        ReceiptEditFragment.Factory mFactory = ReceiptEditFragment.Factory;
        // The add screen is opened with the vehicle id and mileage stored by newInstance.
        addFragmentIfAttached(R.id.container_main, mFactory.newAddInstance(getArguments().getInt("arg_veh_id"), getArguments().getInt("arg_mileage")), mFactory.getFragmentTag());
    }

    @Override
    protected ServiceHistoryPresenter createPresenter() {
        // Uses getVehicleId, so a fragment created without arguments gets a presenter for id -1.
        return new ServiceHistoryPresenter(this, getVehicleId());
    }

    @Override
    public void refresh() {
        // Refreshing here opens the new-receipt screen through onMakeRecordClick rather than
        // reloading the list.
        onMakeRecordClick();
    }

    @Override
    public void onReceiptClick(int receiptId, int vehicleId) {
        if (App.getInstance().getSession().isGuest()) {
            presenter.showGuestDialog();
            return;
        }

        ReceiptEditFragment.Factory mFactory = ReceiptEditFragment.Factory;
        // Opens the editor for the tapped receipt, with the receipt and vehicle ids supplied by
        // the adapter.
        addFragmentIfAttached(R.id.container_main, mFactory.newEditInstance(receiptId, vehicleId), mFactory.getFragmentTag());

    }
}
