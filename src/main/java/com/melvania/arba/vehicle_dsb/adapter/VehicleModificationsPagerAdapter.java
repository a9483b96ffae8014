/*
 * Builds one ViewPager card per vehicle upgrade, showing its image, title, description, optional
 * price and who made it. setUpgrades stores the list, and because getItemPosition always returns
 * POSITION_NONE, every card is then rebuilt. Prices are formatted against a currency list that is
 * fetched from the data repository on the first card with a non-zero cost and then cached. Taps on
 * the company name, and on the card unless read-only, are forwarded to the
 * VehicleModificationsListener by id.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.Currency;
import com.melvania.arba.api.models.VehicleUpgrade;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.TextUtils;
import com.joooonho.SelectableRoundedImageView;

import com.bumptech.glide.request.RequestOptions;
import java.util.List;
import java.util.Locale;

public class VehicleModificationsPagerAdapter extends PagerAdapter {

  private VehicleModificationsListener listener;
  private boolean readOnly;
  private List<VehicleUpgrade> upgrades;
  /**
   * Taken from App's component and used for inflation, strings, fonts and Glide.
   */
  private Context context;
  /**
   * Null until a card with a non-zero cost needs it; then reused for every later card.
   */
  private List<Currency> currencies;
  private AnimationDrawable loadingAnimation;

  public VehicleModificationsPagerAdapter(VehicleModificationsListener listener,
      boolean readOnly) {
    this.context = App.getComponent().getContext();
    this.readOnly = readOnly;
    this.listener = listener;

    // One loading animation, started once; each page gets its own started copy as placeholder.
    loadingAnimation = (AnimationDrawable) context.getDrawable(R.drawable.anim_square_loading);
    if (loadingAnimation != null)
      loadingAnimation.start();
    setBoldFont();
  }

  private void setBoldFont() {
    ResourcesCompat.getFont(context, R.font.font_bold);
  }

  private void onCompanyClicked(VehicleUpgrade upgrade, View view) {
    // Sends getMadeByCompanyId, not an id read from getCompany().
    listener.onCompanyClick(upgrade.getMadeByCompanyId());
  }

  private void onUpgradeClicked(VehicleUpgrade upgrade, View view) {
    listener.onUpgradeClick(upgrade.getId());
  }

  @Override
  public int getCount() {
    // Stays 0 until setUpgrades supplies a list.
    return upgrades == null ? 0 : upgrades.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, final int position) {
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View sliderLayout = inflater.inflate(R.layout.item_vehicle_modifications, null);
    // Captured once and shared by the click lambdas below.
    VehicleUpgrade item = upgrades.get(position);

    CardView leContainer =  sliderLayout.findViewById(R.id.cardVehicleModifications);
    TextView tvName = sliderLayout.findViewById(R.id.tvVehicleModificationsName);
    SelectableRoundedImageView modImg = sliderLayout
        .findViewById(R.id.ivVehicleModificationsImage);
    TextView tvPrice = sliderLayout.findViewById(R.id.tvVehicleModificationsPrice);
    TextView tvBody = sliderLayout.findViewById(R.id.tvVehicleModificationsBody);
    TextView tvMadeOrNot = sliderLayout
        .findViewById(R.id.tvVehicleModificationsMadeByLabel);

    TextView tvCompanyName = sliderLayout
        .findViewById(R.id.tvVehicleModificationsServiceName);

    // Each card gets its own placeholder animation while its image loads.
    AnimationDrawable pageLoading = ImageUtils.loadingAnimation(context);
    Glide.with(context).load(item.getImageUrl())
        .apply(RequestOptions.placeholderOf(pageLoading)).into(modImg);

    tvName.setText(item.getTitle());
    tvBody.setText(item.getDescription());

    // A zero cost hides the price. If getCurrencyWithSignOrCode returns null, tvPrice keeps its
    // layout-default visibility.
    if (item.getCost() != 0) {
      if (currencies == null)
        currencies = App.getComponent().getDataRepository().getCurrencies();

      String price = Currency
          .getCurrencyWithSignOrCode(item.getCurrencyId(), currencies,
              TextUtils.formatPlateNumber(String.valueOf(item.getCost())));
      if (price != null) {
        tvPrice.setVisibility(View.VISIBLE);
        tvPrice.setText(price);
      }
    } else {
      tvPrice.setVisibility(View.GONE);
    }

    boolean hasCompany = item.getCompany() != null;
    // Only the value 1 counts as self-made. With a company, the label reads the made-by-myself
    // string followed by " &", and the company name follows it.
    if (item.getMadeByMyself() == 1) {
      tvMadeOrNot.setText(String.format(Locale.getDefault(),
          hasCompany ? "%s &" : "%s", context.getString(R.string._made_by_myself)));
    }

    // The company name and its tap handler are set only when a company is present.
    if (hasCompany) {
      tvCompanyName.setText(item.getCompany().name);
      tvCompanyName.setOnClickListener((v) -> onCompanyClicked(item, v));
    }

    // Read-only cards get no tap handler, so upgrades can't be opened from them.
    if(!readOnly) leContainer.setOnClickListener((v) -> onUpgradeClicked(item, v));

    container.addView(sliderLayout, 0);

    return sliderLayout;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // The cast requires the inflated layout's root to be a CardView.
    container.removeView((CardView) object);
  }

  public void setUpgrades(List<VehicleUpgrade> upgrades) {
    this.upgrades = upgrades;
    notifyDataSetChanged();
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    // Forces every card to be rebuilt whenever setUpgrades notifies a change.
    return POSITION_NONE;
  }

  public interface VehicleModificationsListener {
    void onCompanyClick(int companyId);

    void onUpgradeClick(int upgradeId);
  }
}
