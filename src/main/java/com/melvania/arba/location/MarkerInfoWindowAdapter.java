/*
 * Supplies the map's custom info window, using a single view inflated once in the constructor and
 * reused for every marker. Each call registers the marker and view with MapWrapperLayout and loads
 * the marker's user avatar with Glide. Markers without a user tag get the map's default window.
 */
package com.melvania.arba.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.melvania.arba.R;
import com.melvania.arba.api.models.LocationUserModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import de.hdodenhof.circleimageview.CircleImageView;

public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private final MapWrapperLayout wrapper;
    private Context context;
    private View view;

    MarkerInfoWindowAdapter(Context context, MapWrapperLayout wrapper) {
        this.context = context;
        this.wrapper = wrapper;
        view = LayoutInflater.from(context).inflate(R.layout.info_window, null);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The wrapper is updated before the tag check, so it holds this marker and view even when
        // null is returned below.
        wrapper.setInfoWindow(marker, view);

        CircleImageView picture = view.findViewById(R.id.iv_info_window_image);
        LocationUserModel user = (LocationUserModel) marker.getTag();

        // With no LocationUserModel tag, returning null makes the map fall back to
        // getInfoContents, which also returns null, so the default window is shown.
        if (user == null) {
            Glide.with(context)
                    .asBitmap()
                    .load(R.drawable.ic_avatar_normal)
                    .into(picture);
            return null;
        } else {
            Glide.with(context)
                    .asBitmap()
                    .load(user.avatar != null ? user.avatar : R.drawable.ic_avatar_normal)
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_normal))
                    .into(picture);
        }
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
