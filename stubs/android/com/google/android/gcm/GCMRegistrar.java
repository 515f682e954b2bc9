// Stand-in for com.google.android.gcm.GCMRegistrar of the Google Cloud Messaging client (push service, no registry
// serves it): the device counts as registered and hands out one fixed registration id.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

	public static final String REGISTRATION_ID = "mea-stand-in-registration-id";

	public static String getRegistrationId(Context context) {
		return REGISTRATION_ID;
	}
}
