/*
 * Loads statistics for one car over a date range in a report currency, and shows them with a label
 * for that range. The car and the currency list are read from cached data at construction, and the
 * car and label are read again on each attach. Requests send dates as yyyy-MM-dd, and the start
 * and end dates in the response decide whether the stats are shown. updateReportPrice saves a
 * changed currency before it sends the report settings.
 */
package com.melvania.arba.new_pack.ui.vehicle.stats

import com.melvania.arba.App
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.CarModel
import com.melvania.arba.api.models.Currency
import com.melvania.arba.api.models.StatsModel
import com.melvania.arba.new_pack.badges.enqueueMvp
import com.melvania.arba.new_pack.mvp.MvpPresenter
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.utils.AppUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import retrofit2.Response

class CarStatsPresenter(val carId: Int) : MvpPresenter<CarStatsView>()
{

    private fun getView() = viewState

    /**
     * Must be assigned before updateReportPrice runs, or reading it throws; it holds the selection
     * that is compared against currentCurrency.
     */
    lateinit var currency: Currency
    var currentCurrency: Currency
        private set

    /**
     * Null when the garage response is not cached or has no car with carId.
     */
    var car: CarModel? = GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == carId }
        private set

    private val currencies = App.component.preferences().currencies.orEmpty()

    init
    {
        // Uses currency id 1 when the car or its report currency is unknown; first throws if
        // nothing matches. currencies must stay declared above this block.
        currentCurrency = currencies.first { it.id == (car?.reportCurrencyId ?: 1) }
    }

    var periodLabel: String? = GarageRepository.getMileageUnitNameForCar(carId)
        private set

    // Shows either the common period prefix or a formatted "from - to" range
    private fun updateDateRangeText(from: String?, to: String?): Boolean
    {
        // Returning false makes the caller show null stats instead of the response.
        if(from == null || to == null)
        {
            getView().showDateRange("...-...")
            return false
        }
        // Dropping the last three characters of a yyyy-MM-dd string leaves yyyy-MM, so a range
        // within one month shows only that prefix.
        if(from.dropLast(3) == to.dropLast(3))
        {
            getView().showPeriodYear(from.dropLast(3))
        }
        else
        {
            val fromSdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val fromDate = fromSdf.parse(from)
            val toDate = fromSdf.parse(to)
            val df = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
            getView().showDateRange(
                "${df.format(fromDate!!).toString()} - ${df.format(toDate!!).toString()}"
                             )
        }
        return true
    }

    override fun attachView(view: CarStatsView?)
    {
        // Re-reads the label and the car, so a view that attaches later sees current garage data.
        val updatedLabel = GarageRepository.getMileageUnitNameForCar(carId)
        periodLabel = updatedLabel
        car = GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == carId }
        super.attachView(view)
    }

    fun loadStats(from: Calendar? = null, to: Calendar? = null)
    {
        App.component.repository().getCarStats(
            carId,
            if(from != null) AppUtils.formatDate(from.time, "yyyy-MM-dd") else null,
            if(to != null) AppUtils.formatDate(to.time, "yyyy-MM-dd") else null,
            currentCurrency.id, App.component.preferences().langCode
                                     )
            .enqueue(object : ArbaCallback<StatsModel>()
               {
                   override fun onResponse(response: Response<StatsModel>?)
                   {
                       if(response?.body() != null)
                       {
                           if(updateDateRangeText(
                                   response.body()!!.start_date,
                                   response.body()!!.end_date
                                            ))
                           {
                               getView().showStats(response.body()!!)
                           }
                           else
                           {
                               getView().showStats(null)
                           }
                       }
                   }
               }
                         )
    }

    fun loadStatsFromStartOfMonth()
    {
        val calendar = Calendar.getInstance()
        // Only the day is reset, so the start keeps the current time of day; no end date is sent.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        loadStats(calendar)
    }

    fun updateReportPrice(mileage: Float?)
    {
        // A new selection is saved to preferences first, then read back from the currency list by
        // that stored id.
        if(currency.id != currentCurrency.id)
        {
            App.component.preferences().currencyId = currency.id
            currentCurrency = currencies.first { it.id == App.component.preferences().currencyId }
        }
        getView().showLoading(true)
        enqueueMvp(App.component.repository().updateReportInfo(
            carId,
            currentCurrency.id,
            mileage
                                                     ), this,
                {
                    // Keeps the cached car in step, so a later presenter built from the same
                    // cached garage data starts with this currency.
                    car?.reportCurrencyId = currentCurrency.id
                    getView().showCurrencyName(currentCurrency.name)
                    getView().showLoading(false)
                }, { getView().showLoading(false) }
                  )
    }
}
