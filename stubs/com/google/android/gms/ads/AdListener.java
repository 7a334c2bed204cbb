/* Stand-in for the Mobile Ads SDK: see MobileAds. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
