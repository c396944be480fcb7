/*
 * Stand-in for the analytics library's EasyTracker, for builds and runs where the library can't be
 * had. It records nothing and sends nothing anywhere; an event is at most a log line.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {

	private static final EasyTracker instance = new EasyTracker();

	public static EasyTracker getInstance(Context context) {
		return instance;
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}

	public void send(Map<String, String> params) {
		Log.d("EasyTracker", "not sent: " + params);
	}
}
