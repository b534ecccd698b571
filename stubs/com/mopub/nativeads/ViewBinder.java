// Stand-in for com.mopub.nativeads.ViewBinder (MoPub SDK, not served). No ad is ever rendered, so
// only the layout id is kept.
package com.mopub.nativeads;

public class ViewBinder {
    final int layoutId;

    private ViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final int layoutId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder mainImageId(int id) { return this; }
        public Builder iconImageId(int id) { return this; }
        public Builder titleId(int id) { return this; }
        public Builder textId(int id) { return this; }
        public Builder callToActionId(int id) { return this; }
        public Builder privacyInformationIconImageId(int id) { return this; }
        public Builder sponsoredTextId(int id) { return this; }

        public ViewBinder build() {
            return new ViewBinder(layoutId);
        }
    }
}
