// Stand-in for com.kochava.base.Tracker (Kochava attribution SDK, not served): tracks nothing.
package com.kochava.base;

import android.content.Context;

public class Tracker {
    public static void configure(Configuration configuration) {
    }

    public static class Configuration {
        public Configuration(Context context) {
        }

        public Configuration setAppGuid(String appGuid) {
            return this;
        }
    }
}
