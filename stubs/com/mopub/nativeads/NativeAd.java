// Stand-in for com.mopub.nativeads.NativeAd (MoPub SDK, not served); the stand-in never loads one.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);
        void onClick(View view);
    }

    /** No ad is shown, so the listener is never called. */
    public void setMoPubNativeEventListener(MoPubNativeEventListener eventListener) {
    }
}
