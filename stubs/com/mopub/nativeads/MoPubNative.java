// Stand-in for com.mopub.nativeads.MoPubNative (MoPub SDK, not served): every request answers
// "no fill" through onNativeFail.
package com.mopub.nativeads;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class MoPubNative {
    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);
        void onNativeFail(NativeErrorCode errorCode);
    }

    private final String adUnitId;
    private MoPubNativeNetworkListener listener;
    private final List<MoPubAdRenderer> renderers = new ArrayList<>();

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    public void makeRequest(RequestParameters requestParameters) {
        if (listener != null) {
            listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
        }
    }

    public void destroy() {
        listener = null;
        renderers.clear();
    }
}
