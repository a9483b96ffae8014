/*
 * Connects a BlogsCarsByBrandFragment to its inflated layout. The constructor looks up each
 * required view under the source root and assigns it to the fragment's fields. It also attaches
 * click listeners that forward taps to the fragment's handler methods, and unbind later undoes
 * both steps. If an id is missing or a view has the wrong class, the Utils lookup throws, so the
 * layout and these ids must stay in step. Views that get a listener are also kept in private
 * fields here so unbind can reach them after the fragment's own fields are cleared. The
 * constructor must run before the fragment reads any bound field.
 */
package com.melvania.arba.blogs.screens;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class BlogsCarsByBrandFragment_ViewBinding implements Unbinder {
  // Views that received a click listener
  private View newsfeedTabView;
  private View vehiclesTabView;
  private View filterView;
  private View makersFilterView;
  private View motoFilterView;
  private View latestLabelView;
  private View popularLabelView;
  private View forSaleLabelView;
  private View locationFilterView;

  /**
   * The fragment the bindings were written into. unbind reads it once and then sets it to null, so
   * a second unbind call skips the block that clears the fragment's fields.
   */
  private BlogsCarsByBrandFragment target;

  /**
   * Each clickable view follows the same order: look it up with a description naming its field and
   * handler, cast it to the field's type, remember it, then give it a listener. Views that only
   * need a field use findRequiredViewAsType, which does the lookup and cast in one step.
   */
  public BlogsCarsByBrandFragment_ViewBinding(final BlogsCarsByBrandFragment target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.tvNewsfeed, "field 'tvNewsfeedTab' and method 'onNewsfeedTabClick'");
    target.tvNewsfeedTab = Utils.castView(view, R.id.tvNewsfeed, "field 'tvNewsfeedTab'", TextView.class);
    newsfeedTabView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on a tab
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewsfeedTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvVehicles, "field 'tvVehiclesTab' and method 'onVehiclesTabClick'");
    target.tvVehiclesTab = Utils.castView(view, R.id.tvVehicles, "field 'tvVehiclesTab'", TextView.class);
    vehiclesTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVehiclesTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBlogsFilter, "field 'ivFilter' and method 'onFilterClick'");
    target.ivFilter = Utils.castView(view, R.id.ivBlogsFilter, "field 'ivFilter'", ImageView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler called is whatever doClick invokes, here onFilterHeaderClick. The
        // description string passed to the lookup only appears in the exception message when the
        // view is missing.
        target.onFilterHeaderClick();
      }
    });
    target.blockVehiclesTabData = Utils.findRequiredViewAsType(source, R.id.llVehiclesTabBlock, "field 'blockVehiclesTabData'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshBlogBrandPosts, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rvPosts = Utils.findRequiredViewAsType(source, R.id.rvBlogBrandPosts, "field 'rvPosts'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_blog_search, "field 'etSearch'", EditText.class);
    target.blockFilters = Utils.findRequiredViewAsType(source, R.id.block_blogs_filters, "field 'blockFilters'", LinearLayout.class);
    target.filterRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_blogs_filter, "field 'filterRecyclerView'", RecyclerView.class);
    target.blockVehiclesFilterData = Utils.findRequiredViewAsType(source, R.id.block_blogs_filter_data, "field 'blockVehiclesFilterData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.block_filter_makers, "field 'carsFilterContainer' and method 'onMakerClick'");
    target.carsFilterContainer = Utils.castView(view, R.id.block_filter_makers, "field 'carsFilterContainer'", RelativeLayout.class);
    makersFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMakerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.block_filter_moto, "field 'motoFilterContainer' and method 'onMotoClick'");
    target.motoFilterContainer = Utils.castView(view, R.id.block_filter_moto, "field 'motoFilterContainer'", RelativeLayout.class);
    motoFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMotoClick();
      }
    });
    target.rvBlogCars = Utils.findRequiredViewAsType(source, R.id.rvBlogCars, "field 'rvBlogCars'", RecyclerView.class);
    target.butPrev = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'butPrev'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'title'", TextView.class);
    target.clToolbar = Utils.findRequiredViewAsType(source, R.id.clToolbar, "field 'clToolbar'", ConstraintLayout.class);
    // These three labels and the location block are bound for clicks only and get no field of
    // their own. The labels are looked up again below to fill a list field.
    view = Utils.findRequiredView(source, R.id.tvBlogsLatestLabel, "method 'onLatestClick'");
    latestLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLatestClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBlogsPopularLabel, "method 'onPopularClick'");
    popularLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPopularClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBlogsForSaleLabel, "method 'onForSaleClick'");
    forSaleLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForSaleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.block_filter_location, "method 'onLocationClick'");
    locationFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocationClick();
      }
    });
    // Looks up the three label views a second time and collects them into filtersTv in latest,
    // popular, for-sale order. listFilteringNull drops null entries, but each required lookup here
    // would already have thrown on a missing view.
    target.filtersTv = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tvBlogsLatestLabel, "field 'filtersTv'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tvBlogsPopularLabel, "field 'filtersTv'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tvBlogsForSaleLabel, "field 'filtersTv'", TextView.class));
  }

    @Override
    public void unbind() {
        // Copies target to a local and nulls the field before clearing. The fragment's view fields
        // are therefore reset on the first call only.
        BlogsCarsByBrandFragment target = this.target;
        this.target = null;
        if (target != null) {
            target.tvNewsfeedTab = null;
            target.tvVehiclesTab = null;
            target.ivFilter = null;
            target.blockVehiclesTabData = null;
            target.refreshLayout = null;
            target.rvPosts = null;
            target.etSearch = null;
            target.blockFilters = null;
            target.filterRecyclerView = null;
            target.blockVehiclesFilterData = null;
            target.carsFilterContainer = null;
            target.motoFilterContainer = null;
            target.rvBlogCars = null;
            target.butPrev = null;
            target.title = null;
            target.clToolbar = null;
            target.filtersTv = null;
        }
        // Removing each listener drops the reference that the anonymous listener holds to the
        // fragment. The remembered view is then nulled so this class no longer points at the
        // layout.
        if (newsfeedTabView != null) {
            newsfeedTabView.setOnClickListener(null);
            newsfeedTabView = null;
        }
        if (vehiclesTabView != null) {
            vehiclesTabView.setOnClickListener(null);
            vehiclesTabView = null;
        }
        if (filterView != null) {
            filterView.setOnClickListener(null);
            filterView = null;
        }
        if (makersFilterView != null) {
            makersFilterView.setOnClickListener(null);
            makersFilterView = null;
        }
        if (motoFilterView != null) {
            motoFilterView.setOnClickListener(null);
            motoFilterView = null;
        }
        if (latestLabelView != null) {
            latestLabelView.setOnClickListener(null);
            latestLabelView = null;
        }
        if (popularLabelView != null) {
            popularLabelView.setOnClickListener(null);
            popularLabelView = null;
        }
        if (forSaleLabelView != null) {
            forSaleLabelView.setOnClickListener(null);
            forSaleLabelView = null;
        }
        if (locationFilterView != null) {
            locationFilterView.setOnClickListener(null);
            locationFilterView = null;
        }
    }
}
