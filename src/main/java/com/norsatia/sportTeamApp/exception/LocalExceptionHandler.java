/*
 * Handles a throwable by reporting it in three ways, then stopping the GPS service. A background
 * thread with its own Looper shows a toast, stores a crash flag and the stack trace in shared
 * preferences, and records the throwable with Crashlytics. Meanwhile the calling thread appends
 * the stack trace to a crash log file. The constructor's context serves both the toast and the
 * cache directory lookup.
 */
package com.norsatia.sportTeamApp.exception;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.geofence.service.GPSService;
import com.norsatia.sportTeamApp.util.FileUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;

public class LocalExceptionHandler extends BaseExceptionHandler {

	private Context context;

	public LocalExceptionHandler(Context context) {
		this.context = context;
	}

	private void saveLog(Throwable throwable) {
		OutputStream fos = null;
		PrintStream ps = null;
		try {
			// The log lives at the disk cache dir plus /log/crash.log; missing parent directories
			// are created before the file on first use.
			File errorFile = new File(FileUtil.getDiskCacheDir(context)+ "/log/" + "crash.log");
			if (!errorFile.exists()) {
				errorFile.getParentFile().mkdirs();
				errorFile.createNewFile();
			}
			Log.e("errorFile", "=" + errorFile);
			// Append mode keeps earlier crashes, each preceded by a timestamped separator line.
			fos = new FileOutputStream(errorFile, true);
			fos.write(("\n\n------error seperator  "+ dateFormat.format(new Date()) + "------\n\n").getBytes());
			Log.e("error", "="+android.util.Log.getStackTraceString(throwable));
			ps = new PrintStream(fos);
			throwable.printStackTrace(ps);
			ps.flush();
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 自定义错误处理
	 * 
	 * @param throwable
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	@Override
	public boolean exceptionHandle(final Throwable throwable) {
		// Returning false for null tells the caller that nothing was handled.
		if (throwable == null) {
			return false;
		}
		new Thread() {
			@Override
			public void run() {
				// A Toast needs a Looper on the thread that shows it, so one is prepared here.
				// loop() then keeps this thread alive so the toast can be displayed.
				Looper.prepare();
				Toast.makeText(context, "Recovery from error", Toast.LENGTH_LONG).show();
				SharedPreferencesUtil.getInstance().putBoolean("crash", true);
				SharedPreferencesUtil.getInstance().putString("crash_log", android.util.Log.getStackTraceString(throwable));
				FirebaseCrashlytics.getInstance().recordException(throwable);
				Looper.loop();
			}
		}.start();
		// This runs on the calling thread, possibly while the reporting thread is still working.
		saveLog(throwable);
		GPSService.stoptService(LocalApplication.getInstance());
		return true;
	}

}
