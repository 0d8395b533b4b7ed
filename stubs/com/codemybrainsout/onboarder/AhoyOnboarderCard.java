// Stand-in for the Ahoy onboarder (com.codemybrainsout.onboarding), which is served only before
// AndroidX and without the members the app calls: one onboarding page, a title, a text and a picture
// loaded from a URL.
package com.codemybrainsout.onboarder;

public class AhoyOnboarderCard {
    final String title;
    final String description;
    final String imageUrl;
    int backgroundColor;

    public AhoyOnboarderCard(String title, String description, String imageUrl) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    /** A colour resource. */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
