/*
 * Shows a static screen whose single button opens a fixed web page inside the app. onCreateView
 * inflates the layout, onStart wires the button, and a tap swaps a WebViewFragment into the main
 * container.
 */
package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.qlik.R;

public class FacebookFragment extends MeaFragment implements IView {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.facebook, container, false);
		return view;
	}
	
	@Override
	public void onStart() {
		GA.getInstance().trackScreen("Facebook Screen", getActivity().getApplicationContext());
		setTitle(R.string.facebook);

		// Looked up through the activity rather than the fragment's own view, so the inflated
		// layout must already be attached when onStart runs.
		LinearLayout btFacebook = (LinearLayout) getActivity().findViewById(R.id.facebookPageButton);

		btFacebook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction ft = fragmentManager.beginTransaction();
				WebViewFragment webViewFragment = new WebViewFragment();
				// The URL is assigned before the fragment is added, so it is in place from the
				// start.
				webViewFragment.currentURL = "https://www.facebook.com/examplePage";

				Controller controller = Controller.getInstance();
				controller.setView(webViewFragment);

				// The back-stack entry lets Back pop the web view and return to this screen.
				ft.addToBackStack("WEB_VIEW");
				ft.replace(R.id.mainView, webViewFragment);
				ft.commit();
			}
		});
		
		super.onStart();
	}
	
	@Override
	public void updateView() {
		
	}
}
