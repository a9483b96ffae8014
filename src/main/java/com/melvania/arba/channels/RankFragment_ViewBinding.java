/*
 * Connects RankFragment's fields and handlers to the views of its layout. Each view is looked up
 * by id and cast to the field's type, failing at bind time with the field name if it is missing or
 * of the wrong type. The spinner forwards selections to onLevelSelected, and the four star views
 * forward clicks to onStarClicked. The views that got listeners are kept in fields so unbind can
 * detach them.
 */
package com.melvania.arba.channels;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class RankFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View levelSpinnerView;

  private View zeroStarView;

  private View firstStarView;

  private View secondStarView;

  private View thirdStarView;

  public RankFragment_ViewBinding(final RankFragment target, View source) {
    target.butPrev = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'butPrev'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.butNext = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'butNext'", TextView.class);
    View view;
    // Lookup and cast are split because the view also needs a listener; the error message names
    // both the field and the handler.
    view = Utils.findRequiredView(source, R.id.spinner_rank, "field 'levelSpinner' and method 'onLevelSelected'");
    target.levelSpinner = Utils.castView(view, R.id.spinner_rank, "field 'levelSpinner'", Spinner.class);
    levelSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the parent and position are passed on; onLevelSelected reads the entry text from
        // them.
        target.onLevelSelected(p0, p2);
      }

      // Clearing the selection is ignored, so level keeps its last value.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.blockLevel = Utils.findRequiredViewAsType(source, R.id.block_rank_level, "field 'blockLevel'", RelativeLayout.class);
    target.blockStars = Utils.findRequiredViewAsType(source, R.id.block_rank_stars, "field 'blockStars'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ranks_zero_star, "field 'zeroStar' and method 'onStarClicked'");
    target.zeroStar = Utils.castView(view, R.id.tv_ranks_zero_star, "field 'zeroStar'", TextView.class);
    zeroStarView = view;
    // ButterKnife's debouncing listener ignores clicks arriving in quick succession after one it
    // has handled, so a burst of taps acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked(p0);
      }
    });
    // The same wiring is used for the three star images. All of them route to onStarClicked, which
    // tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_ranks_first_star, "field 'firstStar' and method 'onStarClicked'");
    target.firstStar = Utils.castView(view, R.id.iv_ranks_first_star, "field 'firstStar'", ImageView.class);
    firstStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ranks_second_star, "field 'secondStar' and method 'onStarClicked'");
    target.secondStar = Utils.castView(view, R.id.iv_ranks_second_star, "field 'secondStar'", ImageView.class);
    secondStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ranks_third_star, "field 'thirdStar' and method 'onStarClicked'");
    target.thirdStar = Utils.castView(view, R.id.iv_ranks_third_star, "field 'thirdStar'", ImageView.class);
    thirdStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked(p0);
      }
    });
  }

    @Override
    public void unbind() {
        // Each stored view has its listener removed if it was bound; the fragment's fields are
        // left as they are.
        if (levelSpinnerView != null) {
            ((AdapterView<?>) levelSpinnerView).setOnItemSelectedListener(null);
        }
        if (zeroStarView != null) {
            zeroStarView.setOnClickListener(null);
        }
        if (firstStarView != null) {
            firstStarView.setOnClickListener(null);
        }
        if (secondStarView != null) {
            secondStarView.setOnClickListener(null);
        }
        if (thirdStarView != null) {
            thirdStarView.setOnClickListener(null);
        }
    }
}
