/*
 * Declares the album and media operations of a data layer, each of which takes an OnAlbumListener,
 * plus a callback for albums that are new to a freshly loaded list.
 */
package com.norsatia.sportTeamApp.connect.model;

import java.util.ArrayList;
import java.util.HashMap;

public interface AlbumModel {


    void getAlbumList(String teamCode, boolean isForce,boolean showLoading, OnAlbumListener onAlbumListener);

    void addAlbum(String albumName, String albumDescription, OnAlbumListener onAlbumListener);

    void renameAlbum(String teamCode, String albumName, OnAlbumListener onAlbumListener);

    void deleteAlbum(String teamCode, OnAlbumListener onAlbumListener);

    /**
     * Unpaged overload. Here isShowLoading comes before isForce, the reverse of the presenter's
     * order, so callers passing both booleans must follow this signature.
     */
    void getAlbumMedia(String currentAlbumCode, String currentTeamCode, boolean isShowLoading,boolean isForce, OnAlbumListener onAlbumListener);

    void uploadPhotos(ArrayList<HashMap<String, String>> imageFiles, String currentTeamCode, boolean isPublic,OnAlbumListener onAlbumListener);

    void uploadVideo(HashMap<String, String> selectedVideo, String teamCode,OnAlbumListener onAlbumListener);

    void deletePhoto(String teamCode, String teamFolderCode,  OnAlbumListener onAlbumListener);

    void incrementViewCount(String teamCode, OnAlbumListener onAlbumListener);

    void setAlbumFileCaption(String fileCode, String captionText, OnAlbumListener onAlbumListener);

    /**
     * Paged overload with the same isShowLoading-before-isForce order, followed by isAppend just
     * before the listener.
     */
    void getAlbumMedia(String currentAlbumCode, String currentTeamCode,int page, int pageSize, boolean isShowLoading, boolean isForce,boolean isAppend,OnAlbumListener onAlbumListener);

    /**
     * Told, once a team's album list has loaded, of each album that the list loaded before on the
     * same model did not hold, or that no album is new.
     */
    interface InitAlbumsCallBack {
        void onAlbumUpdate(IAlbumCard album);

        void noNewAlbum();
    }
}
