// Stand-in for com.google.android.gms.maps.CameraUpdateFactory of Google Play services (no registry serves it):
// the camera moves DirectionsFragment asks for; there is no map here to move.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	/**
	 * Position and zoom are dropped.
	 */
	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate();
	}

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate();
	}
}
