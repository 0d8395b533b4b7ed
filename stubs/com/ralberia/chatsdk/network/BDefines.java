package com.ralberia.chatsdk.network;

/** Part of the small replacement for the chat SDK core: its fixed names. */
public class BDefines {

    /** The app's preferences file, where the chat reads app settings such as live streaming. */
    public static final String SP_NAME = "norsatia";

    /** The root key of the chat data in the database: threads/... and users/... live under it. */
    public static final String BRootPath = "chat";
}
