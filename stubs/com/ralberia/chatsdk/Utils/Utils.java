package com.ralberia.chatsdk.Utils;

import org.json.JSONObject;

import java.util.concurrent.ThreadLocalRandom;

/** Part of the small replacement for the chat SDK core: ad helpers of the chat screens. */
public class Utils {

    /**
     * Whether the chat shows an interstitial: the setting must have interstitial_ad "1", and a
     * draw in [0, 1) must not exceed interstitial_rate (a missing or unreadable rate shows none).
     */
    public boolean showInterstitialAd(JSONObject adSetting) {
        if (adSetting == null || !"1".equals(adSetting.optString("interstitial_ad"))) return false;
        try {
            return ThreadLocalRandom.current().nextDouble() <= Double.parseDouble(adSetting.optString("interstitial_rate"));
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
