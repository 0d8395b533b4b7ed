/*
 * Static notification helpers for album operations, one per OnAlbumListener callback, each taking
 * the listener followed by that callback's arguments in the same order. Because the class is
 * abstract and has only static members, it is used through its name rather than through instances.
 */
package com.norsatia.sportTeamApp.connect.model;

import com.norsatia.sportTeamApp.bean.AlbumBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.TeamBean;

import java.util.ArrayList;
import java.util.List;

public abstract class AlbumListenerNotifier {
    public static void notifyAddAlbumSuccess(OnAlbumListener listener, AlbumBean albumBean) {
    }

    /**
     * Takes a raw List where onAlbumListSuccess expects List<AlbumBean>, so element types are not
     * checked at compile time.
     */
    public static void notifyAlbumListSuccess(OnAlbumListener listener, List albumList, PlanBean plan) {
    }

    public static void notifyDeleteAlbumSuccess(OnAlbumListener listener, String id) {
    }

    public static void notifyFailure(OnAlbumListener listener, String s) {
    }

    public static void notifyFailureException(OnAlbumListener listener, String s) {
    }

    public static void notifyPhotoListSuccess(OnAlbumListener listener, List fileList, TeamBean teamBean, String albumId, boolean subscribedGallery, boolean isRefresh) {
    }

    public static void notifyRenameAlbumSuccess(OnAlbumListener listener, String id, String newName) {
    }

    public static void notifySetPhotoCaptionSuccess(OnAlbumListener listener, String fileId, String photoCaption) {
    }

    public static void notifySuccess(OnAlbumListener listener) {
    }

    /**
     * File ids come before the no-permission list, matching the parameter order of
     * onUploadSuccess.
     */
    public static void notifyUploadSuccess(OnAlbumListener listener, ArrayList fileIdList, ArrayList noPermission) {
    }

    public static void notifyUploadVideoSuccess(OnAlbumListener listener) {
    }
}
