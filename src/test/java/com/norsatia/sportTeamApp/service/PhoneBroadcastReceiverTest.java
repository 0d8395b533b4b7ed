/*
 * Checks that PhoneBroadcastReceiver, given a phone-state broadcast, reads the call state from
 * TelephonyManager and posts it as a PhoneStateEvent on the default EventBus. The test subscribes
 * itself only around onReceive and keeps the delivered event in a field for the assertion.
 */
package com.norsatia.sportTeamApp.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneBroadcastReceiverTest {
    /**
     * This stays null unless an event is delivered, and in that case the assertion throws a
     * NullPointerException.
     */
    private PhoneStateEvent received;

    /**
     * With no threadMode given, EventBus delivers on the posting thread, so the field is set
     * before onReceive returns.
     */
    @Subscribe
    public void onPhoneState(PhoneStateEvent event) {
        received = event;
    }

    @Test
    public void aRingingPhonePostsItsCallState() {
        Context context = RuntimeEnvironment.getApplication();
        // The shadow's call state is what the receiver reads, since the broadcast intent carries
        // no state extra.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        EventBus.getDefault().register(this);
        try {
            new PhoneBroadcastReceiver().onReceive(context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        } finally {
            // Unregistering in finally keeps this test off the shared default bus even if
            // onReceive throws.
            EventBus.getDefault().unregister(this);
        }
        assertEquals(TelephonyManager.CALL_STATE_RINGING, received.getState());
    }
}
