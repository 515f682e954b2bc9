/*
 * Shows the sponsors screen: onCreateView inflates the layout, then onStart sets the title and
 * fills a spinner with category names. Each spinner selection swaps the grid's adapter for a
 * SponsorImageAdapter filtered by the chosen name. The views are found through the activity in
 * onStart, after onCreateView has run.
 */
package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import net.caldetra.mea.GA;
import net.caldetra.mea.Main;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.view.adapter.SponsorImageAdapter;

public class SponsorsFragment extends MeaFragment implements IView {
	private static final String TAG = "Mea SponsorsFragment";
	private GridView sponsorsGrid;
	private Spinner spinner;
	private String mFilter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.sponsors, container,false);

		return layout;
	}

	@Override
	public void onStart() {
		//Google Analytics
		GA.getInstance().trackScreen("Sponsors Screen", getActivity().getApplicationContext());
		this.setTitle(R.string.sponsors);

		sponsorsGrid = (GridView)getActivity().findViewById(R.id.sponsorsGridView);

		// The first entry, "All", is the starting filter, and each string is passed unchanged to
		// the adapter as the filter text.
		final String[] sortedCategory = {"All", "Gold", "Silber", "Bronze"};
		mFilter = sortedCategory[0];


		spinner = (Spinner) getActivity().findViewById(R.id.sponsorSpinner);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, sortedCategory);

		adapter.setDropDownViewResource(android.R.layout.select_dialog_item);

		spinner.setAdapter(adapter);


		// The grid is filled only from this listener, so it stays empty until a selection is
		// reported.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mFilter = spinner.getSelectedItem().toString();
				// Choosing "Gold" builds a new adapter with filter "Gold" and replaces the old one
				// rather than filtering it in place.
				sponsorsGrid.setAdapter(new SponsorImageAdapter(Main.getAppContext(), getFragmentManager(), mFilter));

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		super.onStart();
	}

	@Override
	public void updateView() {
		// Only logs the call and does not refresh the grid.
		Log.d(TAG, "updateView");
	}
}
