// Stand-in for Google Mobile Ads' AdListener (see AdLoader.java).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
