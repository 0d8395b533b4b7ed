/*
 * Holds string constants for two notification channels, pairing each channel id with its display
 * name, plus an extra key that marks a launch coming from a notification.
 */
package com.norsatia;

public class NotificationConstant {
    // channel param
    public static final String NOTIFICATION_CHANNEL_OFFERS_ID = "tl_offers";
    public static final String NOTIFICATION_CHANNEL_PHOTOS_ID = "tl_photos";

    public static final String NOTIFICATION_CHANNEL_OFFERS_NAME = "Marketplace Offers";
    public static final String NOTIFICATION_CHANNEL_PHOTOS_NAME = "Photo Updates";

    public static final String EXTRA_FROM_NOTIFICATION = "EXTRA_FROM_NOTIFICATION";
}
