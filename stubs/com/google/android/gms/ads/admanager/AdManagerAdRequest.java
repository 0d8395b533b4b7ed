// Stand-in for the Google Mobile Ads SDK, which is not served here: an Ad Manager request (its
// targeting goes nowhere, as there is no ad network).
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

import java.util.List;

public final class AdManagerAdRequest extends AdRequest {
    private AdManagerAdRequest() {
    }

    public static final class Builder extends AdRequest.Builder {
        public Builder addCustomTargeting(String key, String value) {
            // Targeting is dropped here, unlike the SDK, which sends it with the request.
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            return this;
        }

        @Override
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
