// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK, not served).
package com.google.android.gms.ads;

public final class AdSize {
    /** Full width, height chosen by the screen. */
    public static final AdSize SMART_BANNER = new AdSize();
}
