/*
 * Stand-in for the DaStar ad SDK (an ad service, not served by any registry): it shows no ad and
 * records nothing, so the callers run without one.
 */
package com.hhw.da.core;

import android.app.Activity;
import android.util.Log;

/** The ad entry point; every request is logged and no ad is shown. */
public class DaStar {
    private static final String TAG = "DaStar";
    private static final DaStar INSTANCE = new DaStar();

    private DaStar() {
    }

    public static DaStar get() {
        return INSTANCE;
    }

    /** Banner request for the container tagged containerTag; shows no ad. */
    public void getDaBlsAd(Activity activity, String sizeKey, int size, String tagKey, String containerTag) {
        Log.d(TAG, "no banner ad for " + containerTag);
    }

    /** Interstitial request; shows no ad. */
    public void getDaCpAd(Activity activity) {
        Log.d(TAG, "no interstitial ad");
    }
}
