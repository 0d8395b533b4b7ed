/*
 * On a Firebase instance ID token refresh, stores the new token under "regid" in shared
 * preferences, then asks DeviceUtil to save the device info.
 */
package com.norsatia.sportTeamApp.service;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.util.DeviceUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.i("onTokenRefresh", "token refreshed");
        // The token is written first, so the preference already holds the new value when
        // saveDeviceInfo runs.
        SharedPreferencesUtil.getInstance().putString("regid", token);
        DeviceUtil.getInstance().saveDeviceInfo();
    }

}
