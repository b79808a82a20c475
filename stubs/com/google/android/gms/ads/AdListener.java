/*
 * Stand-in for the Google Mobile Ads listener, which no registry here serves. The ads stand-in
 * never calls it, since it serves no ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
