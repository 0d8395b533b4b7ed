/*
 * A base for uncaught-exception handlers: uncaughtException asks the subclass's exceptionHandle
 * first. When that returns false and an earlier default handler exists, the crash is passed on.
 * Otherwise it waits three seconds and kills the process.
 */
package com.norsatia.sportTeamApp.exception;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The app's handler for uncaught exceptions. A subclass records the crash in exceptionHandle; a
 * crash it does not handle goes on to the handler that was installed before this one.
 */
public abstract class BaseExceptionHandler implements Thread.UncaughtExceptionHandler {

	/** Time stamp format for the crash log. */
	protected final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

	/**
	 * Captured when the handler is constructed, which is before it can be installed as the
	 * default, so it holds the handler that was in place before.
	 */
	private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

	/**
	 * @return true when the crash was handled (recorded); the process then ends.
	 */
	public abstract boolean exceptionHandle(Throwable throwable);

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		// Unhandled with a previous handler: that handler takes over and this one returns.
		// Unhandled with none: the code falls through to the same wait and kill as a handled
		// crash.
		if (!exceptionHandle(throwable) && previousHandler != null) {
			previousHandler.uncaughtException(thread, throwable);
			return;
		}
		// Leaves time for the subclass's toast and preference writes before the process ends.
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Ends this app's own process by its pid.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
