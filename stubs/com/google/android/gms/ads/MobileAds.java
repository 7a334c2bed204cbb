/* Stand-in for the Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here: no network, no ads. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
