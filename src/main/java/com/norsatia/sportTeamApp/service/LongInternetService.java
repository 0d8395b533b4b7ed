/*
 * Background service whose handler only logs that it started; each start intent is handled on its
 * worker thread, and the service stops itself once no intents remain.
 */
package com.norsatia.sportTeamApp.service;

import android.app.IntentService;
import android.content.Intent;

import com.norsatia.common.utilities.Log;

public class LongInternetService extends IntentService {

    /**
     * If not initiate with a default constructor, the NoSuchMethodException Exception will
     * pop out.
     */
    public LongInternetService() {
        // The worker thread is named after this class's fully qualified name.
        super(LongInternetService.class.getName());
    }

    /**
     * Will be executed in a background thread, implement with sync logic...
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i("LongInternetService", "Service Started!");
    }
}
