/*
 * Application base whose onCreate publishes the application context statically and installs a
 * process-wide uncaught exception handler supplied by the subclass. It then opens the private
 * "norsatia" preferences and initializes Intercom from Conf. applicationContext has to be assigned
 * first, because the handler is constructed with it.
 */
package com.norsatia.sportTeamApp.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.exception.BaseExceptionHandler;
import com.norsatia.sportTeamApp.exception.LocalExceptionHandler;

import io.intercom.android.sdk.Intercom;

public abstract class BaseApplication extends Application {

	public static final String SP_NAME = "norsatia";


	public SharedPreferences sharereferences;

	/**
	 * Null until onCreate runs; getContext returns this same value.
	 */
	public static Context applicationContext = null;

    public static Context getContext() {
        return applicationContext;
    }

	@Override
	public void onCreate() {
		super.onCreate();

		applicationContext = getApplicationContext();

		initExceptionHandler();

		sharereferences = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

		String api_key = Conf.INTERCOM_API_KEY;

		String app_id = Conf.INTERCOM_APP_ID;
		Log.e("intercom app id", app_id);

		Intercom.initialize(this, api_key, app_id);
	}

	private void initExceptionHandler() {

		// The subclass getter is called twice here; when it returns a fresh handler on each call,
		// the handler installed is the second one.
		if (getDefaultUncaughtExceptionHandler() == null) {
			Thread.setDefaultUncaughtExceptionHandler(new LocalExceptionHandler(applicationContext));
		} else {
			Thread.setDefaultUncaughtExceptionHandler(getDefaultUncaughtExceptionHandler());
		}
	}

	public abstract BaseExceptionHandler getDefaultUncaughtExceptionHandler();

}
