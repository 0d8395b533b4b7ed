/*
 * Logs each received broadcast and the current telephony call state. It then publishes that state
 * on the default EventBus as a PhoneStateEvent so subscribers can react to calls.
 */
package com.norsatia.sportTeamApp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.norsatia.common.utilities.Log;

import org.greenrobot.eventbus.EventBus;

public class PhoneBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("PhoneBroadcastReceiver", "data: " + (intent !=null ? intent.getData() : "null"));
        Log.i("PhoneBroadcastReceiver", "action: " + (intent !=null ? intent.getAction() : "null"));

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The switch only logs: idle, off-hook and ringing each get a message, and ringing also
        // logs the incoming number extra.
        switch (tm.getCallState()) {
            case TelephonyManager.CALL_STATE_IDLE:
                Log.i("PhoneBroadcastReceiver", "hang out the call ");
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.i("PhoneBroadcastReceiver", "pick up the call ");
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Log.i("PhoneBroadcastReceiver", "RINGING :" + intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
                break;

        }
        // getCallState is queried again here, so the posted value is the state at posting time,
        // which may differ from the one logged above.
        EventBus.getDefault().post(new PhoneStateEvent(tm.getCallState()));
    }
}
