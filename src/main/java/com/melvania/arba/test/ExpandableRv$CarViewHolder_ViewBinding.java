/*
 * Fills a CarViewHolder's five view fields by looking each id up in the row view, checking it is
 * present and of the expected type, all in the constructor, so the holder is ready once this
 * object exists.
 */
package com.melvania.arba.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class ExpandableRv$CarViewHolder_ViewBinding implements Unbinder {
  public ExpandableRv$CarViewHolder_ViewBinding(ExpandableRv$CarViewHolder holder, View view) {
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing
    // from the view; a view of the wrong type also throws IllegalStateException.
    holder.name = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_name, "field 'name'", TextView.class);
    holder.modelName = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_model, "field 'modelName'", TextView.class);
    holder.moreBut = Utils.findRequiredViewAsType(view, R.id.iv_item_journal_post_more, "field 'moreBut'", ImageView.class);
    holder.followersCount = Utils.findRequiredViewAsType(view, R.id.tv_item_post_followers_count, "field 'followersCount'", TextView.class);
    holder.poster = Utils.findRequiredViewAsType(view, R.id.iv_item_journal_post_image, "field 'poster'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The binding keeps no reference to the holder, so there is nothing to release.
  }
}
