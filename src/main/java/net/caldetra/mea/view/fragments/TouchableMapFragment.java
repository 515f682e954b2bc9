package net.caldetra.mea.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * A map fragment that tells its {@link OnTouchListener} when the map is touched, so that
 * {@link DirectionsFragment} can keep its ScrollView from taking the map's gestures.
 */
public class TouchableMapFragment extends SupportMapFragment {

	private OnTouchListener mListener;

	public interface OnTouchListener {
		public void onTouch();
	}

	public void setListener(OnTouchListener listener) {
		mListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View map = super.onCreateView(inflater, container, savedInstanceState);
		TouchableWrapper wrapper = new TouchableWrapper(getActivity());
		wrapper.addView(map);
		return wrapper;
	}

	private class TouchableWrapper extends FrameLayout {

		public TouchableWrapper(Context context) {
			super(context);
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent event) {
			if (mListener != null) {
				mListener.onTouch();
			}
			return super.dispatchTouchEvent(event);
		}
	}
}
