// Stand-in for the Intercom SDK, whose backend is absent here: the count never changes, so this is never called.
package io.intercom.android.sdk;

public interface UnreadConversationCountListener {
    void onCountUpdate(int unreadCount);
}
