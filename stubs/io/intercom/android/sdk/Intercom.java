// Stand-in for the Intercom SDK, whose backend (app id and API key) is absent here: registering and
// events go nowhere, it displays nothing, and there are never unread conversations. Tests can see
// what the app last asked it to display (displayedForTest: "messenger", "help_center",
// "article:<id>", "carousel:<id>").
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

import java.util.Map;

public final class Intercom {
    private static final Intercom INSTANCE = new Intercom();
    private String displayed;

    private Intercom() {
    }

    public static void initialize(Application application, String apiKey, String appId) {
    }

    public static Intercom client() {
        return INSTANCE;
    }

    public void registerIdentifiedUser(Registration registration) {
    }

    public void registerUnidentifiedUser() {
    }

    public void logout() {
    }

    public void logEvent(String eventName, Map<String, ?> metaData) {
    }

    public void displayMessenger() {
        displayed = "messenger";
    }

    public void displayHelpCenter() {
        displayed = "help_center";
    }

    public void displayArticle(String articleId) {
        displayed = "article:" + articleId;
    }

    public void displayCarousel(String carouselId) {
        displayed = "carousel:" + carouselId;
    }

    /** What the app last asked to display, or null; reading it forgets it. */
    public String displayedForTest() {
        String last = displayed;
        displayed = null;
        return last;
    }

    public int getUnreadConversationCount() {
        return 0;
    }

    public void addUnreadConversationCountListener(UnreadConversationCountListener listener) {
    }
}
