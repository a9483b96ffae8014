/*
 * Abstract data binding holder for a plugin feature item, exposing its icons, title, description,
 * buy button, one-time fee text, a plain View and an ExpandableLayout with a features text as
 * public final fields. Subclasses look up the views and decide which found view fills each
 * constructor parameter.
 */
package com.melvania.arba.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class PluginFeatureItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final ImageView itemArrowIcon;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView pluginBuyButton;

  @NonNull
  public final TextView pluginFeatures;

  /**
   * Despite its name, this is the ConstraintLayout the subclass passes from slot 0 of its bindings
   * array; the base class gets the root view separately through _root.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titlePlugin;

  @NonNull
  public final TextView tvOneTimeFee;

  @NonNull
  public final View view18;

  /**
   * Parameters are in alphabetical order by name rather than in layout order, so a subclass must
   * match each slot to the right parameter by name.
   */
  protected PluginFeatureItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, ExpandableLayout expandableLayout, ImageView itemArrowIcon,
      ImageView itemIcon, TextView pluginBuyButton, TextView pluginFeatures,
      ConstraintLayout root, ConstraintLayout titleBlock, LinearLayout titleLayout,
      TextView titlePlugin, TextView tvOneTimeFee, View view18) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.expandableLayout = expandableLayout;
    this.itemArrowIcon = itemArrowIcon;
    this.itemIcon = itemIcon;
    this.pluginBuyButton = pluginBuyButton;
    this.pluginFeatures = pluginFeatures;
    this.root = root;
    this.titlePlugin = titlePlugin;
    this.tvOneTimeFee = tvOneTimeFee;
    this.view18 = view18;
  }
}
