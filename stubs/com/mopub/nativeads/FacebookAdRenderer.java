// Stand-in for com.mopub.nativeads.FacebookAdRenderer (MoPub's Facebook mediation adapter, not
// served). No ad is ever rendered, so the view binder keeps only the layout id.
package com.mopub.nativeads;

public class FacebookAdRenderer implements MoPubAdRenderer {
    private final FacebookViewBinder viewBinder;

    public FacebookAdRenderer(FacebookViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    public static class FacebookViewBinder {
        final int layoutId;

        private FacebookViewBinder(int layoutId) {
            this.layoutId = layoutId;
        }

        public static class Builder {
            private final int layoutId;

            public Builder(int layoutId) {
                this.layoutId = layoutId;
            }

            public Builder mediaViewId(int id) { return this; }
            public Builder adIconViewId(int id) { return this; }
            public Builder titleId(int id) { return this; }
            public Builder textId(int id) { return this; }
            public Builder callToActionId(int id) { return this; }
            public Builder adChoicesRelativeLayoutId(int id) { return this; }

            public FacebookViewBinder build() {
                return new FacebookViewBinder(layoutId);
            }
        }
    }
}
