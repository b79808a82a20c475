/*
 * Stand-in for the Google Mobile Ads request, which no registry here serves; the ads stand-in
 * serves no ad, so the request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
