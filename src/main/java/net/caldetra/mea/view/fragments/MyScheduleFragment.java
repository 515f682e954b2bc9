/*
 * Shows the user's personal schedule one conference day at a time. onStart loads all days from the
 * database, sorts them, puts them in a day spinner and draws the first day. Picking another day
 * sets selectedDay and redraws the list. fillBlocks takes the selected day's track at the index
 * held in TracksSpinnerOnItemSelectedListener.trackSpinnerSelection. It keeps the blocks whose ids
 * appear in the MY_SCHEDULE_BLOCKS preference, sorts them, and inflates one row per block. Tapping
 * a row opens the event details for that block.
 */
package net.caldetra.mea.view.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.model.greenDao.Block;
import net.caldetra.mea.model.greenDao.Day;
import net.caldetra.mea.model.greenDao.DayDao;
import net.caldetra.mea.model.greenDao.Track;
import net.caldetra.mea.model.greenDao.TracksHaveBlocks;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.BlockComparator;
import net.caldetra.mea.util.DayComparator;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.util.Utils;
import net.caldetra.mea.view.activities.BasicActivity;
import net.caldetra.mea.view.adapter.DaySpinnerAdapter;
import net.caldetra.mea.view.customViews.MeaLightTextView;

public class MyScheduleFragment extends MeaFragment implements IView{
	private static final String TAG = "MyScheduleFragment";
	/**
	 * Assigned in onStart before fillBlocks first runs. fillBlocks reads the saved schedule ids
	 * from it.
	 */
	private SharedPreferences prefs;
	private List<Day> days;
	/**
	 * Stays null until onStart finds at least one day. While it is null, fillBlocks only clears
	 * the list.
	 */
	private Day selectedDay;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.my_schedule, container, false);
		return layout;
	}
	
	@Override
	public void onStart() {
		
		GA.getInstance().trackScreen("My Planner Screen", this.getActivity().getApplicationContext());
		DayDao dayDao = DatabaseController.getInstance().daoSession.getDayDao();
		QueryBuilder<Day> qbDayDao = dayDao.queryBuilder();
    	
		// The spinner is looked up through BasicActivity's static activity reference, not through
		// this fragment's own view.
		final Spinner daySpinner = (Spinner)BasicActivity.activity.findViewById(R.id.daySpinner);
		days = qbDayDao.list();
		Collections.sort(days, new DayComparator());
		prefs = this.mActivity.getSharedPreferences("net.caldetra.meaPrefs", Context.MODE_PRIVATE);
    	
		DaySpinnerAdapter dayAdapter = new DaySpinnerAdapter(BasicActivity.activity, R.layout.spinner, R.drawable.day_icon, days.toArray(new Day[0]));
		daySpinner.setAdapter(dayAdapter);
		// Selecting a day stores it and redraws the list. onNothingSelected only falls back to the
		// first day and does not redraw.
		daySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				selectedDay = (Day)daySpinner.getSelectedItem();
				fillBlocks();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				selectedDay = days.get(0);
			}
		});
		
		// With one day or none there is nothing to choose, so the spinner is hidden.
		if (days.size() <= 1){
			daySpinner.setVisibility(View.GONE);
		}
		
		// With no days, selectedDay stays null and no blocks are drawn.
		if (!days.isEmpty()){
			// First init of day
			selectedDay = days.get(0);
			// First init of Blocks
			fillBlocks();
		}
		
		this.setTitle(R.string.mySchedule);
		// Registers this fragment as the Controller's current view. updateView only logs, so the
		// list is only redrawn through fillBlocks.
		Controller.getInstance().setView(this);
		super.onStart();
	}
	
	

	@Override
	public void updateView() {
		Log.d(TAG, "updateView");
	}
	
	public void fillBlocks() {
		LinearLayout blockLayout = (LinearLayout)this.getView().findViewById(R.id.mySchedulesList);
		
		// Rows are cleared first because fillBlocks runs again on every day change.
		blockLayout.removeAllViews();
		
		if (selectedDay != null){
			List<Track> trackList = selectedDay.getTrackList();
			// A day without tracks leaves the list empty. Otherwise, only the track at the shared
			// spinner index is used.
			if (!trackList.isEmpty()){
				// Blocks of the track selected in the tracks spinner
				Track track = trackList.get(TracksSpinnerOnItemSelectedListener.trackSpinnerSelection);
				List<TracksHaveBlocks> tracksHaveBlocksList = track.getTracksHaveBlocksList();
				String myScheduleBlocks = prefs.getString("MY_SCHEDULE_BLOCKS", "XXseperatorXX");
				// As on the other screens, each id is preceded by the separator, so index 0 is the
				// empty leading element and parsing starts at 1.
				String[] myScheduleBlocksParsed = myScheduleBlocks.split("XXseperatorXX");
				List<Block> blockList = new ArrayList<Block>();
				// The outer loop runs over the saved ids and the inner loop over this track's
				// blocks. An id saved twice adds its block twice, and ids of blocks in other
				// tracks match nothing. For example, saved ids 12 and 7 that are both in this
				// track give blocks 12 and then 7 before sorting.
				for (int i = 1; i < myScheduleBlocksParsed.length; i++) {
					for (int j = 0; j < tracksHaveBlocksList.size(); j++) {
						Block tempBlock = tracksHaveBlocksList.get(j).getBlock();
						if (tempBlock.getId() == Integer.parseInt(myScheduleBlocksParsed[i])){
							blockList.add(tempBlock);	
						}
					}
				}			
				Block[] blocks = blockList.toArray(new Block[0]);
				// Sorting with BlockComparator replaces the saved order with the comparator's
				// order for display.
				Arrays.sort(blocks, new BlockComparator());
				
				final MeaLightTextView noScheduleTextView = (MeaLightTextView)this.mActivity.findViewById(R.id.noScheduleTextView);
				final ScrollView scheduleScrollView = (ScrollView)this.mActivity.findViewById(R.id.scheduleScrollView);		
				
				// An empty result hides the scroll view and shows the no-schedule message instead.
				if (blocks.length == 0){
					scheduleScrollView.setVisibility(View.GONE);
					noScheduleTextView.setVisibility(View.VISIBLE);
				} else{
					noScheduleTextView.setVisibility(View.GONE);
					scheduleScrollView.setVisibility(View.VISIBLE);
				}
				
				for (int i = 0; i < blocks.length; i++) {
					final Block b = blocks[i];
					// The row is inflated with the list as its parent but not attached, so its
					// layout params come from the list. addView below attaches it.
					LinearLayout scheduleBlock = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.schedule_block, blockLayout, false);	
					scheduleBlock.setTag(blocks[i]);
					TextView scheduleTitle = (TextView) scheduleBlock.findViewById(R.id.myScheduleTitle);
					// The title reads start - end | room, with both times formatted by
					// Utils.parseScheduleTime.
					scheduleTitle.setText(Utils.parseScheduleTime(b.getStart()) +
							" - " + Utils.parseScheduleTime(b.getEnd()) +
							" | " + b.getRoom());
					
					TextView scheduleText = (TextView) scheduleBlock.findViewById(R.id.myScheduleText);
					scheduleText.setText(b.getEventsHaveBlocksList().get(0).getEvent().getName());
					
					scheduleBlock.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							FragmentTransaction ft = getFragmentManager().beginTransaction();
							EventDetailsFragment edf = new EventDetailsFragment();
							edf.setBlock(b);
							// The event passed along is the first one linked to the block, the
							// same event whose name the row shows.
							edf.setEvent(b.getEventsHaveBlocksList().get(0).getEvent());
							Controller controller = Controller.getInstance();
							controller.setView(edf);	
							ft.addToBackStack("EVENT_DETAIL");
							ft.replace(R.id.mainView, edf);
							ft.commit();
						}
					});
					
					Log.d(TAG, "add schedule block");
					blockLayout.addView(scheduleBlock);
				}
			}	
		}
	}
}
