/*
 * Screen that shows and edits one team's notification preferences. onFirstResume reads the
 * TeamBean extra, sets up the list and adapter, and loads the settings for the team's id; the
 * loaded list replaces settingList and is pushed to the adapter. Toggles in the adapter call back
 * into changeSetting, which updates the matching bean and refreshes the list. saveSettings
 * serializes every setting as an id with "1"/"0" flags into JSON and sends it. The saving flag
 * blocks repeat saves until the request succeeds or showMessage clears it.
 */
package com.norsatia.sportTeamApp.team.notificationSetting;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.SettingBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.OnLoadListListener;
import com.norsatia.sportTeamApp.common.OnLoadListListenerDefaults;
import com.norsatia.util.DisplayUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class NotificationSettingActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    RecyclerView settingLv;

    private RecyclerView.LayoutManager mLayoutManager;
    private NotificationPreferenceAdapter adapter;
    private SettingModelImpl mSettingModel;

    /**
     * Raw list of SettingBean, cast in changeSetting and saveSettings. A successful load replaces
     * it rather than filling it.
     */
    List settingList = new ArrayList();
    /**
     * Set from the intent in onFirstResume. Its id keys both the load and the save.
     */
    TeamBean team;

    /**
     * Updates the first bean whose id matches eventId ignoring case, setting both flags, then
     * stops. For example, changeSetting("12", false, true) turns email off and push on for bean
     * "12". An unknown id changes nothing but still refreshes the list.
     */
    public void changeSetting(String eventId, boolean isEmailNotification, boolean isPushNotification) {
        for (SettingBean settingBean : (List<SettingBean>) settingList) {
            if (settingBean.getId().equalsIgnoreCase(eventId)) {
                settingBean.setEmailNotification(isEmailNotification);
                settingBean.setPushNotification(isPushNotification);
                break;
            }
        }
        updateUI();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSettingModel = new SettingModelImpl();
    }

    @Override
    protected void onFirstResume() {
        // The extra must be present, because team is dereferenced below and in saveSettings.
        team = (TeamBean) getIntent().getSerializableExtra("teamBean");
        mLayoutManager = new LinearLayoutManager(this);
        settingLv.setLayoutManager(mLayoutManager);
        // One dp of spacing between rows, converted to pixels for the decoration.
        int itemSpace = DisplayUtil.dip2px(this, 1);
        settingLv.addItemDecoration(new GridSpacingItemDecoration(1, itemSpace, false));
        OverScrollDecoratorHelper.setUpOverScroll(
                settingLv, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        // Created with the still-empty initial list. Later data reaches the adapter only through
        // refreshDatas in updateUI.
        adapter = new NotificationPreferenceAdapter(settingList, this, new int[]{R.layout.multi_setting_item, R.layout.setting_item});
        settingLv.setAdapter(adapter);
        // Fans get no email column, so its header is hidden. The view may be absent from the
        // layout, hence the null check.
        if (team.isTeamFan()) {
            if (findViewById(R.id.tv_email) != null) {
                findViewById(R.id.tv_email).setVisibility(View.GONE);
            }
        }
        // The wait dialog is dismissed in onSuccess(List) and in onFailureException.
        showWaitDialog(getString(R.string.common_loading), true, 1);
        mSettingModel.getSettings(team.getId(), false, true, new OnLoadListListener() {
            @Override
            public void onSuccess() {
                OnLoadListListenerDefaults.onSuccess(this);
            }

            @Override
            public void onSuccess(List datas) {
                dismissDialog();
                // The loaded list becomes the activity's list, which changeSetting and
                // saveSettings then work on.
                settingList = datas;
                updateUI();
            }

            @Override
            public void onSuccess(List datas, boolean hasMorePage) {

            }

            @Override
            public void onGetAdsSuccess(HashMap result, List adsBeans) {
                OnLoadListListenerDefaults.onGetAdsSuccess(this, result, adsBeans);
            }

            @Override
            public void onGetRemoveUrlSuccess(String removeUrl) {
                OnLoadListListenerDefaults.onGetRemoveUrlSuccess(this, removeUrl);
            }

            @Override
            public void onGetNorsatiaModuleSuccess(HashMap result) {
                OnLoadListListenerDefaults.onGetNorsatiaModuleSuccess(this, result);
            }

            @Override
            public void onFailure(String errorMessage) {
                showMessage(errorMessage);
            }

            @Override
            public void onFailureException(String message) {
                dismissDialog();
                showMessage(message);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_setting;
    }

    /**
     * Both save views lead to the same save, and the back view leaves without saving.
     */
    @OnClick({R.id.iv_back, R.id.tv_save, R.id.rlyt_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_save:
            case R.id.rlyt_save:
                saveSettings();
                break;
        }
    }

    @Override
    public void onDestroy() {
        mSettingModel = null;
        super.onDestroy();
    }

    private void updateUI() {
        adapter.refreshDatas(settingList);
    }

    /**
     * Stops early in demo mode, or if a save is already running. saving is set before the request
     * and cleared on success or through showMessage.
     */
    public void saveSettings() {
        if (checkDemoMode()) return;
        if (saving) return;
        saving = true;

        showSaveDialog(getString(R.string.common_saving), true, 1);

        // A bean with id "7", email on and push off becomes
        // {"id":"7","email_notifications":"1","push_notifications":"0"}. Gson writes the list as a
        // JSON array of such objects, with key order following HashMap iteration.
        List<HashMap<String, String>> preferenceBeans = new ArrayList<>();
        for (SettingBean bean : (List<SettingBean>) settingList) {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", bean.getId());
            map.put("email_notifications", bean.isEmailNotification() ? "1" : "0");
            map.put("push_notifications", bean.isPushNotification() ? "1" : "0");
            preferenceBeans.add(map);
        }
        String jsonStr = new Gson().toJson(preferenceBeans);
        mSettingModel.saveSettings(team.getId(), jsonStr, new OnLoadListListener() {
            @Override
            public void onSuccess() {
                OnLoadListListenerDefaults.onSuccess(this);
            }

            @Override
            public void onSuccess(List datas) {
                dismissDialog();
                saving = false;
                // A successful save closes the screen.
                goBack();
            }

            @Override
            public void onSuccess(List datas, boolean hasMorePage) {

            }

            @Override
            public void onGetAdsSuccess(HashMap result, List adsBeans) {
                OnLoadListListenerDefaults.onGetAdsSuccess(this, result, adsBeans);
            }

            @Override
            public void onGetRemoveUrlSuccess(String removeUrl) {
                OnLoadListListenerDefaults.onGetRemoveUrlSuccess(this, removeUrl);
            }

            @Override
            public void onGetNorsatiaModuleSuccess(HashMap result) {
                OnLoadListListenerDefaults.onGetNorsatiaModuleSuccess(this, result);
            }

            @Override
            public void onFailure(String errorMessage) {
                // showMessage clears saving, so the user can press save again after a failure.
                showMessage(errorMessage);
            }

            // Exception failures close the dialog and are reported like other failures, which
            // also clears saving.
            @Override
            public void onFailureException(String message) {
                dismissDialog();
                showMessage(message);
            }
        });
    }

    private void getNewSettings() {

    }

    /**
     * Clears saving first, so every reported failure re-enables saving. Load failures also come
     * here, while saving is already false.
     */
    public void showMessage(String msg) {
        saving = false;
        showAlertDialog(null, msg, new String[]{getString(R.string.common_ok)}, true, true, null);
    }
}
