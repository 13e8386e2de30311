// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: it never has an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class AdRequest {

    private AdRequest() {
    }

    /** No device is a test device of the stand-in. */
    public boolean isTestDevice(Context context) {
        return false;
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
