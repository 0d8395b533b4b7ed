/*
 * Mediates between an album screen and AlbumModelImpl. Each request method forwards its arguments
 * to the model and passes the presenter itself as the OnAlbumListener. Each listener callback
 * forwards the result to the view. Callbacks check the view for null, so results that arrive after
 * onDestroy are dropped, and both failure callbacks end in the same showMessage call.
 */
package com.norsatia.sportTeamApp.connect.presenter;

import com.norsatia.sportTeamApp.bean.AlbumBean;
import com.norsatia.sportTeamApp.bean.MediaBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.connect.contract.AlbumContract;
import com.norsatia.sportTeamApp.connect.model.AlbumModel;
import com.norsatia.sportTeamApp.connect.model.AlbumModelImpl;
import com.norsatia.sportTeamApp.connect.model.OnAlbumListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumPresenter implements AlbumContract.Presenter, OnAlbumListener {
    private AlbumContract.View mAlbumView;
    /**
     * Created in the constructor and cleared in onDestroy. The request methods dereference it
     * without a check, so they must not be called after onDestroy.
     */
    private AlbumModel mAlbumModel;

    public AlbumPresenter(AlbumContract.View view) {
        this.mAlbumView = view;
        // Each presenter owns its own model instance rather than sharing one.
        mAlbumModel = new AlbumModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void addAlbum(String albumName, String desc) {
        mAlbumModel.addAlbum(albumName, desc, this);
    }

    @Override
    public void onAddAlbumSuccess(AlbumBean albumBean) {
        // The view may be null if onDestroy has run while a request is still in flight; the result
        // is then discarded.
        if (mAlbumView != null) {
            mAlbumView.addAlbumToList(albumBean);
        }
    }

    @Override
    public void deleteAlbum(String albumId) {
        mAlbumModel.deleteAlbum(albumId, this);
    }

    @Override
    public void onDeleteAlbumSuccess(String albumId) {
        if (mAlbumView != null) {
            mAlbumView.deleteSuccess(albumId);
        }
    }

    @Override
    public void renameAlbum(String albumId, String newAlbumName) {
        mAlbumModel.renameAlbum(albumId, newAlbumName, this);
    }

    @Override
    public void onRenameAlbumSuccess(String albumId, String newName) {
        if (mAlbumView != null) {
            mAlbumView.renameSuccess(albumId, newName);
        }
    }

    @Override
    public void onSuccess() {
        if (mAlbumView != null) {
            mAlbumView.saveSuccess();
        }
    }

    @Override
    public void onFailure(String message) {
        if (mAlbumView != null) {
            mAlbumView.showMessage(message);
        }
    }

    /**
     * Exception failures are shown exactly like ordinary failures, so the view cannot tell them
     * apart.
     */
    @Override
    public void onFailureException(String message) {
        if (mAlbumView != null) {
            mAlbumView.showMessage(message);
        }
    }

    @Override
    public void getAlbumList(String teamId, boolean forceRefresh, boolean notify) {
        mAlbumModel.getAlbumList(teamId, forceRefresh, notify, this);
    }

    @Override
    public void onAlbumListSuccess(List<AlbumBean> albumList, PlanBean planBean) {
        if (mAlbumView != null) {
            mAlbumView.showAlbumList(albumList, planBean);
        }
    }

    @Override
    public void getAlbumMedia(String teamId, String albumId, boolean forceRefresh, boolean notify) {
        // Delegates to the full overload with item count 0, start 0 and showAll false; what those
        // values mean is decided by the model.
        getAlbumMedia(teamId, albumId, 0, 0, false, forceRefresh, notify);
    }

    @Override
    public void getAlbumMedia(String teamId, String albumId, int itemCount, int from, boolean showAll, boolean forceRefresh, boolean notify) {
        mAlbumModel.getAlbumMedia(teamId, albumId, itemCount, from, showAll, forceRefresh, notify, this);
    }

    @Override
    public void onPhotoListSuccess(List<MediaBean> fileList, TeamBean teamBean, String albumId, boolean subscribedGallery, boolean isRefresh) {
        if (mAlbumView != null) {
            mAlbumView.showPhotoList(fileList, teamBean, albumId, subscribedGallery, isRefresh);
        }
    }

    @Override
    public void deletePhoto(String fileId, String albumId) {
        mAlbumModel.deletePhoto(fileId, albumId, this);
    }

    @Override
    public void uploadPhotos(ArrayList<HashMap<String, String>> uploadList, String teamId, boolean needConvert) {
        mAlbumModel.uploadPhotos(uploadList, teamId, needConvert, this);
    }

    @Override
    public void uploadVideo(HashMap<String, String> data, String teamId) {
        mAlbumModel.uploadVideo(data, teamId, this);
    }

    /**
     * Both lists reach the view unchanged and in the same order; only the parameter names differ
     * from the interface's.
     */
    @Override
    public void onUploadSuccess(ArrayList<String> filesIdList, ArrayList<String> permissionDenyList) {
        if (mAlbumView != null) {
            mAlbumView.uploadSuccess(filesIdList, permissionDenyList);
        }
    }

    @Override
    public void onUploadVideoSuccess() {
        if (mAlbumView != null) {
            mAlbumView.uploadVideoSuccess();
        }
    }

    @Override
    public void setPhotoCaption(String filesId, String filesCaption) {
        // The view's photo-caption request maps onto the model's album-file caption call.
        mAlbumModel.setAlbumFileCaption(filesId, filesCaption, this);
    }

    @Override
    public void onSetPhotoCaptionSuccess(String fileId, String newCaption) {
        if (mAlbumView != null) {
            mAlbumView.setPhotoCaptionSuccess(fileId, newCaption);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the presenter's references to the view and the model; any later callbacks
        // become no-ops through the null checks.
        mAlbumView = null;
        mAlbumModel = null;
    }
}
