/*
 * Resolves data-binding classes for three layouts. getDataBinder turns a layout resource id into a
 * local constant through the lookup table, checks the root view's tag against the single expected
 * variant tag, and constructs the matching binding; layouts it does not hold give null.
 * getLayoutId maps a tag back to its layout id, and collectDependencies adds the base adapters
 * mapper to the chain.
 */
package com.melvania.arba;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvania.arba.binding.HeaderBindingImpl;
import com.melvania.arba.binding.PluginFeatureItemBindingImpl;
import com.melvania.arba.binding.PolicyTermsBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because the lookup returns 0 for a layout it does not hold.
   */
  private static final int LAYOUT_ITEMEXTENSION = 1;

  private static final int LAYOUT_ITEMPLUGINFOOTER = 2;

  private static final int LAYOUT_ITEMPLUGINHEADER = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    // Filled once when the class loads; keys are layout resource ids, values the local constants
    // above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_extension, LAYOUT_ITEMEXTENSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_plugin_footer, LAYOUT_ITEMPLUGINFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_plugin_header, LAYOUT_ITEMPLUGINHEADER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // A value of 0 means this mapper does not know the layout, and getDataBinder returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A layout this mapper knows but whose root carries no tag fails outright instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMEXTENSION: {
          // Only the exact variant tag is accepted; for example "layout/item_extension_1" reaches
          // the throw below.
          if("layout/item_extension_0".equals(tag)) {
            return new PluginFeatureItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_extension is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLUGINFOOTER: {
          if("layout/item_plugin_footer_0".equals(tag)) {
            return new PolicyTermsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_plugin_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLUGINHEADER: {
          if("layout/item_plugin_header_0".equals(tag)) {
            return new HeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_plugin_header is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty arrays give null. The switch below has no cases, so a known layout with a
    // tagged first view also ends in null; only a missing tag throws.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Tags name the layout variant, for example "layout/item_extension_0"; unknown tags give 0.
    if ("layout/item_extension_0".equals(tag)) return R.layout.item_extension;
    if ("layout/item_plugin_footer_0".equals(tag)) return R.layout.item_plugin_footer;
    if ("layout/item_plugin_header_0".equals(tag)) return R.layout.item_plugin_header;
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The layouts declare no variables, so only id 0 ("_all") is known.
    return localId == 0 ? "_all" : null;
  }
}
