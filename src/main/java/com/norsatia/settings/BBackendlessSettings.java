/*
 * Constant server address and two key strings used to reach the backend service, exposed as static
 * fields.
 */
package com.norsatia.settings;

import androidx.annotation.NonNull;

public final class BBackendlessSettings {

    @NonNull public static final String SERVER_URL = "https://api.backendless.com";
    @NonNull public static final String API_KEY = "YOUR_BACKENDLESS_API_KEY";
    @NonNull public static final String SECRET_KEY = "YOUR_BACKENDLESS_SECRET_KEY";
}
