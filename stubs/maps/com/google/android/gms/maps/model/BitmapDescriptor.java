// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps): the bitmap or drawable
// resource a marker is drawn with.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    /** The drawable resource id, or 0 for a bitmap. */
    public final int resourceId;
    /** The bitmap, or null for a resource. */
    public final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
