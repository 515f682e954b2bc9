// Stand-in for com.google.android.gms.maps.GoogleMap of Google Play services (no registry serves it):
// the calls DirectionsFragment makes on the map; there is no map service here, so they do nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

	GoogleMap() {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void addMarker(MarkerOptions options) {
	}

	public void moveCamera(CameraUpdate update) {
	}

	public void animateCamera(CameraUpdate update) {
	}
}
