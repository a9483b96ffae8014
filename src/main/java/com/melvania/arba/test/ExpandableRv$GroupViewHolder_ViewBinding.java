package com.melvania.arba.test;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class ExpandableRv$GroupViewHolder_ViewBinding implements Unbinder {
  public ExpandableRv$GroupViewHolder_ViewBinding(ExpandableRv$GroupViewHolder holder, View view) {
    // The id must match the @BindView annotation on groupName, with TextView as the expected type.
    holder.groupName = Utils.findRequiredViewAsType(view, R.id.group_name, "field 'groupName'", TextView.class);
  }

  /**
   * groupName is left set after unbind().
   */
  @Override
  public void unbind() {
    // The binding keeps no reference to the holder, so there is nothing to release.
  }
}
