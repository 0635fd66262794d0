// Stand-in for the ad request of Google's ads SDK, which can't be had here: it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            // The device id is dropped in this stub, unlike the ads SDK, which marks that device
            // to get test ads.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
