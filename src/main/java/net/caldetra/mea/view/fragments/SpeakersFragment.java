package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.view.adapter.SpeakerListViewAdapter;

public class SpeakersFragment extends MeaFragment implements IView {
	
	private static final String mTAG = "Mea SpeakersFragment";
	
	private FragmentManager mFragmentManager;
	
	private ListView mSpeakersList;
	private SpeakerListViewAdapter mSpeakersAdapter;
	
	private RadioGroup mSelectionRadioGroup;
	private RadioButton mRadioButtonAZ, mRadioButtonZA;
	private static int mCurrentSelection = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		Log.d(mTAG, "onCreateView");
		
		this.mFragmentManager = getFragmentManager();
		
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.speakers, container,false);
		
		return layout;
	}
	
	@Override
	public void onStart() {
		//Google Analytics
		GA.getInstance().trackScreen("Speakers Screen", this.getActivity().getApplicationContext());
		
		this.setTitle(R.string.speakers);
		
		// finds the speakerListView defined in the speakers layout. This is the list of speakers
		this.mSpeakersList = (ListView)this.getActivity().findViewById(R.id.speakerListView);
		// initializes a new instance of the SpeakerListViewAdapter, which creates the views for the list of speakers
		this.mSpeakersAdapter  = new SpeakerListViewAdapter(this.getActivity(), R.layout.item_speaker, this.mFragmentManager);
		
		// finds the radioGroup that holds the sort selection; AZ and ZA sorting both use the same adapter
		this.mSelectionRadioGroup = (RadioGroup)this.getActivity().findViewById(R.id.speakerSortRadioGroup);
		this.mSelectionRadioGroup.removeAllViews();
		this.mRadioButtonAZ = (RadioButton)this.getActivity().getLayoutInflater().inflate(R.layout.day_radio_button, this.mSelectionRadioGroup, false);
		this.mRadioButtonAZ.setText(mResources.getString(R.string.aToZ));
		this.mRadioButtonAZ.setId(R.id.speakersSortAZ);
		this.mRadioButtonZA = (RadioButton)this.getActivity().getLayoutInflater().inflate(R.layout.day_radio_button, this.mSelectionRadioGroup, false);
		this.mRadioButtonZA.setText(mResources.getString(R.string.zToA));
		this.mRadioButtonZA.setId(R.id.speakersSortZA);
		this.mSelectionRadioGroup.addView(this.mRadioButtonAZ);
		this.mSelectionRadioGroup.addView(this.mRadioButtonZA);
		
		// sets the onClickListener for the AZ Button
		this.mRadioButtonAZ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mCurrentSelection = 0;
				radioButtonSelection(mCurrentSelection);
				updateView();
			}
		});
		// sets the onClickLister for the ZA Button
		this.mRadioButtonZA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mCurrentSelection = 1;
				radioButtonSelection(mCurrentSelection);
				updateView();
			}
		});
		// styles the radio buttons according to the current selection
		radioButtonSelection(mCurrentSelection);
		// calls update view
		updateView();
		
		super.onStart();
	}
	
	@Override
	public void updateView() {
		Log.d(mTAG, "updateView");
		this.mSpeakersAdapter.notifyDataSetChanged();
		// if current selection is 0, that means "AZ"
		if(mCurrentSelection == 0){
			// sort AZ
			this.mSpeakersAdapter.sortAToZ();
			this.mSpeakersList.setAdapter(this.mSpeakersAdapter);
		// if current selection is 1, that means "ZA"
		} else if(mCurrentSelection == 1){
			// sort ZA
			this.mSpeakersAdapter.sortZToA();
			this.mSpeakersList.setAdapter(this.mSpeakersAdapter);
		}
	}
	
	/**
	 * This method changes the look of a actively selected button. Per default first button on the left side is selected
	 * 
	 */
	private void radioButtonSelection(int currentselection){
		// if current selection is 0, AZ sorting is selected
		if(this.mCurrentSelection == 0){
			// Radiobutton att 0 is selected
			this.mRadioButtonAZ.setTextColor(this.mResources.getColor(R.color.contrastColor));
			this.mRadioButtonAZ.setBackgroundResource(R.drawable.radio_button_round_edges_left_checked);
			// Radiobutton 1 is not selected
			this.mRadioButtonZA.setTextColor(this.mResources.getColor(R.color.mainColor));
			this.mRadioButtonZA.setBackgroundResource(R.drawable.radio_button_round_edges_right_unchecked);
		// if current selection is 1, ZA sorting is selected
		}else if(this.mCurrentSelection == 1){
			// Radiobutton 1 is selected
			this.mRadioButtonZA.setTextColor(this.mResources.getColor(R.color.contrastColor));
			this.mRadioButtonZA.setBackgroundResource(R.drawable.radio_button_round_edges_right_checked);
			// Radiobutton 0 is not selected
			this.mRadioButtonAZ.setTextColor(this.mResources.getColor(R.color.mainColor));
			this.mRadioButtonAZ.setBackgroundResource(R.drawable.radio_button_round_edges_left_unchecked);
		}
	}

}
