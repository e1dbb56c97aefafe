// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not served
// here. The app names this type in a callback it never gets, so no member is needed.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
