/*
 * Callback contract through which album model operations report back: a plain success, two failure
 * kinds that carry a message, and one success method per album or photo operation with its
 * resulting data.
 */
package com.norsatia.sportTeamApp.connect.model;

import com.norsatia.sportTeamApp.bean.AlbumBean;
import com.norsatia.sportTeamApp.bean.MediaBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.TeamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * AlbumPresenter implements this and passes itself as the listener on every AlbumModel call it
 * makes.
 */
public interface OnAlbumListener {
    void onSuccess();

    void onFailure(String message);

    void onFailureException(String message);

    void onAlbumListSuccess(List<AlbumBean> albumList, PlanBean planBean);
    void onPhotoListSuccess(List<MediaBean> fileList, TeamBean teamBean, String albumId, boolean subscribedGallery, boolean isRefresh);
    void onAddAlbumSuccess(AlbumBean albumBean);
    void onDeleteAlbumSuccess(String albumId);
    void onRenameAlbumSuccess(String albumId, String newName);
    void onUploadSuccess(ArrayList<String> idList, ArrayList<String> noPermission);
    void onUploadVideoSuccess();
    void onSetPhotoCaptionSuccess(String fileId, String newCaption);
}
