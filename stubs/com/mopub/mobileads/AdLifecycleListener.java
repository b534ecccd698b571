// Stand-in for com.mopub.mobileads.AdLifecycleListener (MoPub SDK, not served).
package com.mopub.mobileads;

public interface AdLifecycleListener {
    interface InlineInteractionListener {
    }
}
