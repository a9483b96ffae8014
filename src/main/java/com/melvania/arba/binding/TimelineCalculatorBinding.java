/*
 * Gathers the views of a screen under a RelativeLayout root: six EditText inputs, many label and
 * value TextViews, a calculate button, a reset control, an options area with an arrow image, a
 * NestedScrollView and an included toolbar. inflate builds the tree from
 * fragment_timeline_calculator and hands its root to bind. bind looks each view up by id and fails
 * on the first one it cannot find. The toolbar is resolved through ToolbarBinding.bind, so that
 * layout's own required views must be present too. Each public field of a returned binding is set.
 */
package com.melvania.arba.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.melvania.arba.R;

public final class TimelineCalculatorBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All public fields are final and set only by the private constructor, which bind calls after
   * every lookup has succeeded, so a returned binding never holds a null view.
   */
  @NonNull
  public final AppCompatButton btnCalculate;

  @NonNull
  public final ConstraintLayout btnOptions;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final EditText etAverageConsumption;

  @NonNull
  public final EditText etDepreciation;

  @NonNull
  public final EditText etDistance;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final EditText etRoutineMaintenance;

  @NonNull
  public final EditText etStandingAnnualCosts;

  /**
   * This is a nested binding, not a view. The toolbar's children are reached through it, for
   * example includeToolbar.title, and its root through includeToolbar.getRoot().
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final ImageView ivOptionsArrow;

  @NonNull
  public final LinearLayout layoutOptions;

  /**
   * Found by id below the root, this is a separate view from the RelativeLayout that getRoot
   * returns; if the root itself matched the id, the cast to NestedScrollView would fail in bind.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvAverageConsumption;

  @NonNull
  public final TextView tvDepreciation;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvFuel;

  @NonNull
  public final TextView tvFuelAmount;

  @NonNull
  public final TextView tvFuelAmountValue;

  @NonNull
  public final TextView tvFuelConsumption;

  @NonNull
  public final TextView tvFuelValue;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPrimeCost;

  @NonNull
  public final TextView tvPrimeCostValue;

  @NonNull
  public final TextView tvRefuelingAmount;

  @NonNull
  public final TextView tvRefuelingAmountValue;

  @NonNull
  public final TextView tvRoutineMaintenance;

  @NonNull
  public final TextView tvStandingAnnualCosts;

  @NonNull
  public final TextView tvTripCost;

  @NonNull
  public final TextView tvTripCostValue;

  /**
   * The constructor is private, so bind is the only way to get an instance. Parameters are in
   * alphabetical order of their names, the same order bind uses for its lookups, which keeps the
   * two lists easy to match when a view is added.
   */
  private TimelineCalculatorBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnCalculate, @NonNull ConstraintLayout btnOptions,
      @NonNull TextView btnReset, @NonNull EditText etAverageConsumption,
      @NonNull EditText etDepreciation, @NonNull EditText etDistance, @NonNull EditText etPrice,
      @NonNull EditText etRoutineMaintenance, @NonNull EditText etStandingAnnualCosts,
      @NonNull ToolbarBinding includeToolbar, @NonNull ImageView ivOptionsArrow,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutOptions,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvAverageConsumption,
      @NonNull TextView tvDepreciation, @NonNull TextView tvDistance, @NonNull TextView tvFuel,
      @NonNull TextView tvFuelAmount, @NonNull TextView tvFuelAmountValue,
      @NonNull TextView tvFuelConsumption, @NonNull TextView tvFuelValue,
      @NonNull TextView tvOptions, @NonNull TextView tvPrice, @NonNull TextView tvPrimeCost,
      @NonNull TextView tvPrimeCostValue, @NonNull TextView tvRefuelingAmount,
      @NonNull TextView tvRefuelingAmountValue, @NonNull TextView tvRoutineMaintenance,
      @NonNull TextView tvStandingAnnualCosts, @NonNull TextView tvTripCost,
      @NonNull TextView tvTripCostValue, @NonNull TextView tvVehiclePrice) {
    this.rootView = rootView;
    this.btnCalculate = btnCalculate;
    this.btnOptions = btnOptions;
    this.btnReset = btnReset;
    this.etAverageConsumption = etAverageConsumption;
    this.etDepreciation = etDepreciation;
    this.etDistance = etDistance;
    this.etPrice = etPrice;
    this.etRoutineMaintenance = etRoutineMaintenance;
    this.etStandingAnnualCosts = etStandingAnnualCosts;
    this.includeToolbar = includeToolbar;
    this.ivOptionsArrow = ivOptionsArrow;
    this.layoutOptions = layoutOptions;
    this.scrollView = scrollView;
    this.tvAverageConsumption = tvAverageConsumption;
    this.tvDepreciation = tvDepreciation;
    this.tvDistance = tvDistance;
    this.tvFuel = tvFuel;
    this.tvFuelAmount = tvFuelAmount;
    this.tvFuelAmountValue = tvFuelAmountValue;
    this.tvFuelConsumption = tvFuelConsumption;
    this.tvFuelValue = tvFuelValue;
    this.tvPrice = tvPrice;
    this.tvPrimeCost = tvPrimeCost;
    this.tvPrimeCostValue = tvPrimeCostValue;
    this.tvRefuelingAmount = tvRefuelingAmount;
    this.tvRefuelingAmountValue = tvRefuelingAmountValue;
    this.tvRoutineMaintenance = tvRoutineMaintenance;
    this.tvStandingAnnualCosts = tvStandingAnnualCosts;
    this.tvTripCost = tvTripCost;
    this.tvTripCostValue = tvTripCostValue;
  }

  /**
   * Returns the top RelativeLayout, the view to add to a window or parent; the fields reach views
   * inside it.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout_ attributes from the XML into
    // layout params. Use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot false, so it returns the layout's own root
    // even when a parent is given; the parent still supplies layout params. addView attaches the
    // root only if attachToParent is true, so bind always receives the RelativeLayout root.
    View root = inflater.inflate(R.layout.fragment_timeline_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineCalculatorBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the first missing view in
    // search order. For example, if et_distance is absent, the lookups for btn_calculate through
    // et_depreciation have passed and the break leaves id at R.id.et_distance. The message is then
    // the fixed text followed by the full resource name ending in id/et_distance.
    int id;
    missingId: {
      id = R.id.btn_calculate;
      // findViewById searches the root and its whole subtree and returns the first view with a
      // matching id, so ids need to be unique within this layout, including inside the included
      // toolbar.
      AppCompatButton btnCalculate = rootView.findViewById(id);
      if (btnCalculate == null) {
        break missingId;
      }

      id = R.id.btn_options;
      // The result is cast to the declared type on assignment. A view with this id but of another
      // class throws ClassCastException here rather than the missing-view NullPointerException
      // below.
      ConstraintLayout btnOptions = rootView.findViewById(id);
      if (btnOptions == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      TextView btnReset = rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.et_average_consumption;
      EditText etAverageConsumption = rootView.findViewById(id);
      if (etAverageConsumption == null) {
        break missingId;
      }

      id = R.id.et_depreciation;
      EditText etDepreciation = rootView.findViewById(id);
      if (etDepreciation == null) {
        break missingId;
      }

      id = R.id.et_distance;
      EditText etDistance = rootView.findViewById(id);
      if (etDistance == null) {
        break missingId;
      }

      id = R.id.et_price;
      EditText etPrice = rootView.findViewById(id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.et_routine_maintenance;
      EditText etRoutineMaintenance = rootView.findViewById(id);
      if (etRoutineMaintenance == null) {
        break missingId;
      }

      id = R.id.et_standing_annual_costs;
      EditText etStandingAnnualCosts = rootView.findViewById(id);
      if (etStandingAnnualCosts == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      // The include's id is looked up as a plain View, and ToolbarBinding.bind then finds the
      // toolbar's children under it. If one of those is missing, that nested call throws its own
      // NullPointerException naming the toolbar's id, and the lookups after this one never run.
      View includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.iv_options_arrow;
      ImageView ivOptionsArrow = rootView.findViewById(id);
      if (ivOptionsArrow == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_options;
      LinearLayout layoutOptions = rootView.findViewById(id);
      if (layoutOptions == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_average_consumption;
      TextView tvAverageConsumption = rootView.findViewById(id);
      if (tvAverageConsumption == null) {
        break missingId;
      }

      id = R.id.tv_depreciation;
      TextView tvDepreciation = rootView.findViewById(id);
      if (tvDepreciation == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_fuel;
      TextView tvFuel = rootView.findViewById(id);
      if (tvFuel == null) {
        break missingId;
      }

      id = R.id.tv_fuel_amount;
      TextView tvFuelAmount = rootView.findViewById(id);
      if (tvFuelAmount == null) {
        break missingId;
      }

      id = R.id.tv_fuel_amount_value;
      TextView tvFuelAmountValue = rootView.findViewById(id);
      if (tvFuelAmountValue == null) {
        break missingId;
      }

      id = R.id.tv_fuel_consumption;
      TextView tvFuelConsumption = rootView.findViewById(id);
      if (tvFuelConsumption == null) {
        break missingId;
      }

      id = R.id.tv_fuel_value;
      TextView tvFuelValue = rootView.findViewById(id);
      if (tvFuelValue == null) {
        break missingId;
      }

      id = R.id.tv_options;
      TextView tvOptions = rootView.findViewById(id);
      if (tvOptions == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_prime_cost;
      TextView tvPrimeCost = rootView.findViewById(id);
      if (tvPrimeCost == null) {
        break missingId;
      }

      id = R.id.tv_prime_cost_value;
      TextView tvPrimeCostValue = rootView.findViewById(id);
      if (tvPrimeCostValue == null) {
        break missingId;
      }

      id = R.id.tv_refueling_amount;
      TextView tvRefuelingAmount = rootView.findViewById(id);
      if (tvRefuelingAmount == null) {
        break missingId;
      }

      id = R.id.tv_refueling_amount_value;
      TextView tvRefuelingAmountValue = rootView.findViewById(id);
      if (tvRefuelingAmountValue == null) {
        break missingId;
      }

      id = R.id.tv_routine_maintenance;
      TextView tvRoutineMaintenance = rootView.findViewById(id);
      if (tvRoutineMaintenance == null) {
        break missingId;
      }

      id = R.id.tv_standing_annual_costs;
      TextView tvStandingAnnualCosts = rootView.findViewById(id);
      if (tvStandingAnnualCosts == null) {
        break missingId;
      }

      id = R.id.tv_trip_cost;
      TextView tvTripCost = rootView.findViewById(id);
      if (tvTripCost == null) {
        break missingId;
      }

      id = R.id.tv_trip_cost_value;
      TextView tvTripCostValue = rootView.findViewById(id);
      if (tvTripCostValue == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_price;
      TextView tvVehiclePrice = rootView.findViewById(id);
      if (tvVehiclePrice == null) {
        break missingId;
      }

      // This is reached only when every lookup above found its view. The root is cast to
      // RelativeLayout, so a layout with another root type throws ClassCastException here even
      // when every child is present.
      return new TimelineCalculatorBinding((RelativeLayout) rootView, btnCalculate, btnOptions,
          btnReset, etAverageConsumption, etDepreciation, etDistance, etPrice, etRoutineMaintenance,
          etStandingAnnualCosts, binding_includeToolbar, ivOptionsArrow, layoutBottom,
          layoutOptions, scrollView, tvAverageConsumption, tvDepreciation, tvDistance, tvFuel,
          tvFuelAmount, tvFuelAmountValue, tvFuelConsumption, tvFuelValue, tvOptions, tvPrice,
          tvPrimeCost, tvPrimeCostValue, tvRefuelingAmount, tvRefuelingAmountValue,
          tvRoutineMaintenance, tvStandingAnnualCosts, tvTripCost, tvTripCostValue, tvVehiclePrice);
    }
    // getResourceName turns the integer id back into its package:type/entry name, so the message
    // identifies the missing view by its layout id rather than by a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
