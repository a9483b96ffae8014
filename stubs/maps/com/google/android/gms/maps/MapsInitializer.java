// Stand-in for com.google.android.gms.maps.MapsInitializer (play-services-maps): the stand-in map needs no set-up
// and no Play services, so it answers as on a device that has them.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Returns ConnectionResult.SUCCESS (0). */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
