/*
 * Saves the application context in a static field when the process starts, so code that has no
 * Context can fetch it.
 */
package net.caldetra.mea;

import android.app.Application;
import android.content.Context;

public class Main extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		Main.context = getApplicationContext();
	}

	public static Context getAppContext() {
		return Main.context;
	}

}
