/*
 * Compile-time flags choosing the environment and demo behaviour, plus the development
 * environment's name string.
 */
package com.norsatia.settings;

public final class AppSettings {

    public static final String DEVELOPMENT_ENVIRONMENT_DOMAIN = "staging";

    public static final boolean PRODUCTION_ENVIRONMENT = true;

    public static final boolean DEMO_MODE = false;
}
