/*
 * Declares the two sides of the album screen's contract. Presenter takes requests to load, add,
 * rename and delete a team's albums, page through an album's media, upload photos or a video,
 * delete a photo and set a photo caption. View declares the callbacks that show album and photo
 * lists, confirm saves, uploads, deletes, renames and captions, and show messages.
 */
package com.norsatia.sportTeamApp.connect.contract;

import com.norsatia.sportTeamApp.BasePresenter;
import com.norsatia.sportTeamApp.BaseView;
import com.norsatia.sportTeamApp.bean.AlbumBean;
import com.norsatia.sportTeamApp.bean.MediaBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.TeamBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface AlbumContract {

    interface View extends BaseView {
        void showAlbumList(List<AlbumBean> albumList, PlanBean currentPlan);

        void saveSuccess();

        void addAlbumToList(AlbumBean albumBean);

        void deleteSuccess(String teamCode);

        void renameSuccess(String teamCode, String name);

        /**
         * Along with the media, this passes the owning team, the album the media came from,
         * whether photo permissions are granted and whether more pages remain to request.
         */
        void showPhotoList(List<MediaBean> photoList, TeamBean teamBean,String currentAlbumCode,boolean hasPhotoPermissions,boolean hasMorePages);

        void uploadSuccess(ArrayList<String> fileIdList,ArrayList<String> permissionDenyList);

        void uploadVideoSuccess();

        void setPhotoCaptionSuccess(String fileId, String caption);

        void saveSuccess(String message);

        void showMessage(String message);

    }

    interface Presenter extends BasePresenter {

        void getAlbumList(String teamCode, boolean isForce, boolean showLoading);

        void addAlbum(String albumName, String teamCode);

        void renameAlbum(String teamCode, String albumName);

        void deleteAlbum(String teamCode);

        void getAlbumMedia(String currentAlbumCode, String currentTeamCode, boolean isForce,boolean showLoading);

        void uploadPhotos(ArrayList<HashMap<String, String>> photoList, String currentAlbumCode, boolean openLoad);

        void uploadVideo(HashMap<String, String> selectedVideo, String teamCode);

        void deletePhoto(String albumCode, String photoCode);


        void setPhotoCaption(String fileId, String captionText);

        /**
         * Paged overload of getAlbumMedia. Its booleans come in the order isForce, isAppend,
         * showLoading, so arguments passed in the wrong order still compile.
         */
        void getAlbumMedia(String currentAlbumCode, String currentTeamCode, int page, int pageSize,boolean isForce, boolean isAppend,boolean showLoading);

    }
}
