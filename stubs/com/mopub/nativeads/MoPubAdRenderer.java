// Stand-in for com.mopub.nativeads.MoPubAdRenderer (MoPub SDK, not served): the renderer type.
package com.mopub.nativeads;

public interface MoPubAdRenderer {
}
