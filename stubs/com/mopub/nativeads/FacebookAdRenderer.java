// Stand-in for com.mopub.nativeads.FacebookAdRenderer (MoPub's Facebook mediation adapter, not
// served). No ad is ever rendered, so the view binder keeps nothing.
package com.mopub.nativeads;

public class FacebookAdRenderer implements MoPubAdRenderer {
    public FacebookAdRenderer(FacebookViewBinder viewBinder) {
    }

    public static class FacebookViewBinder {
        public static class Builder {
            public Builder(int layoutId) {
            }

            public Builder mediaViewId(int id) { return this; }
            public Builder adIconViewId(int id) { return this; }
            public Builder titleId(int id) { return this; }
            public Builder textId(int id) { return this; }
            public Builder callToActionId(int id) { return this; }
            public Builder adChoicesRelativeLayoutId(int id) { return this; }

            public FacebookViewBinder build() {
                return new FacebookViewBinder();
            }
        }
    }
}
