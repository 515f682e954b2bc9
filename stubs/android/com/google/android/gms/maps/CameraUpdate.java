// Stand-in for com.google.android.gms.maps.CameraUpdate of Google Play services (no registry serves it):
// the type CameraUpdateFactory hands to GoogleMap; it carries nothing, as there is no map here.
package com.google.android.gms.maps;

public final class CameraUpdate {

	CameraUpdate() {
	}
}
