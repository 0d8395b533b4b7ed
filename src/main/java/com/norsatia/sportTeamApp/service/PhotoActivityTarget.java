/*
 * Turns the thumbnail that Picasso loads for a photo like or comment into a high-priority
 * "tl_photos" notification. Tapping it opens the PendingIntent supplied by
 * PhotoActivityAlbumListener. Each callback first removes this target from that listener's
 * PENDING_TARGETS. On failure the service posts a plain notification with the same content intent
 * instead.
 */
package com.norsatia.sportTeamApp.service;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.LocalApplication;

/**
 * Target for image about Like or Comment
 */
class PhotoActivityTarget implements Target {
    final PhotoActivityAlbumListener outer;
    final PendingIntent contentIntent;

    PhotoActivityTarget(PhotoActivityAlbumListener outer, PendingIntent contentIntent) {
        this.outer = outer;
        this.contentIntent = contentIntent;
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        Log.d("MyFirebaseMessagingService", "onPrepareLoad");
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // Removal comes first in both callbacks, so the strong reference is released whatever
        // happens next.
        PhotoActivityAlbumListener.PENDING_TARGETS.remove(this);
        Log.d("MyFirebaseMessagingService", "onBitmapFailed");
        outer.service.makeNotification(outer.notificationId, outer.tag, outer.summary, outer.text,
                contentIntent);
    }

    @Override
    public void onBitmapLoaded (Bitmap bitmap, Picasso.LoadedFrom from) {
        PhotoActivityAlbumListener.PENDING_TARGETS.remove(this);
        Log.d("MyFirebaseMessagingService", "onBitmapLoaded");
        // The thumbnail becomes the large icon, and auto-cancel dismisses the notification once it
        // is tapped.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(outer.context, "tl_photos")
                        .setSmallIcon(R.mipmap.notification_icon)
                        .setContentText(outer.text)
                        .setAutoCancel(true)
                        .setLargeIcon(bitmap)
                        .setWhen(System.currentTimeMillis())
                        .setShowWhen(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(contentIntent);

        // Comments clear the title and show the text expanded, with summary as summary text; likes
        // show only the expanded text; any other type keeps the default style.
        if (outer.type.equalsIgnoreCase("photo_comment")) {
            mBuilder.setContentTitle(null).setStyle(new NotificationCompat.BigTextStyle().bigText(outer.text)
                    .setSummaryText(outer.summary));
        } else if (outer.type.equalsIgnoreCase("photo_like")) {
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(outer.text));
        }

        ((LocalApplication) outer.service.getApplication()).initNotifications();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(outer.context);
        // Posting with notificationId and no tag replaces an earlier notification with the same
        // id; the listener's tag is not used on this path.
        notificationManager.notify(outer.notificationId, mBuilder.build());
        Log.d("MyFirebaseMessagingService", "Notification submitted to tl_photos");
    }
}
