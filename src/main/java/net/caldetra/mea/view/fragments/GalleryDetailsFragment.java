/*
 * Shows one gallery photo in portrait inside a swipeable pager and uses the accelerometer to
 * switch to a separate landscape activity. The photo is set from outside through the public field,
 * saved as its id and reloaded from the photo DAO on recreation. onCreateView loads the bitmap and
 * builds the sensor listener; onResume registers it and onPause unregisters it, so readings arrive
 * only while the fragment is resumed. The isLandscape flag keeps the landscape activity from being
 * launched again on every reading until the device turns upright or lies flat.
 */
package net.caldetra.mea.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.model.greenDao.Photo;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.util.ImageLoader;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.view.activities.BasicActivity;
import net.caldetra.mea.view.activities.GalleryDetailLandscapeActivity;
import net.caldetra.mea.view.activities.MainActivity;
import net.caldetra.mea.view.adapter.GallerySlideAdapter;
import net.caldetra.mea.view.customViews.GalleryViewPager;

public class GalleryDetailsFragment extends MeaFragment implements IView {

	private static final String TAG = "Mea GalleryDetailsFragment";
	private static final String PHOTO_ID = "photoId";

	/**
	 * Must be set before the fragment is created fresh, since onCreateView, onStart and
	 * onSaveInstanceState dereference it.
	 */
	public Photo photo;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private SensorEventListener mSensorEventListener;
	/**
	 * Starting true means the landscape branch cannot fire until one upright or flat reading has
	 * set it false.
	 */
	private boolean isLandscape = true;
	private Bitmap bitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// recreated by the system: the photo comes back from the database
		if (savedInstanceState != null) {
			photo = mDatabase.daoSession.getPhotoDao().load(savedInstanceState.getLong(PHOTO_ID));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong(PHOTO_ID, photo.getId());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		LinearLayout view = (LinearLayout) inflater.inflate(R.layout.gallery_details_portrait, container, false);
		
		mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
    	mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    	
    	// For id 12 this reads rootDir + "/Photos/12.jpg".
    	bitmap = ImageLoader.loadBitmap(Setting.rootDir + "/Photos/" + photo.getId() + ".jpg");
		
		GalleryViewPager mViewPager = (GalleryViewPager) view.findViewById(R.id.touchImage);
		GallerySlideAdapter adapter = new GallerySlideAdapter();
		mViewPager.setAdapter(new GallerySlideAdapter());
		// Opens the pager at the position this photo has in the adapter's list.
		mViewPager.setCurrentItem(adapter.getItemIndex(this.photo));
    	mSensorEventListener = new SensorEventListener() {

			@Override
			public void onSensorChanged(SensorEvent event) {
				
				// Accelerometer axes in m/s²: x across the screen, y along it, z out of the
				// screen, with gravity dominating whichever axis points down.
				float x = event.values[0];
			    float y = event.values[1];
			    float z = event.values[2];
			    
			    if (photo != null) {
					// Sideways gravity dominates, e.g. x=9.5, y=0.5, z=1; the bitmap and name
					// travel through static fields because the intent carries no data.
					if (Math.abs(x) > y && Math.abs(x) > Math.abs(z) && !isLandscape) {
						isLandscape = true;
						GalleryDetailLandscapeActivity.photo = bitmap;
						GalleryDetailLandscapeActivity.photoName = photo.getName();
						
						Intent i = new Intent(getActivity(), GalleryDetailLandscapeActivity.class);
						startActivity(i);
					}
					// Upright when y dominates (x=0.3, y=9.7, z=1), or flat while in landscape:
					// x=1, y=1, z=9.8 gives 7.84, beating both.
					if ((y > Math.abs(x) && y > Math.abs(z)) || (Math.abs(z)*0.8 > y && Math.abs(z)*0.8 > Math.abs(x) && isLandscape)) {
						isLandscape = false;
						getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
			    }
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
				
			}
		};
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		GA.getInstance().trackScreen("Gallery Detail Screen", getActivity().getApplicationContext());
		((BasicActivity)getActivity()).setMenuEnabled(false);
		
		setTitle(photo.getName());
		enableBackButton();
	}

	@Override
	public void onResume() {
		super.onResume();
		mSensorManager.registerListener(mSensorEventListener, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops readings while hidden and re-enables the menu that onStart turned off.
		mSensorManager.unregisterListener(mSensorEventListener);
		((MainActivity) getActivity()).setMenuEnabled(true);
	}
	
	@Override
	public void updateView() {
		// Only logs; this screen has nothing for the Controller to refresh.
		Log.d(TAG, "updateView");
	}

}
