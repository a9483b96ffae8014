package com.melvania.arba.new_pack.ads.loader;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

/**
 * Starts loading the next native ad early, so one may be ready when an ad row is shown. The loaded
 * ad reaches the loader's own listeners.
 */
public class AdPreloader {

    public static void preload(AdLoader adLoader) {
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
