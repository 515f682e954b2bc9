// Stand-in for com.google.android.gcm.GCMBaseIntentService of the Google Cloud Messaging client (push service, no
// registry serves it): the push service starts the app's service with each message, which is handed to onMessage.
// onRegistered, onUnregistered and onError complete the callbacks a subclass implements; this stand-in registers
// through GCMRegistrar alone and calls none of them.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService() {
		super("GCMIntentService");
	}

	@Override
	public final void onHandleIntent(Intent intent) {
		// Unlike the real service, registration results also reach onMessage.
		onMessage(getApplicationContext(), intent);
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onError(Context context, String errorId);
}
