/*
 * Keeps process-wide state in static fields. The Application instance is set in onCreate and
 * handed out as the app context. The sign-in token and current user stay null until their setters
 * run. Logger passes each call straight to android.util.Log.
 */
package com.talnetec.zytec;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.talnetec.zytec.model.User;

public class App extends Application {
	private static App instance;
	// Handed over by the platform sign-in, which is not part of this project.
	private static String token;
	private static User currentUser;

	@Override
	public void onCreate() {
		super.onCreate();
		// Until this runs, getAppContext returns null, so static callers that need a Context must
		// run after Application.onCreate.
		instance = this;
	}

	public static Context getAppContext() {
		return instance;
	}

	public static String getToken() {
		return token;
	}

	public static void setToken(String token) {
		App.token = token;
	}

	public static User getCurrentUser() {
		return currentUser;
	}

	public static void setCurrentUser(User currentUser) {
		App.currentUser = currentUser;
	}

	public static class Logger {
		public static void d(String tag, String msg) {
			Log.d(tag, msg);
		}

		public static void e(String tag, String msg) {
			Log.e(tag, msg);
		}

		public static void e(String tag, String msg, Throwable tr) {
			Log.e(tag, msg, tr);
		}
	}
}
