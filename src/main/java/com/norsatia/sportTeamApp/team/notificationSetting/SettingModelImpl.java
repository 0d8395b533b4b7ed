package com.norsatia.sportTeamApp.team.notificationSetting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.SettingBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.OnLoadListListener;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads and saves a team's notification preferences for the current user.
 */
public class SettingModelImpl {

    /**
     * Each entry of payload.preferences becomes one row: {id, name, type, push_notifications} and,
     * for events that can also be e-mailed, email_notifications. Flags are "1" or "0". A row
     * without an e-mail flag is shown with the push switch only.
     */
    public void getSettings(String teamId, boolean showProgress, boolean useCache, OnLoadListListener listener) {
        HttpManager.getInstance().asyncPost(Conf.NOTIFICATION_SETTING_URL, showProgress, useCache, teamId, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                try {
                    if (result != null && result.length() > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray array = jsonObject.getJSONObject("payload").getJSONArray("preferences");
                        List<SettingBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            SettingBean bean = new SettingBean();
                            bean.setId(item.getString("id"));
                            bean.setName(item.getString("name"));
                            bean.setType(item.has("type") ? item.getString("type") : "");
                            bean.setPushNotification("1".equals(item.getString("push_notifications")));
                            if (item.has("email_notifications")) {
                                bean.setEmailNotification("1".equals(item.getString("email_notifications")));
                                bean.setItemType(NotificationPreferenceAdapter.EMAIL_AND_PUSH_NOTIFICATION);
                            } else {
                                bean.setItemType(NotificationPreferenceAdapter.PUSH_NOTIFICATION);
                            }
                            list.add(bean);
                        }
                        listener.onSuccess(list);
                    }
                } catch (JSONException e) {
                    Log.e("parse notification setting json", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", teamId);
    }

    /**
     * preferences is the JSON array built by the screen, one {id, email_notifications,
     * push_notifications} object per row. Success is reported as an empty list.
     */
    public void saveSettings(String teamId, String preferences, OnLoadListListener listener) {
        HttpManager.getInstance().asyncPost(Conf.CHANGE_SETTING_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                listener.onSuccess(new ArrayList<SettingBean>());
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", teamId, "preferences", preferences);
    }
}
