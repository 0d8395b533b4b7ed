/*
 * Builds a notification for a photo like in two asynchronous album model callbacks. The album list
 * reply finds the album with albumId, stores it and requests that album's media. The media reply
 * finds mediaId and builds an AllAlbumActivity intent with comments closed. It then loads the
 * thumbnail through Picasso into a PhotoLikeTarget, or posts a plain titled notification via the
 * service when no media matches. matchedAlbum links the two callbacks.
 */
package com.norsatia.sportTeamApp.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.AlbumBean;
import com.norsatia.sportTeamApp.bean.MediaBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.connect.album.AllAlbumActivity;
import com.norsatia.sportTeamApp.connect.model.AlbumModelImpl;
import com.norsatia.sportTeamApp.connect.model.OnAlbumListener;
import com.norsatia.sportTeamApp.connect.model.AlbumListenerNotifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class PhotoLikeAlbumListener implements OnAlbumListener {
    /**
     * Strong references to thumbnail targets still loading, shared by all instances and separate
     * from PhotoActivityAlbumListener's set. PhotoLikeTarget removes itself on success or failure.
     */
    static final Set<Target> PENDING_TARGETS = Collections.synchronizedSet(new HashSet<Target>());

    final MyFirebaseMessagingService service;
    final String albumId;
    final AlbumModelImpl albumModel;
    final String albumCategory;
    final String mediaId;
    final Context context;
    final String title;
    final String text;
    final int notificationId;
    final String tag;

    /**
     * Stays null until an album id matches; without a match no media request is issued.
     */
    AlbumBean matchedAlbum;

    PhotoLikeAlbumListener(MyFirebaseMessagingService service, String albumId, AlbumModelImpl albumModel, String albumCategory,
                           String mediaId, Context context, String title, String text, int notificationId, String tag) {
        this.service = service;
        this.albumId = albumId;
        this.albumModel = albumModel;
        this.albumCategory = albumCategory;
        this.mediaId = mediaId;
        this.context = context;
        this.title = title;
        this.text = text;
        this.notificationId = notificationId;
        this.tag = tag;
    }

    @Override
    public void onAlbumListSuccess(List<AlbumBean> albumBeans, PlanBean planBean) {
        for (AlbumBean albumBean : albumBeans) {
            if (albumBean.getId().equalsIgnoreCase(albumId)) {
                // The id match is case-insensitive. The media request goes out before matchedAlbum
                // is set, so the media callback sees the album only if it runs after this step.
                albumModel.getAlbumMedia(albumId, albumCategory, false, true, this);
                matchedAlbum = albumBean;
            }
        }
    }

    @Override
    public void onSetPhotoCaptionSuccess(String mediaId, String caption) {

    }

    @Override
    public void onUploadSuccess(ArrayList<String> photos, ArrayList<String> urls) {

    }

    @Override
    public void onUploadVideoSuccess() {
        AlbumListenerNotifier.notifyUploadVideoSuccess(this);
    }

    @Override
    public void onPhotoListSuccess(List<MediaBean> medias, TeamBean teamBean, String nextPage, boolean videoExpired, boolean hasDbData) {
        Log.d("MyFirebaseMessagingService", "Got list of photos + (" + medias.size() + "), name: " + nextPage);
        MediaBean mediaBean = null;
        for (MediaBean media : medias) {
            // Without a break the last case-insensitive match wins; mediaBean stays null when none
            // match.
            if (media.getId().equalsIgnoreCase(mediaId)) {
                mediaBean = media;
            }
        }

        Intent resultIntent = new Intent(service, AllAlbumActivity.class);
        resultIntent.putExtra("albumBean", matchedAlbum);
        resultIntent.putExtra("teamBean", teamBean);
        resultIntent.putExtra("newAlbum", false);
        resultIntent.putExtra("albumFileId", mediaId);
        // Always false here, whereas PhotoActivityAlbumListener opens comments for
        // "photo_comment".
        resultIntent.putExtra("showComments", false);
        // The album category becomes an intent category, which Intent.filterEquals compares.
        // Intents for different categories therefore yield distinct PendingIntents despite the
        // shared request code 0.
        resultIntent.addCategory("album_" + albumCategory);
        resultIntent.putExtra("EXTRA_FROM_NOTIFICATION", true);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(service);
        stackBuilder.addParentStack(AllAlbumActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        // Immutable here, unlike in PhotoActivityAlbumListener; FLAG_UPDATE_CURRENT lets a later
        // equal intent overwrite the extras of this PendingIntent.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        if (mediaBean != null) {
            Target target = new PhotoLikeTarget(this, resultPendingIntent);
            // Registered before Picasso.into so the target keeps a strong reference until the
            // asynchronous load finishes.
            PENDING_TARGETS.add(target);
            Log.d("MyFirebaseMessagingService", "Starting to load thumbnail ( " + mediaBean.getThumbUrl() + " )");
            Picasso.get().load(mediaBean.getThumbUrl()).into(target);
        } else {
            Log.d("MyFirebaseMessagingService", "MediaBean is not available");
            // Without matching media, the plain notification still opens the album.
            service.makeNotification(notificationId, tag, title, text, resultPendingIntent);
        }
    }

    @Override
    public void onAddAlbumSuccess(AlbumBean albumBean) {

    }

    @Override
    public void onRenameAlbumSuccess(String albumId, String newName) {

    }

    @Override
    public void onDeleteAlbumSuccess(String albumId) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure(String s) {
        // Failures are only logged; no notification is posted from these callbacks.
        Log.d("MyFirebaseMessagingService", "onFailure: " + s);
    }

    @Override
    public void onFailureException(String s) {
        Log.d("MyFirebaseMessagingService", "onFailureException: " + s);
    }
}
