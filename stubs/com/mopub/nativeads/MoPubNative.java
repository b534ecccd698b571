// Stand-in for com.mopub.nativeads.MoPubNative (MoPub SDK, not served): every request answers
// "no fill" through onNativeFail.
package com.mopub.nativeads;

import android.content.Context;

public class MoPubNative {
    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);
        void onNativeFail(NativeErrorCode errorCode);
    }

    private MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.listener = listener;
    }

    /** Nothing is ever rendered. */
    public void registerAdRenderer(MoPubAdRenderer renderer) {
    }

    public void makeRequest(RequestParameters requestParameters) {
        if (listener != null) {
            listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
        }
    }

    public void destroy() {
        listener = null;
    }
}
