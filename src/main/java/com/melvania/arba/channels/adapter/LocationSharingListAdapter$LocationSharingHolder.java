/*
 * Holds the four views of a location-sharing row: an icon, a time, a title and a status image. The
 * constructor only passes the row view up. The fields are filled by
 * LocationSharingListAdapter$LocationSharingHolder_ViewBinding, which looks up each one by id.
 */
package com.melvania.arba.channels.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LocationSharingListAdapter$LocationSharingHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.iv_location_sharing_icon)
    CircleImageView icon;
  @BindView(R.id.tv_location_sharing_time)
    TextView tvTime;
  @BindView(R.id.tv_location_sharing_title)
    TextView tvTitle;
  @BindView(R.id.iv_location_sharing_status)
    ImageView ivStatus;

  protected LocationSharingListAdapter$LocationSharingHolder(View itemView) {
    super(itemView);
  }
}
