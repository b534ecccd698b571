// Stand-in for com.movie.mopublib.XdMopubBanner (a MoPub banner wrapper, not served): stays empty,
// as no banner ever fills.
package com.movie.mopublib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class XdMopubBanner extends FrameLayout {
    public XdMopubBanner(Context context) {
        super(context);
    }

    public XdMopubBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdID(String adId) {
    }

    public void destroy() {
        removeAllViews();
    }
}
