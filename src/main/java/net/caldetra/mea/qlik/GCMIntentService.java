package net.caldetra.mea.qlik;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

import net.caldetra.mea.util.Log;
import net.caldetra.mea.util.StoredPreferences;
import net.caldetra.mea.view.activities.PushActivity;

/** Receives the push messages: stores the message's text and shows it in PushActivity. */
public class GCMIntentService extends GCMBaseIntentService {
	private static final String TAG = "GCMIntentService";

	@Override
	protected void onMessage(Context context, Intent intent) {
		// The message is stored before PushActivity is started, so it is in the preferences when
		// the activity opens.
		String message = intent.getStringExtra("message");
		Log.d(TAG, "onMessage: " + message);
		new StoredPreferences(context.getSharedPreferences(StoredPreferences.PREFS_NAME, Context.MODE_PRIVATE)).setPushMessage(message);
		// Starting an activity from a service's context needs FLAG_ACTIVITY_NEW_TASK.
		context.startActivity(new Intent(context, PushActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	// the registration id is read from GCMRegistrar when the app logs in or out (MainActivity.getGCMRegID)
	@Override
	protected void onRegistered(Context context, String registrationId) {
		// Only logged. Nothing is stored here.
		Log.d(TAG, "onRegistered: " + registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.d(TAG, "onUnregistered: " + registrationId);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e(TAG, "onError: " + errorId);
	}
}
