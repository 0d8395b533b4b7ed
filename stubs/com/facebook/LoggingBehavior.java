// Stand-in for the Facebook SDK, which needs a Facebook app id and the Graph API (absent here).
package com.facebook;

/**
 * Only APP_EVENTS exists in this stub, while the Facebook SDK's enum has more behaviours, such as
 * REQUESTS and CACHE.
 */
public enum LoggingBehavior {
    APP_EVENTS
}
