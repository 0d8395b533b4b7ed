/*
 * Turns the thumbnail Picasso loads for a photo like into a "tl_photos" notification with a big
 * picture and a LIKE action. The action broadcasts to PhotoActionNotificationReceiver. Each
 * callback first removes this target from PhotoLikeAlbumListener.PENDING_TARGETS. When loading
 * fails, the service posts a plain notification with the same title, text and content intent.
 */
package com.norsatia.sportTeamApp.service;

import android.app.PendingIntent;
import android.content.Intent;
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
import com.norsatia.sportTeamApp.connect.receiver.PhotoActionNotificationReceiver;

class PhotoLikeTarget implements Target {
    final PhotoLikeAlbumListener outer;
    final PendingIntent contentIntent;

    PhotoLikeTarget(PhotoLikeAlbumListener outer, PendingIntent contentIntent) {
        this.outer = outer;
        this.contentIntent = contentIntent;
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        Log.d("MyFirebaseMessagingService", "onPrepareLoad");
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // Removing the target first releases the strong reference regardless of the outcome.
        PhotoLikeAlbumListener.PENDING_TARGETS.remove(this);
        Log.d("MyFirebaseMessagingService", "onBitmapFailed");
        outer.service.makeNotification(outer.notificationId, outer.tag, outer.title, outer.text,
                contentIntent);
    }

    @Override
    public void onBitmapLoaded (Bitmap bitmap, Picasso.LoadedFrom from) {
        PhotoLikeAlbumListener.PENDING_TARGETS.remove(this);
        Log.d("MyFirebaseMessagingService", "onBitmapLoaded");
        // The bitmap serves both as the large icon and as the expanded big picture, and the text
        // is repeated as summary text.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(outer.context, "tl_photos")
                        .setSmallIcon(R.mipmap.notification_icon)
                        .setContentTitle(outer.title)
                        .setContentText(outer.text)
                        .setAutoCancel(true)
                        .setLargeIcon(bitmap)
                        .setWhen(System.currentTimeMillis())
                        .setShowWhen(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(contentIntent)
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(bitmap)
                                .setSummaryText(outer.text));

        // Like action

        Intent likeIntent = new Intent(outer.service.getBaseContext(), PhotoActionNotificationReceiver.class);
        // The extras give PhotoActionNotificationReceiver the action name, the notification id and
        // the media id.
        likeIntent.putExtra("action", "like_photo");
        likeIntent.putExtra("notification_id", outer.notificationId);
        likeIntent.putExtra("albumFileId", outer.mediaId);

        // notificationId doubles as the request code, so each notification id gets its own like
        // PendingIntent; a repeated id reuses and updates the same one.
        PendingIntent likePendingIntent = PendingIntent.getBroadcast(outer.service.getBaseContext(), outer.notificationId, likeIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.addAction(R.drawable.ic_heart_o, "LIKE", likePendingIntent);

        ((LocalApplication) outer.service.getApplication()).initNotifications();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(outer.context);
        // The same notificationId is used here and in the like intent's extras, tying the action
        // to this notification.
        notificationManager.notify(outer.notificationId, mBuilder.build());
        Log.d("MyFirebaseMessagingService", "Notification submitted to tl_photos");
    }
}
