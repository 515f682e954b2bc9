package net.caldetra.mea;

import android.content.Context;

import net.caldetra.mea.util.Log;

/**
 * Stand-in for the analytics service (Google Analytics screen tracking), which is not rebuilt here:
 * it only logs the screen that would be tracked.
 */
public class GA {

	private static final String TAG = "Mea GA";
	private static GA instance;

	public static GA getInstance() {
		if (instance == null) {
			instance = new GA();
		}
		return instance;
	}

	private GA() {

	}

	public void trackScreen(String screenName, Context context) {
		Log.d(TAG, "Screen: " + screenName);
	}

}
