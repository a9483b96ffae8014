/*
 * Connects SearchContainerFragment to its layout. The constructor looks up each required view by
 * id, assigns it to the fragment's field and attaches debounced click listeners that call the
 * fragment's filter-toggle and picker methods. unbind reverses this, clearing the fragment's view
 * fields and detaching the listeners, and may run only once per instance.
 */
package com.melvania.arba.search.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.google.android.material.tabs.TabLayout;

public class SearchContainerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SearchContainerFragment target;

  /**
   * The four click-target views are kept so unbind can remove their listeners.
   */
  private View filterButtonView;

  private View makersBlockView;

  private View motoBlockView;

  private View locationBlockView;

  public SearchContainerFragment_ViewBinding(final SearchContainerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the source view or the view has
    // another type, naming the field in the message.
    target.filterRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_filter, "field 'filterRecyclerView'", RecyclerView.class);
    target.blockSearch = Utils.findRequiredViewAsType(source, R.id.llSearchLineBlock, "field 'blockSearch'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.blockFilters = Utils.findRequiredViewAsType(source, R.id.block_search_filters, "field 'blockFilters'", LinearLayout.class);
    target.blockFilterData = Utils.findRequiredViewAsType(source, R.id.block_search_filter_data, "field 'blockFilterData'", LinearLayout.class);
    target.butPrev = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'butPrev'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvToolbarNext = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'tvToolbarNext'", TextView.class);
    // The filter icon is both a bound field and a click target, so it is found once and then cast;
    // the debouncing listener drops taps that follow one another too quickly.
    view = Utils.findRequiredView(source, R.id.iv_filter2, "field 'ivFilter' and method 'onFilterButClicked'");
    target.ivFilter = Utils.castView(view, R.id.iv_filter2, "field 'ivFilter'", ImageView.class);
    filterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFilterButClicked();
      }
    });
    target.searchPager = Utils.findRequiredViewAsType(source, R.id.search_pager, "field 'searchPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // The maker, motorcycle and location blocks are click targets only, with no field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.block_filter_makers, "method 'onMakerClick'");
    makersBlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMakerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.block_filter_moto, "method 'onMotoClick'");
    motoBlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMotoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.block_filter_location, "method 'onLocationClick'");
    locationBlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLocationClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchContainerFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterRecyclerView = null;
    target.blockSearch = null;
    target.etSearch = null;
    target.blockFilters = null;
    target.blockFilterData = null;
    target.butPrev = null;
    target.toolbarTitle = null;
    target.tvToolbarNext = null;
    target.ivFilter = null;
    target.searchPager = null;
    target.tabLayout = null;

    // Listeners are detached before the stored views are released.
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    makersBlockView.setOnClickListener(null);
    makersBlockView = null;
    motoBlockView.setOnClickListener(null);
    motoBlockView = null;
    locationBlockView.setOnClickListener(null);
    locationBlockView = null;
  }
}
