// Stand-in for com.mopub.mobileads.AdViewController (MoPub SDK, not served): keeps the request
// settings; a load gets "no fill", so no ad size, content or location is ever known.
package com.mopub.mobileads;

import android.graphics.Point;
import android.location.Location;
import android.view.View;
import java.util.Map;
import java.util.TreeMap;

/**
 * Setters only store values. Width, height and location stay 0, 0 and null rather than those of a
 * loaded ad, and loadAd calls loadFailUrl, which returns false and notifies no listener.
 */
public class AdViewController {
    private String adUnitId;
    private String keywords;
    private String userDataKeywords;
    private Map<String, Object> localExtras = new TreeMap<>();
    private Point requestedAdSize;

    public int getAdWidth() {
        return 0;
    }

    public int getAdHeight() {
        return 0;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getUserDataKeywords() {
        return userDataKeywords;
    }

    public void setUserDataKeywords(String userDataKeywords) {
        this.userDataKeywords = userDataKeywords;
    }

    public Map<String, Object> getLocalExtras() {
        return new TreeMap<>(localExtras);
    }

    public void setLocalExtras(Map<String, Object> localExtras) {
        this.localExtras = localExtras != null ? new TreeMap<>(localExtras) : new TreeMap<>();
    }

    public Location getLocation() {
        return null;
    }

    public void setRequestedAdSize(Point requestedAdSize) {
        this.requestedAdSize = requestedAdSize;
    }

    public void loadAd() {
        loadFailUrl(MoPubErrorCode.NO_FILL);
    }

    /** There is no fail-over ad to try: always false. */
    public boolean loadFailUrl(MoPubErrorCode errorCode) {
        return false;
    }

    public void pauseRefresh() {
    }

    public void resumeRefresh() {
    }

    public void setAdContentView(View view) {
    }
}
