package net.caldetra.mea.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.IOException;

/** Reads the picture the user picked in the gallery (ACTION_PICK result). */
public class Gallery {

	private static final String TAG = "Gallery";

	private Context context;

	public Gallery(Context context) {
		this.context = context;
	}

	/** The picked picture, or null when nothing was picked or it can not be read. */
	public Bitmap loadBitmap(Intent intent) {
		if (intent == null || intent.getData() == null) {
			return null;
		}
		try {
			return MediaStore.Images.Media.getBitmap(context.getContentResolver(), intent.getData());
		} catch (IOException e) {
			Log.e(TAG, "Can not load picked image: " + e.getMessage());
			return null;
		}
	}

}
