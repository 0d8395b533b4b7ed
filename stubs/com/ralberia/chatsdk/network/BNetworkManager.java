package com.ralberia.chatsdk.network;

import android.content.Context;

import com.ralberia.chatsdk.dao.core.DaoCore;

/**
 * Part of the small replacement for the chat SDK core: holds the network adapter that talks to the
 * chat backend (the Realtime Database) and opens the local chat database.
 */
public class BNetworkManager {

    private static final BNetworkManager instance = new BNetworkManager();

    private AbstractNetworkAdapter networkAdapter;

    public static void init(Context context) {
        DaoCore.init(context);
    }

    public static BNetworkManager sharedManager() {
        return instance;
    }

    public AbstractNetworkAdapter getNetworkAdapter() {
        return networkAdapter;
    }

    public void setNetworkAdapter(AbstractNetworkAdapter networkAdapter) {
        this.networkAdapter = networkAdapter;
    }
}
