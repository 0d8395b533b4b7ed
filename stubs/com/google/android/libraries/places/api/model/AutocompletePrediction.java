// Stand-in for the Google Places SDK, whose backend is absent here: one autocomplete suggestion
// (none is ever made).
package com.google.android.libraries.places.api.model;

import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId;
    private final String fullText;

    AutocompletePrediction(String placeId, String fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    /**
     * The style is ignored here; the Places SDK applies it to the matched text.
     */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return fullText;
    }
}
