// Stand-in for the Google Mobile Ads SDK, which is not served here: an ad request (it carries nothing the stand-in uses).
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
