// Stand-in for com.mopub.nativeads.GooglePlayServicesAdRenderer (MoPub's AdMob mediation adapter,
// not served).
package com.mopub.nativeads;

public class GooglePlayServicesAdRenderer implements MoPubAdRenderer {
    public GooglePlayServicesAdRenderer(GooglePlayServicesViewBinder viewBinder) {
    }
}
