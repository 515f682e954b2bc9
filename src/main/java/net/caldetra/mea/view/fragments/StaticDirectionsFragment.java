/*
 * Shows a directions screen with fixed HTML text and three tappable rows. The first opens a maps
 * app on a fixed coordinate labelled with the address text, the second opens the dialer with a
 * fixed number, and the third opens a web address. Views are found through the activity in
 * onStart, after onCreateView has inflated the layout, and the listeners are set up there on each
 * start.
 */
package net.caldetra.mea.view.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.qlik.R;

public class StaticDirectionsFragment extends MeaFragment implements IView {

	final String TEL_NUMBER = "+4969230003";
	final LatLng ADDRESS = new LatLng(50.111992, 8.652248);

	/**
	 * Set in onStart and later used as the pin label in the map URI.
	 */
	String destination;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.static_directions, container,false);
	}

	@Override
	public void onStart() {
		//Google Analytics
		GA.getInstance().trackScreen("Directions Screen", this.getActivity().getApplicationContext());

		// Parsing as HTML and calling toString keeps only the text, so no markup ends up in the
		// URI label.
		destination = Html.fromHtml(mResources.getString(R.string.directionsAddressText)).toString();

		this.setTitle(R.string.directions);

		TextView textTv =(TextView)this.getActivity().findViewById(R.id.directionsDescription);
		textTv.setText(Html.fromHtml(mResources.getString(R.string.directions_text)));

		LinearLayout startNavigation = (LinearLayout)this.getActivity().findViewById(R.id.directionsNavigate);
		startNavigation.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {

				if(ADDRESS != null){
					// Create a Uri from an intent string. Use the result to create an Intent.
					String latitude = Double.toString(ADDRESS.latitude);
					String longitude = Double.toString(ADDRESS.longitude);
					// With latitude A, longitude B and label L, the result is
					// geo:A,B;u=200?q=A,B(L); the q part places a labelled pin at the same point
					// the map centers on.
					String intentString = "geo:" + latitude + "," + longitude + ";u=200?q="+ latitude + "," + longitude + "(" + destination + ")";
					Uri gmmIntentUri = Uri.parse(intentString);
					// Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
					Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
					// Attempt to start an activity that can handle the Intent
					if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
						startActivity(mapIntent);
					} else {
						displayStatusMessage("Keine Maps App installiert");
					}
				}
			}
		});
		LinearLayout callTaxi = (LinearLayout)this.getActivity().findViewById(R.id.directionsTaxi);
		callTaxi.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only fills in the number in the dialer; the user still has to start
				// the call.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + TEL_NUMBER));
				if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
					startActivity(intent);
				} else {
					displayStatusMessage("Keine Telefon App installiert");
				}
			}
		});

		LinearLayout plan = (LinearLayout)this.getActivity().findViewById(R.id.directionsPlanButton);
		plan.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {

				String url = "http://www.venue.example/media/site-plan.ashx";
				// The URL opens in whatever app handles ACTION_VIEW for it.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});
		super.onStart();
	}

	@Override
	public void updateView() { }

}
