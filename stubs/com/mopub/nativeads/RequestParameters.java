// Stand-in for com.mopub.nativeads.RequestParameters (MoPub SDK, not served).
package com.mopub.nativeads;

import java.util.EnumSet;

/**
 * The desired assets are ignored and not kept.
 */
public class RequestParameters {
    public enum NativeAdAsset { TITLE, TEXT, ICON_IMAGE, MAIN_IMAGE, CALL_TO_ACTION_TEXT, STAR_RATING, SPONSORED }

    public static class Builder {
        public Builder desiredAssets(EnumSet<NativeAdAsset> desiredAssets) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
