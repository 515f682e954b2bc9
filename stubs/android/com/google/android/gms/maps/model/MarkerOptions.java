// Stand-in for com.google.android.gms.maps.model.MarkerOptions of Google Play services (no registry serves it):
// the position and title of a map marker.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	private LatLng position;
	private String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}
}
