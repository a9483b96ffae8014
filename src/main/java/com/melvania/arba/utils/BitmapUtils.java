package com.melvania.arba.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/**
 * Map helpers: marker icons drawn from drawables (vector ones included) and the check the map
 * screens make before loading a map: the maps library's own start-up (MapsInitializer), which
 * answers with Play services' ConnectionResult.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static BitmapDescriptor getBitmapDescriptor(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    public static boolean isMapAvailable(Context context) {
        return MapsInitializer.initialize(context) == ConnectionResult.SUCCESS;
    }

    public static void showMapUnavailable(Activity activity) {
        GoogleApiAvailability.getInstance().showErrorDialogFragment(activity, MapsInitializer.initialize(activity), 0);
    }
}
