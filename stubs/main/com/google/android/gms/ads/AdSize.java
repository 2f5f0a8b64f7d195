package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner sizes (see MobileAds): a smart banner fills the width and
 * is 50dp tall.
 */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
