/*
 * Shows a grid filled by GalleryGridAdapter. The fragment manager captured in onCreateView is
 * handed to the adapter in onStart, so view creation must run first, which the fragment lifecycle
 * provides.
 */
package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import net.caldetra.mea.GA;
import net.caldetra.mea.Main;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.view.adapter.GalleryGridAdapter;

public class GalleryFragment extends MeaFragment implements IView {

	private static final String TAG = "Mea GalleryFragment";
	private FragmentManager fragmentManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		// Kept in a field because onStart needs it to build the adapter.
		fragmentManager = getFragmentManager();
		LinearLayout view = (LinearLayout) inflater.inflate(R.layout.gallery, container, false);
		return view;
	}

	@Override
	public void onStart() {
		GA.getInstance().trackScreen("Gallery Screen", getActivity().getApplicationContext());
		setTitle(R.string.gallery);
		
		// A new adapter is built on every start and is bound to the application context rather
		// than the activity.
		GridView galleryGrid = (GridView) getActivity().findViewById(R.id.galleryGridView);
		galleryGrid.setAdapter(new GalleryGridAdapter(Main.getAppContext(), fragmentManager));

		super.onStart();
	}

	/**
	 * Only logs; the grid gets fresh content by receiving a new adapter in onStart.
	 */
	@Override
	public void updateView() {
		Log.d(TAG, "updateView");
	}
}
