// Stand-in for com.mopub.nativeads.GooglePlayServicesViewBinder (MoPub's AdMob mediation adapter,
// not served). No ad is ever rendered, so nothing is kept.
package com.mopub.nativeads;

public class GooglePlayServicesViewBinder {
    public static class Builder {
        public Builder(int layoutId) {
        }

        public Builder mediaLayoutId(int id) { return this; }
        public Builder iconImageId(int id) { return this; }
        public Builder titleId(int id) { return this; }
        public Builder textId(int id) { return this; }
        public Builder callToActionId(int id) { return this; }
        public Builder privacyInformationIconImageId(int id) { return this; }
        public Builder sponsoredTextId(int id) { return this; }

        public GooglePlayServicesViewBinder build() {
            return new GooglePlayServicesViewBinder();
        }
    }
}
