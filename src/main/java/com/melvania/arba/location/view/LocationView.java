/*
 * Callbacks that LocationPresenter uses to push channel locations, sharing channels and device
 * location fixes to the screen.
 */
package com.melvania.arba.location.view;

import android.location.Location;

import com.melvania.arba.api.models.LocatinsModel;
import com.melvania.arba.api.models.LocationSharingModel;
import com.melvania.arba.mvp2.BaseView;

public interface LocationView extends BaseView {

    void showChannelLocations(LocatinsModel location);

    void showSharingChannels(LocationSharingModel channels);

    void showSharingState(boolean sharing);

    void onLocationChanged(Location location);
}
