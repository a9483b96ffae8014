/*
 * Works out trip cost, running cost, fuel or energy amount and refuel count for one vehicle tank
 * from six values the user enters. newInstance stores the vehicle id and tank in a bundle, and
 * createPresenter reads them back into a TankCalculatorPresenter. The presenter's tank, currency,
 * label and isElectric then drive every caption, color and the refuel count. onViewCreated sets up
 * the toolbar, captions, options toggle and input formatters; its last step asks the presenter for
 * stats, which showCalculatorResult uses to prefill the inputs. Calculate writes five result
 * labels, and Reset clears inputs and results.
 */
package com.melvania.arba.new_pack.calculator.fuel

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.models.CalculatorModel
import com.melvania.arba.api.models.TankDtoIn
import com.melvania.arba.binding.TimelineCalculatorBinding
import com.melvania.arba.new_pack.badges.dismissFragmentOrHost
import com.melvania.arba.new_pack.badges.setBackgroundColorAndNotifyActivity
import com.melvania.arba.new_pack.badges.setStatusBarColor
import com.melvania.arba.new_pack.mvp.MvpFragment
import com.melvania.arba.new_pack.currency.input.CurrencyFieldFormatter
import com.melvania.arba.utils.LocaleProvider
import com.melvania.arba.utils.ext.setOnClickHandler

class VehicleTimelineCalculatorFragment : MvpFragment<TankCalculatorView, TankCalculatorPresenter>(),
      TankCalculatorView {

      companion object {
            private const val ARG_VEH_ID = "arg_veh_id"
            private const val ARG_TANK = "arg_tank"
            val TAG: String = VehicleTimelineCalculatorFragment::class.java.simpleName
            /**
             * Both arguments are needed, because createPresenter reads the vehicle id and
             * force-unwraps the parcelable tank.
             */
            fun newInstance(vehId: Int, tankDtoIn: TankDtoIn): VehicleTimelineCalculatorFragment {
                  val b = Bundle()
                  b.putInt(ARG_VEH_ID, vehId)
                  b.putParcelable(ARG_TANK, tankDtoIn)
                  val f = VehicleTimelineCalculatorFragment()
                  f.arguments = b
                  return f
            }
      }

      /**
       * Every setup step in onViewCreated and the calculate handler read this. It must be assigned
       * before the view is created, or reading it throws UninitializedPropertyAccessException.
       */
      lateinit var presenter: TankCalculatorPresenter

      private var _binding: TimelineCalculatorBinding? = null
      /**
       * This non-null accessor is valid only between onCreateView and onDestroy. Any access after
       * _binding is cleared throws a NullPointerException.
       */
      private val binding get() = _binding!!

      override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
      ): View {
            _binding = TimelineCalculatorBinding.inflate(layoutInflater)
            return binding.root
      }

      override fun onDestroy() {
            super.onDestroy()
            // Clearing the binding drops this fragment's references to its inflated views.
            _binding = null
      }

      override fun onDetach() {
            super.onDetach()
            // Puts back the white status bar that setupToolbar had changed to the refuel or
            // recharge color.
            setStatusBarColor(R.color.colorWhite)
      }

      @SuppressLint("SetTextI18n")
      override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Each of these steps reads presenter state. setupInputFormatters also starts the
            // stats fetch, so it runs after the other views are set up.
            setupToolbar()
            bindSummaryLabels()
            bindOptionsAndLabels()
            setupInputFormatters()

            // --- calculate ---
            binding.btnCalculate.setOnClickHandler {
                  // Only distance may be missing. A null distance skips the calculation and shows
                  // a toast, while the other five fields go through parseDouble.
                  val dist = LocaleProvider.parseDoubleOrNull(binding.etDistance.text)
                  val avg = LocaleProvider.parseDouble(binding.etAverageConsumption.text)
                  val price = LocaleProvider.parseDouble( binding.etPrice.text)
                  val maint = LocaleProvider.parseDouble( binding.etRoutineMaintenance.text)
                  val insurance = LocaleProvider.parseDouble( binding.etStandingAnnualCosts.text)
                  val deprec = LocaleProvider.parseDouble( binding.etDepreciation.text)

                  if(dist != null) {
                        // avg is per 100 distance units. With avg 8, dist 250 and price 1.5, fuel
                        // needed is 20 units and fuelCost is 30.
                        val fuelCost = (avg / 100) * dist * price
                        // Maintenance, standing costs and depreciation are each multiplied by
                        // distance. For 0.1, 0.05 and 0.2 over 250 this gives 87.5, so the total
                        // with the fuel cost above is 117.5.
                        val other = maint * dist + insurance * dist + deprec * dist
                        val total = fuelCost + other

                        val labelFormatter = LocaleProvider

                        // The refuel count divides fuel needed by the tank's max_volume and cuts
                        // off the fraction. So 20 units in a 50-unit tank shows 0, and 120 units
                        // shows 2. A max_volume of 0 shows 0 instead of dividing by zero.
                        binding.apply {
                              tvTripCostValue.text = labelFormatter.format2(total)
                              tvPrimeCostValue.text = labelFormatter.format2(other)

                              // refueling amount → integer
                              tvRefuelingAmountValue.text = if(presenter.tank.max_volume != 0f) {
                                    // fueling volume in tank units
                                    val fuelNeeded = (avg / 100) * dist
                                    (fuelNeeded / presenter.tank.max_volume).toInt()
                                          .let { labelFormatter.format2(it) }
                              } else labelFormatter.format2(0)

                              // fuel value
                              tvFuelValue.text = labelFormatter.format2(fuelCost)

                              // fuel amount → formatted like other decimals
                              tvFuelAmountValue.text = labelFormatter.format2((avg / 100) * dist)
                        }
                  } else {
                        App.getComponent().toaster().show(R.string.specify_distance)
                  }
            }

            // --- reset ---
            binding.btnReset.setOnClickHandler {
                  // Clears all six inputs and the five result labels. Captions set by
                  // bindSummaryLabels and bindOptionsAndLabels stay as they are.
                  binding.apply {
                        etDistance.setText(null)
                        tvTripCostValue.setText(null)
                        tvPrimeCostValue.setText(null)
                        tvRefuelingAmountValue.setText(null)
                        tvFuelValue.setText(null)
                        tvFuelAmountValue.setText(null)
                        etAverageConsumption.setText(null)
                        etPrice.setText(null)
                        etRoutineMaintenance.setText(null)
                        etStandingAnnualCosts.setText(null)
                        etDepreciation.setText(null)
                  }
            }
      }

      /**
       * Attaches the locale formatter to each numeric input before starting the stats load. Any
       * values showCalculatorResult writes then land in fields that already have formatters.
       */
      private fun setupInputFormatters() = with(binding) {
            with(CurrencyFieldFormatter) {
                  etDistance.attachLocaleFormatter()
                  etAverageConsumption.attachLocaleFormatter()
                  etPrice.attachLocaleFormatter()
                  etRoutineMaintenance.attachLocaleFormatter()
                  etStandingAnnualCosts.attachLocaleFormatter()
                  etDepreciation.attachLocaleFormatter()
            }

            // Load stats
            presenter.fetchCalculatorStats()
      }

      /**
       * Fills the result captions from presenter state: the currency name for money captions and
       * the presenter label for distance. Electric tanks get recharge and energy wording instead
       * of fuel wording, and the tank unit name is decapitalized.
       */
      private fun bindSummaryLabels() = with(binding) {
            tvDistance.text = getString(R.string.distance_calculator_fragment, presenter.label)
            tvTripCost.text = getString(
                  R.string.trip_cost,
                  presenter.currency.name
            )
            tvFuel.text = if(presenter.isElectric) {
                  getString(
                        R.string.recharges_calculator_fragment,
                        presenter.currency.name
                  )
            } else {
                  getString(
                        R.string.fuel_calculator_fragment,
                        presenter.currency.name
                  )
            }
            tvPrimeCost.text = getString(
                  R.string.prime_cost_calculator_fragment,
                  presenter.currency.name
            )
            tvFuelAmount.text = if(presenter.isElectric) {
                  getString(
                        R.string.energy_quantity,
                        LocaleProvider.decapitalize(presenter.tank.unit.name)
                  )
            } else {
                  getString(
                        R.string.fuel_volume,
                        LocaleProvider.decapitalize(presenter.tank.unit.name)
                  )
            }
            tvRefuelingAmount.text = if(presenter.isElectric) {
                  getString(
                        R.string.battery_recharges
                  )
            } else {
                  getString(
                        R.string.refueling_amount
                  )
            }
      }

      private fun bindOptionsAndLabels() = with(binding) {
            // Toggle options layout and arrow
            btnOptions.setOnClickHandler {
                  // Visibility switches between VISIBLE and GONE. INVISIBLE also counts as hidden
                  // and becomes VISIBLE on the next tap.
                  val show = layoutOptions.visibility != View.VISIBLE
                  layoutOptions.visibility = if (show) View.VISIBLE else View.GONE

                  if (show) {
                        // The scroll is posted 300 ms later so the newly shown options have time
                        // to be laid out before scrolling to the options button.
                        scrollView.postDelayed({
                              scrollView.smoothScrollTo(0, btnOptions.y.toInt())
                        }, 300)
                  }

                  // The arrow sits at 0 degrees when the options are open and at 180 when they are
                  // closed.
                  ivOptionsArrow.rotation = if (show) 0f else 180f
            }

            tvFuelConsumption.text =
                  if (presenter.isElectric) {
                        getString(R.string.recharging_costs)
                  } else {
                        getString(R.string.fuel_costs)
                  }


            // The consumption caption uses the tank unit, 100 formatted for the locale, and the
            // distance label. This matches the division by 100 in the calculate handler.
            tvAverageConsumption.text = getString(
                  R.string.average_consumption,
                  LocaleProvider.decapitalize(presenter.tank.unit.name),
                  LocaleProvider.format2(100),
                  presenter.label
            )
            tvPrice.text = getString(
                  R.string.vehicle_calculator_price,
                  presenter.currency.name,
                  LocaleProvider.decapitalize(presenter.tank.unit.name)
            )
            tvRoutineMaintenance.text = getString(
                  R.string.routine_maintenance,
                  presenter.currency.name,
                  presenter.label
            )
            tvStandingAnnualCosts.text = getString(
                  R.string.standing_annual_costs,
                  presenter.currency.name,
                  presenter.label
            )
            tvDepreciation.text = getString(
                  R.string.depreciation_calculator_fragment,
                  presenter.currency.name,
                  presenter.label
            )
      }

      private fun setupToolbar() = with(binding) {
            includeToolbar.leftButton.setOnClickListener { dismissFragmentOrHost(this@VehicleTimelineCalculatorFragment) }
            includeToolbar.title.text = getString(R.string.calculator)
            // The toolbar and status bar use the recharge color for electric tanks and the refuel
            // color for others. onDetach resets the status bar to white.
            val color =
                  if (presenter.isElectric) {
                        R.color.toolbar_recharge
                  } else {
                        R.color.toolbar_refuel
                  }
            includeToolbar.root.setBackgroundColorAndNotifyActivity(
                  color,
                  includeToolbar.title,
                  includeToolbar.leftButtonImage
            )
            setStatusBarColor(color)
      }

      /**
       * Rebuilds the presenter from the arguments set by newInstance. A missing tank throws at the
       * !! unwrap, and a missing vehicle id is read as 0 by getInt.
       */
      fun createPresenter(): TankCalculatorPresenter {
            val vehId = requireArguments().getInt(ARG_VEH_ID)
            val tankDtoIn =
                  requireArguments().getParcelable<TankDtoIn>(ARG_TANK)!!
            return TankCalculatorPresenter(vehId, tankDtoIn)
      }

      override fun showCalculatorResult(model: CalculatorModel) = with(binding) {

            // Price and average consumption are prefilled only when fuelling stats exist, using
            // the entry whose tank id matches this tank. The three expense fields below are
            // written on every call, whether or not fuelling stats exist.
            if (!model.fuelling_stats.isNullOrEmpty()) {
                  val stat = model.fuelling_stats.firstOrNull { it?.tank?.id == presenter.tank.id }
                  etPrice.setText(
                        LocaleProvider.format2(
                              stat?.tank?.last_fuelling?.price_per_unit
                        )
                  )
                  etAverageConsumption.setText(
                        LocaleProvider.format2(stat?.average_fuelling_volume_per_100_mileage_units)
                  )
            }

            etRoutineMaintenance.setText(
                  LocaleProvider.format2(
                        model.expense_stats?.routine_maintenance_3_months_average
                  )
            )
            etStandingAnnualCosts.setText(
                  LocaleProvider.format2(
                        model.expense_stats?.annual_costs_3_months_average
                  )
            )
            etDepreciation.setText(
                  LocaleProvider.format2(
                        model.expense_stats?.depreciation_3_months_average
                  )
            )
      }
}
