/*
 * Carries one TelephonyManager call state value from PhoneBroadcastReceiver to EventBus
 * subscribers.
 */
package com.norsatia.sportTeamApp.service;

public class PhoneStateEvent {
    private int state;

    public PhoneStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
