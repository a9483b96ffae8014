/*
 * Fills the six view fields of an EventsAdapter.EventsViewHolder by looking up each id inside
 * source and casting the view to the field's type. Utils.findRequiredViewAsType throws, citing the
 * quoted field name, when an id is missing or the view has another type; unbind does nothing.
 */
package com.melvania.arba.channels.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.joooonho.SelectableRoundedImageView;

public class EventsAdapter$EventsViewHolder_ViewBinding implements Unbinder {
  public EventsAdapter$EventsViewHolder_ViewBinding(EventsAdapter.EventsViewHolder target,
      View source) {
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.tv_event_date, "field 'eventDate'", TextView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'eventName'", TextView.class);
    target.eventImage = Utils.findRequiredViewAsType(source, R.id.iv_event_image, "field 'eventImage'", SelectableRoundedImageView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'eventTime'", TextView.class);
    // The view with this id in item_event must be a ConstraintLayout, not just any ViewGroup.
    target.eventContainer = Utils.findRequiredViewAsType(source, R.id.event_container, "field 'eventContainer'", ConstraintLayout.class);
    target.sharingIndicator = Utils.findRequiredViewAsType(source, R.id.iv_event_location_sharing_icon, "field 'sharingIndicator'", ImageView.class);
  }

    @Override
    public void unbind() {
    }
}
