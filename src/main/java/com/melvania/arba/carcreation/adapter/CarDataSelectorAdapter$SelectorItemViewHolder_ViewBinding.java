/*
 * Binds the checkbox, name text and arrow image of one selector row to the holder's fields by view
 * id. A missing or wrongly typed view fails at bind time, and the error names the field.
 */
package com.melvania.arba.carcreation.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class CarDataSelectorAdapter$SelectorItemViewHolder_ViewBinding implements Unbinder {
  public CarDataSelectorAdapter$SelectorItemViewHolder_ViewBinding(CarDataSelectorAdapter.SelectorItemViewHolder target,
      View source) {
    target.chbSelected = Utils.findRequiredViewAsType(source, R.id.chb_item_search, "field 'chbSelected'", CheckBox.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_item_search_name, "field 'name'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivCheckedItemArrowRight, "field 'ivArrow'", ImageView.class);
  }

  /**
   * No listeners are attached here, so there is nothing to release.
   */
  @Override
  public void unbind() {
  }
}
