// Stand-in for com.mopub.mobileads.MoPubAd (MoPub SDK, not served): the members app/ads reads.
package com.mopub.mobileads;

import android.graphics.Point;

public interface MoPubAd {
    AdViewController getAdViewController();

    Point resolveAdSize();
}
