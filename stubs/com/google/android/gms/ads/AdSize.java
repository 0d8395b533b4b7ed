// Stand-in for the Google Mobile Ads SDK, which is not served here: a banner size (no banner is ever shown).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }

    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        // Width and maxHeight are ignored, unlike the SDK, whose adaptive size takes them.
        return new AdSize();
    }
}
