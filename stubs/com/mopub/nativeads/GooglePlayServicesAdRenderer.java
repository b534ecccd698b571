// Stand-in for com.mopub.nativeads.GooglePlayServicesAdRenderer (MoPub's AdMob mediation adapter,
// not served).
package com.mopub.nativeads;

public class GooglePlayServicesAdRenderer implements MoPubAdRenderer {
    private final GooglePlayServicesViewBinder viewBinder;

    public GooglePlayServicesAdRenderer(GooglePlayServicesViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
