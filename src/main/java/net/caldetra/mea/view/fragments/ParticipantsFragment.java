/*
 * Shows a list of participants that can be ordered in three ways, chosen by three radio buttons
 * that are built in code each time the fragment starts. onCreateView inflates the layout and keeps
 * the fragment manager, and onStart hands that manager to a new list adapter, builds the buttons,
 * wires their handlers and applies the stored choice. Each click writes 0, 1 or 2 into a static
 * field, restyles the buttons through radioButtonSelection and calls updateView, which reloads and
 * sorts the adapter by that number. Because the field is static, the last choice carries over to a
 * new instance of this fragment.
 */
package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.view.adapter.ParticipantsListViewAdapter;
import net.caldetra.mea.view.customViews.MeaListView;

public class ParticipantsFragment extends MeaFragment implements IView {

	private RadioGroup mSelectionRadioGroup;
	private RadioButton mRadioButtonParticipants;
	private RadioButton mRadioButtonCompany;
	private RadioButton mRadioButtonBestMatch;
	private ParticipantsListViewAdapter mParticipantsAdapter;
    private MeaListView mDisplayedList;

	/**
	 * Shared by all instances of this fragment: 0 is alphabetical, 1 is by company and 2 is best
	 * match. It is 0 until the first click after the class loads.
	 */
	private static int mCurrentSelection = 0;
	private FragmentManager mFragmentManager;
	private static final String mTAG = "Mea ParticipantsFragment";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(mTAG, "onCreateView");
		// Kept for the adapter that onStart creates; the fragment lifecycle runs this method
		// before onStart.
		mFragmentManager = getFragmentManager();
		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself.
		return inflater.inflate(R.layout.participants, container, false);
	}

	@Override
	public void onStart() {
        GA.getInstance().trackScreen("Members Screen", getActivity().getApplicationContext());
		Log.d(mTAG, "onStart");
		setTitle(R.string.participants);
		mDisplayedList = (MeaListView) mActivity.findViewById(R.id.participantsListView);
		// A fresh adapter is made on every start, so its data is always reloaded by updateView
		// below.
		mParticipantsAdapter = new ParticipantsListViewAdapter(getActivity(), R.layout.item_participant, mFragmentManager);
		
		mSelectionRadioGroup = (RadioGroup) getActivity().findViewById(R.id.participantsSortRadioGroup);
		// onStart runs again each time the fragment comes back into view, so the group is cleared
		// first; without this, every start would append three more buttons.
		mSelectionRadioGroup.removeAllViews();
		
		
		// The group is passed only to supply layout parameters; the addView calls below attach
		// each button.
		mRadioButtonParticipants = (RadioButton)getActivity().getLayoutInflater().inflate(R.layout.day_radio_button, mSelectionRadioGroup, false);
		mRadioButtonParticipants.setText(mResources.getString(R.string.participantsSortAZ));
		mRadioButtonParticipants.setId(R.id.participantsSortAlphabetical);
		
		mRadioButtonCompany = (RadioButton)getActivity().getLayoutInflater().inflate(R.layout.day_radio_button, mSelectionRadioGroup, false);
		mRadioButtonCompany.setText(mResources.getString(R.string.participantsSortCompanies));
		mRadioButtonCompany.setId(R.id.participantsSortCompanies);
		
		mRadioButtonBestMatch = (RadioButton)getActivity().getLayoutInflater().inflate(R.layout.day_radio_button, mSelectionRadioGroup, false);
		mRadioButtonBestMatch.setText(mResources.getString(R.string.participantsSortBestMatch));
		mRadioButtonBestMatch.setId(R.id.participantsSortBestMatch);
		
		mSelectionRadioGroup.addView(mRadioButtonParticipants);
		mSelectionRadioGroup.addView(mRadioButtonCompany);
		mSelectionRadioGroup.addView(mRadioButtonBestMatch);
		
		
		// Each handler stores its number before styling and refreshing, because both of those read
		// the static field and not an argument.
		mRadioButtonParticipants.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mCurrentSelection = 0;
				radioButtonSelection(mCurrentSelection);
				updateView();
			}
		});
		
		mRadioButtonCompany.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mCurrentSelection = 1;
				radioButtonSelection(mCurrentSelection);
				updateView();
			}
		});

		mRadioButtonBestMatch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCurrentSelection = 2;
				radioButtonSelection(mCurrentSelection);
				updateView();
			}
		});


		// Applies the stored choice, which may come from an earlier instance, before the list is
		// first shown.
		radioButtonSelection(mCurrentSelection);
		updateView();
        // The superclass start runs only after the list and buttons are ready.
        super.onStart();
	}

	@Override
	public void updateView() {
		Log.d(mTAG, "updateView");
		// All three branches reload, sort by the same number as the selection, notify and reset
		// the adapter, and only best match (2) turns fast scrolling off. Any other value leaves
		// the list untouched.
		if(mCurrentSelection == 0){
			mDisplayedList.setFastScrollEnabled(true);
			mParticipantsAdapter.refreshData();
			mParticipantsAdapter.sortBy(0);
			mParticipantsAdapter.notifyDataSetChanged();
			mDisplayedList.setAdapter(mParticipantsAdapter);
		}else if(mCurrentSelection == 1){
			mDisplayedList.setFastScrollEnabled(true);
			mParticipantsAdapter.refreshData();
			mParticipantsAdapter.sortBy(1);
			mParticipantsAdapter.notifyDataSetChanged();
			mDisplayedList.setAdapter(mParticipantsAdapter);
		}else if(mCurrentSelection == 2){
			mDisplayedList.setFastScrollEnabled(false);
			mParticipantsAdapter.refreshData();
			mParticipantsAdapter.sortBy(2);
			mParticipantsAdapter.notifyDataSetChanged();
			mDisplayedList.setAdapter(mParticipantsAdapter);
		}
	}
	
	
	// styles the sort buttons according to mCurrentSelection
	private void radioButtonSelection(int currentselection){
		
		// For each choice the selected button gets contrastColor text and a highlighted
		// background, while the other two get mainColor text; the left and right buttons use
		// rounded-edge drawables that match their place in the row.
		if(mCurrentSelection == 0){
			
			mRadioButtonParticipants.setTextColor(mResources.getColor(R.color.contrastColor));
			mRadioButtonParticipants.setBackgroundResource(R.drawable.radio_button_round_edges_left_checked);
			mRadioButtonCompany.setTextColor(mResources.getColor(R.color.mainColor));
			mRadioButtonCompany.setBackgroundResource(R.drawable.radio_button_edges_none_checked);
			mRadioButtonBestMatch.setTextColor(mResources.getColor(R.color.mainColor));
			mRadioButtonBestMatch.setBackgroundResource(R.drawable.radio_button_round_edges_right_unchecked);
			
		}else if(mCurrentSelection == 1){
			mRadioButtonParticipants.setTextColor(mResources.getColor(R.color.mainColor));
			mRadioButtonParticipants.setBackgroundResource(R.drawable.radio_button_round_edges_left_unchecked);
			mRadioButtonCompany.setTextColor(mResources.getColor(R.color.contrastColor));
			mRadioButtonCompany.setBackgroundResource(R.color.mainColor);
			mRadioButtonBestMatch.setTextColor(mResources.getColor(R.color.mainColor));
			mRadioButtonBestMatch.setBackgroundResource(R.drawable.radio_button_round_edges_right_unchecked);
			
		}else if(mCurrentSelection == 2){
			
			mRadioButtonParticipants.setTextColor(mResources.getColor(R.color.mainColor));
			mRadioButtonParticipants.setBackgroundResource(R.drawable.radio_button_round_edges_left_unchecked);
			mRadioButtonCompany.setTextColor(mResources.getColor(R.color.mainColor));
			mRadioButtonCompany.setBackgroundResource(R.drawable.radio_button_edges_none_checked);
			mRadioButtonBestMatch.setTextColor(mResources.getColor(R.color.contrastColor));
			mRadioButtonBestMatch.setBackgroundResource(R.drawable.radio_button_round_edges_right_checked);
			
		}
	}

}
