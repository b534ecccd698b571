// Stand-in for com.mopub.nativeads.NativeAd (MoPub SDK, not served); the stand-in never loads one.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);
        void onClick(View view);
    }

    private MoPubNativeEventListener eventListener;

    public void setMoPubNativeEventListener(MoPubNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
