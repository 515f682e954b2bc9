/*
 * Gives fragments the shared activity, resources, database and controller at construction, plus
 * helpers for a common header: a back button that pops the fragment back stack and hides the
 * keyboard, and a title text. The header helpers search getView(), so they work only once the
 * fragment's view exists and its layout has those ids.
 */
package net.caldetra.mea.view.fragments;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Utils;
import net.caldetra.mea.view.activities.BasicActivity;
import net.caldetra.mea.view.activities.MainActivity;

public class MeaFragment extends Fragment {
	
	protected MainActivity 		mActivity;
	protected Resources 		mResources;
	protected DatabaseController mDatabase;
	protected Controller mController;
	
	/**
	 * Reads the static BasicActivity.activity, so an activity must be set there before any
	 * fragment is built, and the cast requires it to be a MainActivity.
	 */
	public MeaFragment() {
		this.mActivity = (MainActivity) BasicActivity.activity;
		this.mResources = BasicActivity.activity.getResources();
		this.mDatabase = DatabaseController.getInstance();
		this.mController = Controller.getInstance();
	}

	protected void displayStatusMessage(String message) {
		Toast.makeText(this.getActivity(), message, Toast.LENGTH_SHORT).show();
	}
	
	protected void enableBackButton(){
		ImageView backButtonIcon = (ImageView) this.getView().findViewById(R.id.backButtonIcon);
		LinearLayout backButton = (LinearLayout) this.getView().findViewById(R.id.backButtonLayout);
		backButton.setVisibility(View.VISIBLE);
		backButtonIcon.setVisibility(View.VISIBLE);
		backButton.setClickable(true);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				handleBackButton();
			}
		});
	}
	
	/**
	 * Hides only the layout and leaves the icon's visibility as it was; INVISIBLE still keeps the
	 * header's space.
	 */
	protected void disableBackButton(){
		LinearLayout backButton = (LinearLayout)this.getView().findViewById(R.id.backButtonLayout);
		backButton.setVisibility(View.INVISIBLE);
		backButton.setClickable(false);
	}
	
	protected void handleBackButton() {
		FragmentManager fragmentManager = this.getFragmentManager();
		// Runs queued transactions first so the pop acts on the current back stack.
		fragmentManager.executePendingTransactions();
		fragmentManager.popBackStackImmediate();
		// Searches through the activity rather than getView(), since this fragment's view may be
		// gone after the pop.
		LinearLayout backButton = (LinearLayout)this.mActivity.findViewById(R.id.backButtonLayout);
		Utils.hideKeyboard(backButton, this.mActivity);
	}
	
	protected void setTitle(int titleResourceID){
		TextView title = (TextView) this.getView().findViewById(R.id.titleTextView);
		title.setText(this.getActivity().getResources().getString(titleResourceID));
	}
	
	protected void setTitle(String titleText){
		TextView title = (TextView) this.getView().findViewById(R.id.titleTextView);
		title.setText(titleText);
	}

}
