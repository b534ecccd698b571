// Stand-in for com.mopub.nativeads.MoPubStaticNativeAdRenderer (MoPub SDK, not served).
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {
    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
