/*
 * Keeps the education token in the private "teaching" preferences. getToken returns null until
 * saveToken runs, and saveToken(null) removes the key.
 */
package com.talnetec.zytec.ui.teaching.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnetec.zytec.App;

/**
 * 教务登录信息
 */
public class TeachingPreference {
	private static final String KEY_TOKEN = "token";

	private static SharedPreferences preferences() {
		return App.getAppContext().getSharedPreferences("teaching", Context.MODE_PRIVATE);
	}

	public static String getToken() {
		return preferences().getString(KEY_TOKEN, null);
	}

	public static void saveToken(String token) {
		preferences().edit().putString(KEY_TOKEN, token).apply();
	}
}
