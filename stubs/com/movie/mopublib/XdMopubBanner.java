// Stand-in for com.movie.mopublib.XdMopubBanner (a MoPub banner wrapper, not served): keeps its ad
// unit id and stays empty, as no banner ever fills.
package com.movie.mopublib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class XdMopubBanner extends FrameLayout {
    private String adId;

    public XdMopubBanner(Context context) {
        super(context);
    }

    public XdMopubBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdID(String adId) {
        this.adId = adId;
    }

    public void destroy() {
        adId = null;
        removeAllViews();
    }
}
