package com.melvania.arba.location;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/*
 *  This class it used to handle click events inside the MapInfoWindow
 */
public class MapWrapperLayout extends RelativeLayout {

    private Marker marker;
    private View infoWindowView;
    private int offsetY;
    private GoogleMap map;

    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * offsetY is the pixel gap between the marker's screen point and the bottom of the info
     * window.
     */
    public void setMap(GoogleMap map, int offsetY) {
        this.map = map;
        this.offsetY = offsetY;
    }

    public void setInfoWindow(Marker marker, View infoWindowView) {
        this.marker = marker;
        this.infoWindowView = infoWindowView;
    }

    /**
     * The map shows the info window as a static image, so touches are re-sent to the live view to
     * let its children handle clicks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean ret = false;

        if (marker != null && marker.isInfoWindowShown() && map != null && infoWindowView != null) {
            // Make sure that the infoWindow is shown to marker
            // Get the marker position on the screen
            Point point = map.getProjection().toScreenLocation(marker.getPosition());

            // Make a copy of the MotionEvent and adjust it's location
            // so it is relative to the infoWindow
            MotionEvent copyEv = MotionEvent.obtain(ev);
            // Moves the event into the window's own coordinates. For a marker at (500,800), a
            // 200x100 window and offsetY 40, a touch at (450,700) becomes (50,40).
            copyEv.offsetLocation(-point.x + infoWindowView.getWidth() / 2, -point.y + infoWindowView.getHeight() + offsetY);

            ret = infoWindowView.dispatchTouchEvent(copyEv);
        }

        // The map still gets the event unless the info window consumed it.
        return ret || super.dispatchTouchEvent(ev);
    }
}
