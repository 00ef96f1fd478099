// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the listener the app
// hands to InterstitialAd.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
