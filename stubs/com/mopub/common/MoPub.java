// Stand-in for com.mopub.common.MoPub (MoPub SDK, not served): init answers its listener at once.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;

public class MoPub {
    public enum LocationAwareness { TRUNCATED }

    private static boolean sdkInitialized;

    public static void setLocationAwareness(LocationAwareness locationAwareness) {
    }

    public static void setLocationPrecision(int precision) {
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        sdkInitialized = true;
        if (listener != null) {
            listener.onInitializationFinished();
        }
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    /** No consent is ever given to the stand-in. */
    public static boolean canCollectPersonalInformation() {
        return false;
    }

    public static void onDestroy(Activity activity) {
    }
}
