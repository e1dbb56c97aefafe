// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not served
// here. The app only declares a field of this type, so no member is needed.
package com.google.android.gms.ads;

public class InterstitialAd {
}
