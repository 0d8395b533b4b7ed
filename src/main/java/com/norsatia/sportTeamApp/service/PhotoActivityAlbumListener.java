/*
 * Builds a notification for a like or comment on an album photo in two asynchronous album model
 * callbacks. The album list reply finds the album whose id matches albumId, remembers it and
 * requests its media. The media reply finds mediaId and builds an AllAlbumActivity intent carrying
 * album and team. It then loads the thumbnail through Picasso into a PhotoActivityTarget, or posts
 * a plain notification via the service when no media matches. matchedAlbum is the state shared
 * between the two callbacks.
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

/**
 * Album listener for Like or Comment
 */
class PhotoActivityAlbumListener implements OnAlbumListener {
    final MyFirebaseMessagingService service;
    final String albumId;
    final AlbumModelImpl albumModel;
    final String albumCategory;
    final String mediaId;
    final String type;
    final Context context;
    final String text;
    final int notificationId;
    final String summary;
    final String tag;

    /**
     * Stays null until an album id matches; without a match no media request is issued from here.
     */
    AlbumBean matchedAlbum;

    // Picasso holds targets weakly, so pending thumbnail targets are kept here until they finish.
    static final Set<Target> PENDING_TARGETS = Collections.synchronizedSet(new HashSet<Target>());

    PhotoActivityAlbumListener(MyFirebaseMessagingService service, String albumId, AlbumModelImpl albumModel, String albumCategory,
                               String mediaId, String type, Context context, String text, int notificationId, String summary, String tag) {
        this.service = service;
        this.albumId = albumId;
        this.albumModel = albumModel;
        this.albumCategory = albumCategory;
        this.mediaId = mediaId;
        this.type = type;
        this.context = context;
        this.text = text;
        this.notificationId = notificationId;
        this.summary = summary;
        this.tag = tag;
    }

    @Override
    public void onAlbumListSuccess(List<AlbumBean> albumBeans, PlanBean planBean) {
        Log.d("MyFirebaseMessagingService", "Got list of albums (" + albumBeans.size() + ")");
        for (AlbumBean albumBean : albumBeans) {
            // Ids compare case-insensitively. The media request goes out before matchedAlbum is
            // assigned, so the media callback sees the album only if it runs after this step.
            if (albumBean.getId().equalsIgnoreCase(albumId)) {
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
        // There is no break, so when several ids match case-insensitively the last one wins;
        // mediaBean stays null when none match.
        for (MediaBean media : medias) {
            if (media.getId().equalsIgnoreCase(mediaId)) {
                mediaBean = media;
            }
        }

        Intent resultIntent = new Intent(service, AllAlbumActivity.class);
        resultIntent.putExtra("albumBean", matchedAlbum);
        resultIntent.putExtra("teamBean", teamBean);
        resultIntent.putExtra("newAlbum", false);
        resultIntent.putExtra("albumFileId", mediaId);
        // Comments open only for the "photo_comment" type, compared case-insensitively.
        resultIntent.putExtra("showComments", type.equalsIgnoreCase("photo_comment"));
        // Intent.filterEquals compares categories, so PendingIntents for different album
        // categories stay distinct even though all use request code 0.
        resultIntent.addCategory("album_" + albumCategory);
        resultIntent.putExtra("EXTRA_FROM_NOTIFICATION", true);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The parent activities declared for AllAlbumActivity are placed beneath it, so Back from
        // the notification leads into the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(service);
        stackBuilder.addParentStack(AllAlbumActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        // With request code 0 and FLAG_UPDATE_CURRENT, a later equal intent overwrites this
        // PendingIntent's extras, including those behind notifications already shown.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        if (mediaBean != null) {
            // The target is registered before Picasso.into so a strong reference exists for the
            // whole asynchronous load.
            Target target = new PhotoActivityTarget(this, resultPendingIntent);
            PENDING_TARGETS.add(target);
            Log.d("MyFirebaseMessagingService", "Starting to load thumbnail ( " + mediaBean.getThumbUrl() + " )");
            Picasso.get().load(mediaBean.getThumbUrl()).into(target);
        } else {
            Log.d("MyFirebaseMessagingService", "MediaBean is not available");
            service.makeNotification(notificationId, tag, summary, text, resultPendingIntent);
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

    }

    @Override
    public void onFailureException(String s) {

    }
}
