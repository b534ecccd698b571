// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, not served): the
// error every load gets ("no fill"); the app reads nothing from it.
package com.google.android.gms.ads;

public class LoadAdError {
}
