/*
 * Performs the player screens' server work: loading one player with contacts, adding a regular or
 * temporary player, editing, deleting and uploading a player photo. Each method starts an
 * asynchronous POST through the shared HttpManager and reports back only through the
 * OnPlayerListener it is given; the photo upload does this only when a cached image file exists.
 * Results therefore arrive in callbacks after the method has returned. Server failures go to
 * onFailure with the response text, and JSON parse errors go to onFailureException with the
 * exception text. Every request sends the api key, and all but the photo upload also send the
 * user_id stored in SharedPreferencesUtil, read at call time.
 */
package com.norsatia.sportTeamApp.player.model;

import android.graphics.Bitmap;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.ContactBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.ContactJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.PlayerJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so one instance can serve any number of calls; each result comes from the
 * callback of the request that produced it.
 */
public class PlayerModelImpl implements PlayerModel {

    /**
     * 添加
     */
    @Override
    public void addPlayer(final PlayerBean playerBean, final String teamadmin, final String player, final String notifyPlayer, final String teamId,final String isStaff, final OnPlayerListener listener) {

        // Success ignores the response body and only calls onAddSuccess. The current user id is
        // sent both as user_id and as invited_by_user_id, and the teamadmin, player and
        // notifyPlayer strings are forwarded unchanged.
        HttpManager.getInstance().asyncPost(Conf.ADD_PLAYER_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isJSONObject) {
                listener.onAddSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isJSONObject) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "invited_by_user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                , "team_id", teamId
                , "name", playerBean.getName()
                , "email", playerBean.getEmail()
                , "phone", playerBean.getPhone()
                , "contact_name", playerBean.getContactName()
                , "team_admin", teamadmin
                , "is_player", player
                , "position", playerBean.getPosition()
                , "jersey_number", playerBean.getJersey()
                , "send_invite", notifyPlayer);

    }

    /**
     * 添加临时球员
     */
    @Override
    public void addTemporaryPlayer(final PlayerBean playerBean,final OnPlayerListener listener) {
        // Unlike addPlayer, this parses the reply and returns the created player from
        // payload.Player through onSuccess(PlayerBean). The team comes from the bean rather than a
        // parameter, and a missing sport position id is sent as "0".
        HttpManager.getInstance().asyncPost(Conf.ADD_TEMPORARY_PLAYER_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isJSONObject) {
                try {
                    // A null or empty body triggers no callback at all.
                    if (result != null && result.length() > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        PlayerBean addedPlayer = PlayerJsonUtils.initFromJsonObject(jsonObject.getJSONObject("payload").getJSONObject("Player"));
                        listener.onSuccess(addedPlayer);

                    }
                } catch (JSONException e) {
                    Log.e("parse player and contact json", e.toString());
                    e.printStackTrace();
                    // Parse errors are reported through onFailureException with the exception
                    // text, kept apart from server failures, which go to onFailure.
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isJSONObject) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", playerBean.getTeamId()
                ,"name",playerBean.getName()
                ,"position",playerBean.getPosition()
                ,"jersey_number",playerBean.getJersey()
                ,"sport_position_id",playerBean.getSportPositionId() != null ? playerBean.getSportPositionId() : "0");
    }

    /**
     * 删除
     */
    @Override
    public void deletePlayer(final String id, final OnPlayerListener listener) {

        // Success ignores the body and calls onDeleteSuccess; only the player id identifies the
        // record.
        HttpManager.getInstance().asyncPost(Conf.DELETE_PLAYER_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isJSONObject) {
                listener.onDeleteSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isJSONObject) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "player_id", id);
    }

    /**
     * 编辑
     */
    @Override
    public void editPlayer(final PlayerBean info, final OnPlayerListener listener) {
        // Sends the full editable profile and calls onEditSuccess on success, ignoring the body.
        // Booleans become "1" or "0", but the privacy fields are inverted: an email marked visible
        // sends private_email "0" and a hidden one sends "1". Country and state ids are sent as
        // their decimal text.
        HttpManager.getInstance().asyncPost(Conf.EDIT_PLAYER_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isJSONObject) {
                listener.onEditSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isJSONObject) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "id", info.getId(),
                "name", info.getName(),
                "email", info.getEmail(),
                "phone", info.getPhone(),
                "position", info.getPosition(),
                "jersey_number", info.getJersey(),
                "address", info.getAddress(),
                "city", info.getCity(),
                "zip", info.getZip(),
                "country", String.valueOf(info.getCountryId()),
                "state", String.valueOf(info.getStateId()),
                "is_player", info.getIsPlayer() ? "1" : "0",
                "private_email", info.getEmailVisible() ? "0" : "1",
                "private_phone", info.getPhoneVisible() ? "0" : "1",
                "private_address", info.getAddressVisible() ? "0" : "1",
                "team_admin", info.isPlayerIsTeamAdmin() ? "1":"0"
        );
    }

    /**
     * 编辑球衣号、位置
     */
    @Override
    public void editPlayerJerseyAndPosition(final PlayerBean info, final OnPlayerListener listener) {
        // Posts to the same edit endpoint as editPlayer but with only name, position, jersey and
        // sport position, and a missing sport position is sent as "0". Success calls the
        // no-argument onSuccess instead of onEditSuccess, so a listener can tell the two edits
        // apart.
        HttpManager.getInstance().asyncPost(Conf.EDIT_PLAYER_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isJSONObject) {
                listener.onSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isJSONObject) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "id", info.getId(),
                "name", info.getName(),
                "position", info.getPosition(),
                "jersey_number", info.getJersey(),
                "sport_position_id",info.getSportPositionId() != null ? info.getSportPositionId() : "0"
        );
    }

    /**
     * 查看
     */
    @Override
    public void loadPlayerDetail(String id,boolean isAdmin,boolean isCache,final OnPlayerListener listener) {
        // The second and third parameters and the id are passed to asyncPost positionally, in the
        // order received, besides the player_id field.
        HttpManager.getInstance().asyncPost(Conf.GET_PLAYER_URL,isAdmin,isCache,id, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isJSONObject) {
                try {
                    if (result != null && result.length() > 0) {
                        JSONObject jsonObjectResult = new JSONObject(result);

                        PlayerBean info = new PlayerBean();
                        // payload is an array and only its first element is read; an empty array
                        // throws JSONException and ends in onFailureException.
                        JSONArray payload = jsonObjectResult.getJSONArray("payload");
                        JSONObject playerObj = payload.getJSONObject(0);
                        info = PlayerJsonUtils.initFromKeyValue(playerObj);

                        String position = "";
                        boolean hasRecommended = false;
                        List<ContactBean> recommendedDatas = null;
                        // RecommendedContacts is optional. When it is present, its position string
                        // and contacts are read, and a present object missing either key throws
                        // JSONException.
                        if(jsonObjectResult.getJSONArray("payload").getJSONObject(0).has("RecommendedContacts")) {
                            JSONObject recommendedObj = jsonObjectResult.getJSONArray("payload").getJSONObject(0).getJSONObject("RecommendedContacts");
                            position = recommendedObj.getString("position");
                            recommendedDatas = ContactJsonUtils.initFromJsonArray(recommendedObj.getJSONArray("contacts"));
                            hasRecommended = true;

                        }

                        List<ContactBean> resultDatas = new ArrayList<ContactBean>();
                        // Contacts is required; its absence fails the whole load even when the
                        // player itself parsed.
                        JSONArray contacts = jsonObjectResult.getJSONArray("payload").getJSONObject(0).getJSONArray("Contacts");
                        List<ContactBean> datas = ContactJsonUtils.initFromJsonArray(contacts);
                        if(hasRecommended) {
                            // Recommended contacts go before or after the regular ones; any other position leaves the list as is
                            if(position.equalsIgnoreCase("top")) {
                                // Example: recommended [R1] and contacts [C1, C2] give [R1, C1,
                                // C2]; the match ignores case, so "TOP" also works.
                                for(int i=0;i< recommendedDatas.size();i++) {
                                    resultDatas.add(recommendedDatas.get(i));
                                }
                                for(int j=0;j< datas.size();j++) {
                                    resultDatas.add(datas.get(j));
                                }
                                datas = resultDatas;
                            } else if(position.equalsIgnoreCase("bottom")) {
                                // The same inputs give [C1, C2, R1].
                                for(int j=0;j< datas.size();j++) {
                                    resultDatas.add(datas.get(j));
                                }
                                for(int i=0;i< recommendedDatas.size();i++) {
                                    resultDatas.add(recommendedDatas.get(i));
                                }
                                datas = resultDatas;
                            }

                        }


                        // The listener gets the parsed player and the contacts after merging; with
                        // no recommended block this is just the Contacts array.
                        listener.onSuccess(info, datas);

                    }
                } catch (JSONException e) {
                    Log.e("parse player and contact json", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isJSONObject) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "player_id",id);

    }

    /**
     * 保存球员头像
     */
    @Override
    public void savePlayerImage(final String id, final OnPlayerListener listener) {

        // The cached file name is built from the player id, e.g. id 42 gives UserIcon_42.png under
        // the cache image path. The same name is used to look up the bitmap.
        String fileName = "UserIcon_" + id + ".png";
        File file = new File(Global.getInstance().getCacheImagePath(), fileName);
        final Bitmap bitmap = DownloadImageManager.getInstance().getBitmap(fileName);
        // Nothing is uploaded and no callback fires unless the cached file already exists.
        if (file.exists()) {
            try {

                ByteArrayOutputStream baos = null;
                baos = new ByteArrayOutputStream();
                // The bitmap is re-encoded as PNG and written over the cached file, and the same
                // bytes are then Base64-encoded for upload, so the stored file and the uploaded
                // image match.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                FileOutputStream fos = new FileOutputStream(file);
                fos.write(baos.toByteArray());
                fos.close();

                // Base64.DEFAULT inserts line breaks into the text, and the image field carries it
                // as produced.
                String image = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

                HttpManager.getInstance().asyncPost(Conf.IMAGE_UPLOAD_URL, new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean isJSONObject) {
                        // Success ignores the body and calls onUploadSuccess.
                        listener.onUploadSuccess();
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean isJSONObject) {
                        Log.e("onFail", "result=" + result);
                        listener.onFailure(result);
                    }
                }, "api_key", Conf.API_KEY,
                        "type", "player",
                        "type_id", id,
                        "image", image);

            } catch (OutOfMemoryError e) {
                // Out-of-memory and other exceptions are only logged here; the listener is not
                // told, so the caller gets no callback in that case.
                Log.e("error", "out of memory");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
