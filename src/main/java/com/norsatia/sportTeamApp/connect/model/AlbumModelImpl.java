/*
 * Sends album, photo and video requests to the server through HttpManager and turns each reply
 * into a call on an OnAlbumListener. Every request carries the api key and the stored user id as
 * trailing key and value pairs, and its success or fail callback reports to the listener passed to
 * that call. For the list loads, a fail text equal to Constants.NO_DATA_TIP becomes an empty
 * result instead of an error. uploadPhotos starts one thread per photo that decodes, re-encodes
 * and Base64-encodes the image before uploading, and a shared one-element counter decides when the
 * whole batch is reported. The albums field is the only state kept between calls: the
 * InitAlbumsCallBack form of getAlbumList replaces it and compares it with the old list, and
 * getAlbums reads it.
 */
package com.norsatia.sportTeamApp.connect.model;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.AlbumBean;
import com.norsatia.sportTeamApp.bean.MediaBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.AppVersionUtil;
import com.norsatia.sportTeamApp.util.BitmapUtil;
import com.norsatia.sportTeamApp.util.JsonUtils.AlbumJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.MediaJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.PlanJsonUtils;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.StringUtil;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each call builds its own callbacks, which capture the given listener and arguments, so separate
 * requests share no data except through the albums field.
 */
public class AlbumModelImpl implements AlbumModel {

    // The albums of this model's last album list load, for getAlbums.
    private List<AlbumBean> albums = new ArrayList<>();

    @Override
    public void addAlbum(String teamId, final String name, final OnAlbumListener listener) {
        // Posts the team id and album name. The created album is read from the payload object of
        // the reply and handed to onAddAlbumSuccess. A null or empty body calls no listener method
        // at all.
        HttpManager.getInstance().asyncPost(Conf.CREATE_ALBUM_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isNoModified) {
                try {
                    if (result != null && result.length() > 0) {
                        final JSONObject jsonObj = new JSONObject(result);

                        AlbumBean item = new AlbumJsonUtils().initFromJsonObject(jsonObj.getJSONObject("payload"));
                        listener.onAddAlbumSuccess(item);
                    }
                } catch (JSONException e) {
                    Log.e("parse album list and plan json", e.toString());
                    e.printStackTrace();

                    listener.onFailureException(e.toString());
                }

                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isNoModified) {
                Log.e("onFail", "result=" + result);
                // A fail text equal to Constants.NO_DATA_TIP, ignoring case, is reported through
                // onAlbumListSuccess with an empty list and a new PlanBean instead of
                // onAddAlbumSuccess. Any other fail text goes to onFailure unchanged.
                if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                    ArrayList<AlbumBean> albumList = new ArrayList<>();
                    PlanBean plan = new PlanBean();
                    listener.onAlbumListSuccess(albumList, plan);
                    return;
                }
                listener.onFailure(result);
            }
        }
                ,"api_key", Conf.API_KEY
                ,"user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                ,"team_id", teamId
                ,"name", name
        );
    }

    @Override
    public void deleteAlbum(String albumId, final OnAlbumListener listener) {

        // Success does not read the reply body: any successful reply reports back the albumId that
        // was passed in.
        HttpManager.getInstance().asyncPost(Conf.DELETE_ALBUM_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isNoModified) {

                listener.onDeleteAlbumSuccess(albumId);
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isNoModified) {

                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }
                , "api_key", Conf.API_KEY
                , "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                , "id", albumId
        );
    }

    @Override
    public void deletePhoto(final String albumId, final String photoId, final OnAlbumListener listener) {

        // Sends both the album id and the photo id. Success ignores the body and calls the plain
        // onSuccess, which carries neither id, so the caller has to keep track of which photo it
        // asked to remove.
        HttpManager.getInstance().asyncPost(Conf.DELETE_PHOTO_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isNoModified) {
                listener.onSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isNoModified) {

                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }
                , "api_key", Conf.API_KEY
                , "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                , "album_id", albumId
                , "photo_id", photoId
        );
    }

    @Override
    public void getAlbumList(String teamId, boolean isSync, final boolean forBadge, final OnAlbumListener listener) {

        // Unlike the create and delete calls, this uses the asyncPost form that also takes isSync,
        // forBadge and the team id. The trailing pairs ask for virtual albums with the value "1".
        HttpManager.getInstance().asyncPost(Conf.GET_ALBUM_LIST_URL, isSync, forBadge, teamId, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isNoModified) {
                try {
                    if (result != null && result.length() > 0) {
                        final JSONObject jsonObj = new JSONObject(result);

                        // Albums, Plan and TeamOwner are all read from payload. If any one of them
                        // is missing, a JSONException is thrown, which ends in onFailureException,
                        // so no partial list is reported.
                        List<AlbumBean> albumList = new AlbumJsonUtils().initFromJsonArray(jsonObj.getJSONObject("payload").getJSONArray("Albums"));

                        PlanBean plan = new PlanJsonUtils().initFromJsonObject(jsonObj.getJSONObject("payload").getJSONObject("Plan"));
                        // The owner's email is not part of the Plan object, so it is copied onto
                        // the parsed plan from the separate TeamOwner object.
                        plan.setOwnerEmail(jsonObj.getJSONObject("payload").getJSONObject("TeamOwner").getString("email"));

                        listener.onAlbumListSuccess(albumList, plan);
                    }
                } catch (JSONException e) {
                    Log.e("parse album list and plan json", e.toString());
                    e.printStackTrace();

                    listener.onFailureException(e.toString());
                }

                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isNoModified) {
                Log.e("onFail", "result=" + result);
                // No data from the server counts as an empty team, not an error. The listener gets
                // an empty list and a default PlanBean, which the InitAlbumsCallBack form below
                // stores like any other load.
                if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                    ArrayList<AlbumBean> albumList = new ArrayList<>();
                    PlanBean plan = new PlanBean();
                    listener.onAlbumListSuccess(albumList, plan);
                    return;
                }
                listener.onFailure(result);
            }
        }
                , "api_key", Conf.API_KEY
                ,"user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                ,"team_id", teamId
                ,"include_virtual_albums", "1"
        );
    }

    @Override
    public void getAlbumMedia(final String albumId, final String teamId, final int count, final int pageIndex, boolean orderByDate, boolean isSync, final boolean forBadge, final OnAlbumListener listener) {

        // Here albumId is the key passed next to isSync and forBadge, where getAlbumList passes
        // the team id. count and pageIndex are sent as items_per_page and page strings: count 20
        // and pageIndex 2 give "20" and "2". The short overload below sends 0 and 0.
        HttpManager.getInstance().asyncPost(Conf.GET_ALBUM_PHOTO_URL, isSync, forBadge, albumId, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isNoModified) {
                try {
                    if (result != null && result.length() > 0) {
                        final JSONObject jsonObj = new JSONObject(result);

                        JSONObject albumsJson = null;
                        // payload must be present, not JSON null, and must hold Albums. Otherwise
                        // the reply is reported through onFailureException with a fixed message
                        // and no list. Albums here is a single object, not an array.
                        if (jsonObj.has("payload")&&!jsonObj.isNull("payload")
                                &&jsonObj.getJSONObject("payload").has("Albums")) {
                            albumsJson = jsonObj.getJSONObject("payload").getJSONObject("Albums");
                        }

                        if (albumsJson == null) {
                            listener.onFailureException("No Albums Found in JSON");
                            return null;
                        }
                        // AlbumFile is required. If it is absent, getJSONArray throws and the
                        // catch below reports onFailureException.
                        List<MediaBean> mediaList = new MediaJsonUtils().initFromJsonArray(albumsJson.getJSONArray("AlbumFile"));


                        TeamBean teamBean = new TeamBean();

                        // Team is optional. Without it, the bean falls back to the teamId argument
                        // and the name "Team". teamAdmin is always false here, whatever the reply
                        // holds.
                        JSONObject teamJson = null;
                        if (albumsJson.has("Team")) {
                            teamJson = albumsJson.getJSONObject("Team");
                        }
                        teamBean.setId(teamJson !=null ? teamJson.getString("id"):teamId);
                        teamBean.setName(teamJson !=null ? teamJson.getString("name"):"Team");
                        teamBean.setTeamAdmin(false);


                        JSONObject albumJson = albumsJson.getJSONObject("Album");
                        String name = albumsJson.getJSONObject("Album").getString("name");
                        String ownerId = albumJson.getString("owner_id");
                        // The current user counts as upload admin only when the album's owner_id
                        // equals the stored user_id, ignoring case. The listener receives the
                        // album name, not its id, next to that flag.
                        boolean isUploadAdmin = ownerId.equalsIgnoreCase(SharedPreferencesUtil.getInstance().getString("user_id"));

                        listener.onPhotoListSuccess(mediaList, teamBean, name, isUploadAdmin, orderByDate);
                    }
                } catch (JSONException e) {
                    Log.e("parse photo list json", e.toString());
                    e.printStackTrace();

                    listener.onFailureException(e.toString());
                }

                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isNoModified) {
                Log.e("onFail", "result=" + result);

                // On no data, the listener gets an empty media list, a blank TeamBean, an empty
                // name and false for upload admin, with the caller's orderByDate passed through
                // unchanged.
                if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                    ArrayList<MediaBean> mediaList = new ArrayList<>();
                    TeamBean teamBean = new TeamBean();
                    String photoName = "";
                    boolean isUploadAdmin = false;
                    listener.onPhotoListSuccess(mediaList, teamBean, photoName, isUploadAdmin, orderByDate);
                    return;
                }

                listener.onFailure(result);
            }
        }
                , "api_key", Conf.API_KEY
                , "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                , "album_id", albumId
                , "team_id", teamId
                , "items_per_page", String.valueOf(count)
                , "page", String.valueOf(pageIndex)
        );
    }

    @Override
    public void incrementViewCount(String albumFileId, final OnAlbumListener listener) {

        // Only the album file id and the credentials are sent. Success ignores the body and calls
        // onSuccess; failures go to onFailure.
        HttpManager.getInstance().asyncPost(Conf.INCREMENT_VIEW_COUNT_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isNoModified) {

                listener.onSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isNoModified) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }
                , "api_key", Conf.API_KEY
                , "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                , "album_file_id", albumFileId
        );
    }

    @Override
    public void renameAlbum(final String albumId, final String name, final OnAlbumListener listener) {

        // The reply body is not read. On success the listener gets back the albumId and name it
        // asked for, not values confirmed by the server.
        HttpManager.getInstance().asyncPost(Conf.RENAME_ALBUM_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isNoModified) {

                listener.onRenameAlbumSuccess(albumId, name);
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isNoModified) {

                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }
                , "api_key", Conf.API_KEY
                , "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                , "id", albumId
                , "name", name
        );
    }

    @Override
    public void setAlbumFileCaption(final String albumFileId, final String caption, final OnAlbumListener listener) {

        // The caption is sent as given, even when empty, and the same id and caption pair is
        // echoed to onSetPhotoCaptionSuccess on success.
        HttpManager.getInstance().asyncPost(Conf.SET_PHOTO_CAPTION_URL, new HttpManager.SuccessCallback() {

            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isNoModified) {

                listener.onSetPhotoCaptionSuccess(albumFileId, caption);
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isNoModified) {

                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }
                , "api_key", Conf.API_KEY
                , "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                , "album_file_id", albumFileId
                , "caption", caption
        );
    }

    @Override
    public void uploadPhotos(final ArrayList<HashMap<String, String>> photoListInfo, final String albumId, final boolean isResize, final OnAlbumListener listener) {

        // numberToUpload is fixed to the input size before any thread starts. Each entry must
        // later add exactly one to the counter, on success or failure, for the batch report to
        // fire. With an empty list no thread starts and onUploadSuccess is never called.
        final int numberToUpload = photoListInfo.size();
        // A one-element list holds the finished count because the anonymous callbacks can only
        // capture final variables. Index 0 is read and set back on each finish.
        final ArrayList<Integer> numberFinished = new ArrayList<>();
        numberFinished.add(0);

        // failedList collects failure texts: the photo name for local errors, or the server's fail
        // text for a failed upload.
        final ArrayList<String> failedList = new ArrayList<>();
        final ArrayList<String> successList = new ArrayList<>();

        Log.i("start upload", "numberToUpload = " + numberToUpload);

        // Each photo gets its own thread, so several images are decoded and encoded at once and
        // finish in any order. Nothing joins these threads.
        for (final HashMap<String, String> map : photoListInfo) {

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Keys read from each map are file (a path), name and orientation. caption and
                    // source are optional and default to empty and "android".
                    String file = map.get("file");
                    final String name = map.get("name");
                    String caption = "";
                    if (map.containsKey("caption")) {
                        caption = map.get("caption");
                    }

                    String source = "android";
                    if (map.containsKey("source")) {
                        source = map.get("source");
                    }

                    String originalName = name;
                    // The name photo_capture.png, in any case, is replaced in original_filename by
                    // the current local time in the yyyy-MM-dd HH:mm:ss pattern plus .png. The
                    // variable name keeps the old value for the type, the notification and the
                    // lists.
                    if (originalName.equalsIgnoreCase("photo_capture.png")) {
                        originalName = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ".png";
                    }

                    String orientation = map.get("orientation");

                    final File fileImg = new File(file);
                    // The name is added here, before any check, so an entry that later fails also
                    // appears in successList.
                    successList.add(name);
                    Log.i("start upload", "name = " + name);
                    Log.i("fileImg", "fileImg = " + fileImg);
                    Log.i("orientation", "orientation = " + orientation);

                    // The type is chosen from the name alone, with .gif checked first. photo.png
                    // gives image/png, clip.gif.png gives image/gif, and IMG_1.PNG gives
                    // image/jpeg because contains is case sensitive.
                    String fileType = "image/jpeg";
                    if (name.contains(".gif")) {
                        fileType = "image/gif";
                    } else if (name.contains(".png")) {
                        fileType = "image/png";
                    }
                    BitmapUtil.getImageOrientation(fileImg.getAbsolutePath());
                    Bitmap bmp = DownloadImageManager.getInstance().getBitmap(fileImg);

                    // When isResize is set, the bitmap is passed to BitmapUtil.resize with 1200 by
                    // 1200 as the limits before it is checked for null.
                    if (isResize) {
                        Log.i("resize", "resize bitmap to max 1200");
                        bmp = BitmapUtil.resize(bmp, 1200, 1200);
                    }

                    // A null bitmap ends this entry; it is counted as finished and failed. The
                    // other uploads still go on.
                    if (bmp == null) {
                        Log.e("error", "bmp is null");
                        countFailedUpload(numberFinished, numberToUpload, name, name, successList, failedList, listener);
                        return;
                    }else {
                        Log.i("error", "bmp is not null");
                    }

                    // If the file is missing, nothing is uploaded and the entry is counted as
                    // finished and failed, the same as a null bitmap.
                    if (fileImg != null && !fileImg.exists()) {
                        Log.i("start upload", "file not exist = " + fileImg);
                        countFailedUpload(numberFinished, numberToUpload, name, name, successList, failedList, listener);
                    } else {
                        try {
                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                            // The bitmap is written at JPEG quality 100, and these bytes replace
                            // the source file on disk, so filesize below is the length of the
                            // re-encoded file. The same bytes are Base64 encoded with default
                            // flags, which break the text into lines, for the file field.
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, output); // YOU can also save it in PNG
                            FileOutputStream fs = new FileOutputStream(fileImg);
                            fs.write(output.toByteArray());
                            fs.close();
                            String strFileBase64 = Base64.encodeToString(output.toByteArray(), Base64.DEFAULT);

                            Log.i("filesize", fileImg.length() * 1.0 / (1024 * 1024) + "MB");

                            // A missing device id or login user id is sent as "0" in the activity
                            // data.
                            String deviceId = SharedPreferencesUtil.getInstance().getString("device_id");
                            if (StringUtil.isEmpty(deviceId)) {
                                deviceId = "0";
                            }

                            String userId = "0";
                            String userIdLogin = SharedPreferencesUtil.getInstance().loginUserId();
                            if (!StringUtil.isEmpty(userIdLogin)) {
                                userId = userIdLogin;
                            }


                            String deviceType = android.os.Build.MODEL;
                            //Device Model
                            String osType = "Android";
                            // An os.name of qnx or a BlackBerry brand, either ignoring case,
                            // reports Blackberry. Every other device reports Android.
                            if (System.getProperty("os.name").equalsIgnoreCase("qnx") || android.os.Build.BRAND.equalsIgnoreCase("BlackBerry")) {
                                osType = "Blackberry";
                            }
                            //Operating System
                            String osVersion = android.os.Build.VERSION.RELEASE;
                            //OS Version
                            String appVersion = "" + AppVersionUtil.getAppVersionCode();

                            // The activity JSON holds the user, device id, model, system, OS
                            // release and app version code, and goes to the server as a string in
                            // user_activities.
                            JSONObject userActivitiesJson = null;
                            try {
                                userActivitiesJson = new JSONObject();
                                userActivitiesJson.put("user_id", userId);
                                userActivitiesJson.put("device_id", deviceId);
                                userActivitiesJson.put("device_type", deviceType);
                                userActivitiesJson.put("operating_system", osType);
                                userActivitiesJson.put("os_version", osVersion);
                                userActivitiesJson.put("app_version", appVersion);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (userActivitiesJson != null) {
                                Log.i("kvs", "key = user_activities, value = " + userActivitiesJson.toString());
                            }
                            HttpManager.getInstance().asyncUpload(Conf.ADD_PHOTO_URL, name, new HttpManager.SuccessCallback() {
                                        @Override
                                        public Observable<String> onSuccess(@Nullable String result, boolean isNoModified) {

                                            // Each successful upload adds one before the reply is
                                            // parsed, so a reply that fails to parse still counts
                                            // as finished and can still complete the batch.
                                            int total = numberFinished.get(0);
                                            total += 1;
                                            numberFinished.set(0, total);
                                            Log.i("total", "total images to upload = " + numberToUpload + ", finish = " + total);
                                            try {
                                                if (result != null && result.length() > 0) {
                                                    Log.i("upload image response", result);
                                                    final JSONObject jsonObj = new JSONObject(result);
                                                    // A reply missing payload, AlbumFile, id or filename
                                                    // throws here and is reported through
                                                    // onFailureException for that photo, without adding
                                                    // anything to failedList.
                                                    JSONObject albumFileJson = jsonObj.getJSONObject("payload").getJSONObject("AlbumFile");
                                                    // read only to validate the response
                                                    albumFileJson.getString("id");
                                                    albumFileJson.getString("filename");
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                listener.onFailureException(e.toString());
                                            }

                                            // PHOTO_UPLOADED is posted for each entry that ends
                                            // here, with the name as its object, whether or not
                                            // the reply parsed. countFailedUpload posts the same
                                            // notification for local and server failures.
                                            NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.PHOTO_UPLOADED, name);
                                            // Total is compared with the full size of the input
                                            // list. An entry that ends before asyncUpload is
                                            // counted as failed, so this comparison can still
                                            // become true.
                                            if (total == numberToUpload) {
                                                // With three photos where one file is missing,
                                                // countFailedUpload makes the count 1, the two
                                                // uploads make it 2 and 3, and the path that reaches
                                                // 3 sends the single onUploadSuccess.
                                                listener.onUploadSuccess(successList, failedList);
                                            }
                                            return null;
                                        }
                                    }, new HttpManager.FailCallback() {
                                        @Override
                                        public void onFail(@NonNull String result, boolean isNoModified) {
                                            // Here the server's fail text, not the photo name, is
                                            // what goes into failedList.
                                            countFailedUpload(numberFinished, numberToUpload, name, result, successList, failedList, listener);
                                        }
                                    }
                                    , "api_key", Conf.API_KEY
                                    , "album_id", albumId
                                    , "file_type", fileType
                                    , "filesize", "" + fileImg.length()
                                    , "original_filename", originalName
                                    , "orientation", orientation
                                    , "user_activities", userActivitiesJson.toString()
                                    , "file", strFileBase64
                                    , "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                                    , "caption", caption
                                    , "source", source
                            );
                        } catch (OutOfMemoryError e) {
                            // Decoding, compressing or Base64-encoding a large image can run out
                            // of memory. The error is caught so the entry still counts as finished
                            // and the batch can complete.
                            Log.e("error", "out of memory");
                            countFailedUpload(numberFinished, numberToUpload, name, name, successList, failedList, listener);
                        } catch (Exception e) {
                            // Any other exception, such as a failed write to the source file, is
                            // counted the same way with the name as its failure text.
                            e.printStackTrace();
                            Log.e("error", e.toString());
                            countFailedUpload(numberFinished, numberToUpload, name, name, successList, failedList, listener);

                        }
                    }
                }
            };

            Thread myThread = new Thread(runnable);
            myThread.start();
        }
    }

    /**
     * Counts a failed entry, with its failure in failedList, on the main thread, where the upload
     * callbacks count the other entries.
     */
    private void countFailedUpload(final ArrayList<Integer> numberFinished, final int numberToUpload, final String name, final String failure,
                                   final ArrayList<String> successList, final ArrayList<String> failedList, final OnAlbumListener listener) {
        // Posting to the main looper means the count and list changes run later, after the calling
        // thread has moved on. An onUploadSuccess sent from this path is therefore called on the
        // main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // For two photos that both fail locally, the first post makes total 1 and the
                // second makes it 2, equal to numberToUpload, so the listener gets both names in
                // failedList.
                int total = numberFinished.get(0) + 1;
                numberFinished.set(0, total);
                failedList.add(failure);
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.PHOTO_UPLOADED, name);
                if (total == numberToUpload) {
                    listener.onUploadSuccess(successList, failedList);
                }
            }
        });
    }

    @Override
    public void uploadVideo(HashMap<String, String> videoInfo, String albumId, final OnAlbumListener listener) {

        // source defaults to android when the map lacks the key. Every other field is read
        // straight from videoInfo, so a missing key is sent as null.
        String source = "android";
        if (videoInfo.containsKey("source")) {
            source = videoInfo.get("source");
        }

        // A video is sent as one asyncPost with its binaries already in the map, with no thread or
        // counter as in uploadPhotos.
        HttpManager.getInstance().asyncPost(Conf.ADD_VIDEO_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isNoModified) {
                try {
                    // Only a body that is not valid JSON stops the success report. An empty or
                    // null body still calls onUploadVideoSuccess.
                    if (result != null && result.length() > 0) {
                        Log.i("Document Upload Response", result);
                        // parsed only to validate the response
                        new JSONObject(result);
                        Log.i("Document Upload Response", result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                    return null;
                }

                listener.onUploadVideoSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isNoModified) {
                // Failures go straight to onFailure with the server text and are not logged here.
                listener.onFailure(result);
            }
        }
                , "api_key", Conf.API_KEY
                , "album_id", albumId
                , "file_type", videoInfo.get("file_type")
                , "filesize", videoInfo.get("filesize")
                , "original_filename", videoInfo.get("original_filename")
                , "orientation", videoInfo.get("orientation")
                , "height", videoInfo.get("height")
                , "width", videoInfo.get("width")
                , "duration", videoInfo.get("duration")
                , "thumb_binary", videoInfo.get("thumb_binary")
                , "thumb_name", videoInfo.get("thumb_name")
                , "video_binary", videoInfo.get("video_binary")
                , "team_id", videoInfo.get("team_id")
                , "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                , "source", source
        );
    }

    @Override
    public void getAlbumMedia(String albumId, String teamId, boolean isSync, boolean forBadge, OnAlbumListener listener) {

        // Loads an album's media with items_per_page and page both sent as 0 and orderByDate
        // false.
        this.getAlbumMedia(albumId, teamId, 0, 0, false, isSync, forBadge, listener);
    }

    /**
     * Loads the team's albums as the listener form does and keeps them for getAlbums. An album
     * missing from the list kept before goes to onAlbumUpdate; when none is new (always so on the
     * first load), noNewAlbum is called.
     */
    public void getAlbumList(String teamId, boolean isSync, boolean forBadge, final InitAlbumsCallBack callBack) {
        // The callback is wrapped in a listener whose only real work is in onAlbumListSuccess.
        // Every other callback is forwarded to AlbumListenerNotifier with the wrapper itself as
        // the listener argument.
        getAlbumList(teamId, isSync, forBadge, new OnAlbumListener() {
            @Override
            public void onAlbumListSuccess(List<AlbumBean> albumList, PlanBean planBean) {
                // The old list is kept before albums is replaced so the comparison sees the
                // previous load. The field is swapped for the new list, never edited in place.
                List<AlbumBean> previous = albums;
                albums = albumList;
                boolean newAlbum = false;
                // Ids are compared with equals for every pair, so the cost grows with the old
                // count times the new count. With old a and b and new a, b and c, only c goes to
                // onAlbumUpdate and noNewAlbum is skipped. With new a alone, noNewAlbum is called,
                // because removed albums are not reported.
                for (AlbumBean album : albumList) {
                    boolean known = false;
                    for (AlbumBean old : previous) {
                        if (old.getId().equals(album.getId())) {
                            known = true;
                        }
                    }
                    // An empty previous list counts every album as known, so an empty reply
                    // followed by a full one also reports no new album.
                    if (!previous.isEmpty() && !known) {
                        newAlbum = true;
                        callBack.onAlbumUpdate(album);
                    }
                }
                if (!newAlbum) {
                    callBack.noNewAlbum();
                }
            }

            @Override
            public void onSuccess() {
                AlbumListenerNotifier.notifySuccess(this);
            }

            @Override
            public void onFailure(String message) {
                AlbumListenerNotifier.notifyFailure(this, message);
            }

            @Override
            public void onFailureException(String message) {
                AlbumListenerNotifier.notifyFailureException(this, message);
            }

            @Override
            public void onPhotoListSuccess(List<MediaBean> fileList, TeamBean teamBean, String albumId, boolean subscribedGallery, boolean isRefresh) {
                AlbumListenerNotifier.notifyPhotoListSuccess(this, fileList, teamBean, albumId, subscribedGallery, isRefresh);
            }

            @Override
            public void onAddAlbumSuccess(AlbumBean albumBean) {
                AlbumListenerNotifier.notifyAddAlbumSuccess(this, albumBean);
            }

            @Override
            public void onDeleteAlbumSuccess(String albumId) {
                AlbumListenerNotifier.notifyDeleteAlbumSuccess(this, albumId);
            }

            @Override
            public void onRenameAlbumSuccess(String albumId, String newName) {
                AlbumListenerNotifier.notifyRenameAlbumSuccess(this, albumId, newName);
            }

            @Override
            public void onUploadSuccess(ArrayList<String> idList, ArrayList<String> noPermission) {
                AlbumListenerNotifier.notifyUploadSuccess(this, idList, noPermission);
            }

            @Override
            public void onUploadVideoSuccess() {
                AlbumListenerNotifier.notifyUploadVideoSuccess(this);
            }

            @Override
            public void onSetPhotoCaptionSuccess(String fileId, String newCaption) {
                AlbumListenerNotifier.notifySetPhotoCaptionSuccess(this, fileId, newCaption);
            }
        });
    }

    /**
     * The albums of the last album list load; withPhotos keeps only those that hold a photo.
     */
    public List<IAlbumCard> getAlbums(boolean withPhotos) {
        // A new list is built on each call from the last loaded albums, and it is empty before any
        // load. With withPhotos true, an album whose getPhotos list is empty is left out; with
        // false, every album is returned in loaded order.
        List<IAlbumCard> cards = new ArrayList<>();
        for (AlbumBean album : albums) {
            if (!withPhotos || album.getPhotos().size() > 0) {
                cards.add(album);
            }
        }
        return cards;
    }
}
