/*
 * Shows one photo with its name in a zoomable landscape view, and uses the accelerometer to switch
 * between landscape and reverse landscape or to close the screen. The photo and name come through
 * static fields read once in onCreate. The sensor listener is built in onCreate, registered in
 * onResume and removed in onPause, so readings arrive only while the activity is in the
 * foreground.
 */
package net.caldetra.mea.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import com.polites.android.GestureImageView;

import net.caldetra.mea.qlik.R;

public class GalleryDetailLandscapeActivity extends Activity
{
	protected static final String	TAG				= "GalleryDetailLandscapeActivity";

	private SensorManager			mSensorManager;
	private Sensor					mAccelerometer;
	/**
	 * Read once in onCreate; when photo is null, neither the image nor this name is shown.
	 */
	public static String			photoName;
	public static Bitmap			photo;
	private SensorEventListener		mSensorEventListener;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_details_landscape);

		GestureImageView imageView = (GestureImageView) findViewById(R.id.ivPhotolandscape);

		if (photo != null)
		{
			if (imageView != null)
				imageView.setImageBitmap(photo);
			final TextView tvPhotoName = (TextView) findViewById(R.id.tvPhotoNameLandscape);
			tvPhotoName.setText(photoName);
		}

		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		mSensorEventListener = new SensorEventListener()
		{
			@Override
			public void onSensorChanged(SensorEvent event)
			{
				float x = event.values[0];
				float y = event.values[1];
				float z = event.values[2];
				// Example: x=-9, y=1, z=2 picks reverse landscape, and x=9 picks landscape; y is
				// compared without abs, so a negative y never blocks these branches.
				if (Math.abs(x) > y && Math.abs(x) > Math.abs(z) && x < 0)
				{
					GalleryDetailLandscapeActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				}
				if (Math.abs(x) > y && Math.abs(x) > Math.abs(z) && x >= 0)
				{
					GalleryDetailLandscapeActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				// device held upright again: leave the landscape view
				if (y > Math.abs(x) && y > Math.abs(z))
				{
					finish();
				}
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracyLevel)
			{
			}
		};
	}

	public void onResume()
	{
		super.onResume();
		// Registered here and removed in onPause, so the accelerometer is sampled only while the
		// activity is visible.
		mSensorManager.registerListener(mSensorEventListener, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
	}

	public void onPause()
	{
		super.onPause();
		mSensorManager.unregisterListener(mSensorEventListener);
	}

}
