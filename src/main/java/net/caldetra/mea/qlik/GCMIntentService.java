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
		String message = intent.getStringExtra("message");
		Log.d(TAG, "onMessage: " + message);
		new StoredPreferences(context.getSharedPreferences(StoredPreferences.PREFS_NAME, 0)).setPushMessage(message);
		context.startActivity(new Intent(context, PushActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
