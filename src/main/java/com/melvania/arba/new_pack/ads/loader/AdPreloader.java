package com.melvania.arba.new_pack.ads.loader;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

/**
 * Starts loading a native ad with the given loader ahead of the screens that show it.
 */
public final class AdPreloader {

    private AdPreloader() {
    }

    public static void preload(AdLoader adLoader) {
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
