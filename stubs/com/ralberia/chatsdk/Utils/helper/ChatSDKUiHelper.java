package com.ralberia.chatsdk.Utils.helper;

/**
 * Part of the small replacement for the chat SDK core: the chat's UI set-up. The chat screens are
 * named in the manifest and take their settings from their intents, so there is nothing to set up.
 */
public class ChatSDKUiHelper {

    /** What the chat's UI parts share. */
    public interface ChatSDKUiHelperInterface {
    }

    public static void initDefault() {
    }
}
