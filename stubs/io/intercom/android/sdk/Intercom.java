// Stand-in for the Intercom SDK, whose backend (app id and API key) is absent here: registering and
// events go nowhere, it displays nothing, and there are never unread conversations.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

import java.util.Map;

public final class Intercom {
    private static final Intercom INSTANCE = new Intercom();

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
    }

    public void displayHelpCenter() {
    }

    public void displayArticle(String articleId) {
    }

    public void displayCarousel(String carouselId) {
    }

    public int getUnreadConversationCount() {
        return 0;
    }

    public void addUnreadConversationCountListener(UnreadConversationCountListener listener) {
    }
}
