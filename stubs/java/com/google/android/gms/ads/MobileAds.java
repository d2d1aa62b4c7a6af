/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry): a plain stand-in, no ad
 * service exists here, so initialising does nothing and no ad ever loads or shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
