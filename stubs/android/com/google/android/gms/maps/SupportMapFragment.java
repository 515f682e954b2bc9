// Stand-in for com.google.android.gms.maps.SupportMapFragment of Google Play services (no registry serves it):
// a support Fragment showing an empty frame where the map would be. There is no map service here, so getMap()
// answers null, as the real one does when Google Play services are missing.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(getActivity());
	}

	public final GoogleMap getMap() {
		return null;
	}
}
