/*
 * Shows a directions screen: a map centred on a fixed coordinate with a marker titled by the
 * address string resource, the address text, a button that hands that coordinate to an external
 * maps app and a button that opens the dialer with a fixed number. onCreateView reads resources,
 * the location service and the destination text, then adds a TouchableMapFragment as a child into
 * R.id.directionMap. onStart wires views and listeners and tries the map setup again. Because mMap
 * stays set after the first success, setUpMap runs at most once per fragment instance.
 */
package net.caldetra.mea.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.qlik.R;

public class DirectionsFragment extends MeaFragment implements IView{
	
    private LocationManager locationManager;
    private String destination;
    private GoogleMap mMap;
    private TouchableMapFragment mMapFragment;
    private ScrollView scrollView;
    private final float ZOOM_LEVEL = 15;
    private final String TEL_NUMBER = "01749999999";
    /**
     * Serves as both the marker position and the navigation target; this class assigns it only
     * here.
     */
    private LatLng currentAddress = new LatLng(50.111992, 8.652248); //default location
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

    	mResources = getActivity().getResources();
    	locationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
    	// Html.fromHtml drops the markup, so the marker title and geo query get plain text, while
    	// onStart shows the same resource with its styling.
    	destination = Html.fromHtml(mResources.getString(R.string.directionsAddressText)).toString();
		
		mMapFragment = new TouchableMapFragment();
	    FragmentManager fm = getChildFragmentManager();
	    FragmentTransaction transaction = fm.beginTransaction();
	    // commit() is asynchronous, so the child map fragment may have no map yet when
	    // setUpMapIfNeeded runs just below; the call in onStart covers that case.
	    transaction.add(R.id.directionMap, mMapFragment).commit();

	    setUpMapIfNeeded();	    
    	
        View linLayView = inflater.inflate(R.layout.directions, container,
            false);

        return linLayView;
    }
    
    @Override
    public void onStart(){
    	//Analytics
    	GA.getInstance().trackScreen("Directions Screen", getActivity().getApplicationContext());
    	
    	setTitle(R.string.directions);

    	// Views are found through the activity, so this relies on the inflated layout already
    	// being attached when onStart runs.
    	TextView tvDirectionAddress = (TextView) getActivity().findViewById(R.id.tvDirectionAddress);
    	tvDirectionAddress.setText(Html.fromHtml(mResources.getString(R.string.directionsAddressText)));
	    	
    	setUpMapIfNeeded();
    	
    	// Stops the enclosing ScrollView from taking touch events while the map is touched, so a
    	// vertical drag pans the map instead of scrolling the page.
    	mMapFragment.setListener(new TouchableMapFragment.OnTouchListener() {
		    @Override
		    public void onTouch() {
		    	scrollView = (ScrollView)getActivity().findViewById(R.id.svDirectionScrollView);
		    	scrollView.requestDisallowInterceptTouchEvent(true); 
		    }
		});

    	if ( !locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER )) {
    		displayStatusMessage("Kein GPS wird aktiviert");
    	} 
    	
    	//Navigation button
    	LinearLayout startNavigation = (LinearLayout) getActivity().findViewById(R.id.directionsNavigationButton);
    	startNavigation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ( currentAddress != null ) {
					String latitude = Double.toString(currentAddress.latitude);	
					String longitude = Double.toString(currentAddress.longitude);	
					// Example: with the default point the URI is
					// geo:50.111992,8.652248?q=50.111992,8.652248(destination), which asks the
					// maps app for a labelled pin at that point.
					String uriString = "geo:"+latitude+","+longitude+"?q="+latitude+","+longitude+"("+destination+")";
					Intent navigationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
		            // resolveActivity returns null when no installed app handles the geo URI, and
		            // starting the intent would then throw, so a status message is shown instead.
		            if (navigationIntent.resolveActivity(getActivity().getPackageManager()) != null) {
		        	    startActivity(navigationIntent);
		            } else {
		            	displayStatusMessage("Keine Maps App installiert");
		            }
				}
			}
		});
    	
    	//Taxi button
    	LinearLayout callTaxi = (LinearLayout) getActivity().findViewById(R.id.directionsTaxiButton);
    	callTaxi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only fills in the number in the dialer and leaves placing the call
				// to the user.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:"+TEL_NUMBER));
				startActivity(intent);
			}
		});   	
    	
        super.onStart();
    }
    
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            // Try to obtain the map from the MapFragment.
            mMap = mMapFragment.getMap();
            // Check if we were successful in obtaining the map.
            if (mMap != null) {
                setUpMap();
            }
        }
    }

    private void setUpMap() {  
        mMap.setMyLocationEnabled(true);
        
        mMap.addMarker(new MarkerOptions().position(currentAddress).title(destination));
        
        // moveCamera jumps straight to the point at zoom 15, and animateCamera then requests the
        // same zoom level.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentAddress,ZOOM_LEVEL));
        mMap.animateCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL));
        
    }
    
	/**
	 * Left empty; the screen's content comes from resources and constants.
	 */
	@Override
	public void updateView() {
		
	}
}
