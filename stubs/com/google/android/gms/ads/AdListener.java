package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener. The stand-in ad service never calls it back.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
