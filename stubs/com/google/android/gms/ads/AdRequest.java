// Stand-in for the Google Mobile Ads SDK (not served): an ad request and its builder.
package com.google.android.gms.ads;

public class AdRequest {
    /** The ad request succeeded, but no ad was returned due to lack of ad inventory. */
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
