package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

/** Stand-in for the Realtime Database server values: the database writes the time it stores it. */
public class ServerValue {

    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
