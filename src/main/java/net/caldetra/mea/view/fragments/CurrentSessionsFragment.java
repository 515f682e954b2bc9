/*
 * Lists the sessions running at the current moment. onStart formats today's date as yyyy-MM-dd,
 * scans every Day row for a match, then walks that day's tracks and their block links. It keeps
 * each block whose start is at or before the current time and whose end is after it. The container
 * is cleared and each kept block is inflated as a row showing its first event's name, its HH:mm
 * range and its room. If no Day matches, the container is left as it was.
 */
package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.model.greenDao.Block;
import net.caldetra.mea.model.greenDao.Day;
import net.caldetra.mea.model.greenDao.DayDao;
import net.caldetra.mea.model.greenDao.Event;
import net.caldetra.mea.model.greenDao.Track;
import net.caldetra.mea.model.greenDao.TracksHaveBlocks;
import net.caldetra.mea.qlik.R;

public class CurrentSessionsFragment extends MeaFragment implements IView {
	
	DatabaseController database;
	Controller controller;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {


        controller = Controller.getInstance();
        database = DatabaseController.getInstance();


        LinearLayout linLayView = (LinearLayout) inflater.inflate(R.layout.current_sessions, container,
            false);
        
        return linLayView;
    }
      
    @Override
    public void onStart(){
    	//Analytics
    	GA.getInstance().trackScreen("Current Sessions Screen", getActivity().getApplicationContext());
    	
    	setTitle(R.string.currentSessions);
    	
    	//Get current date and time
    	Calendar cal = Calendar.getInstance();
    	int year = cal.get(Calendar.YEAR);
    	// Calendar.MONTH counts from zero, so one is added to match the stored date format, e.g.
    	// October gives 9 + 1 = 10 and "2013-10-24".
    	int month = cal.get(Calendar.MONTH) + 1;
    	int day = cal.get(Calendar.DAY_OF_MONTH);
    	int hour = cal.get(Calendar.HOUR_OF_DAY);
    	int minute = cal.get(Calendar.MINUTE);

    	//Convert date to sting e.g. 2013-10-24
    	String todayDate = String.format("%d-%02d-%02d", year, month, day);
    	
    	//Get all entities from Day TABLE
    	DayDao dayDao = DatabaseController.getInstance().daoSession.getDayDao();
    	QueryBuilder<Day> qbDayDao = dayDao.queryBuilder();	
    	List<Day> days = qbDayDao.list();
    	    	
    	//Find current day
    	Day todayDay = null;
    	    	
    	for (int i = 0; i < days.size(); i++)
    	{
    	    Day tempDay = days.get(i);

    	    // The loop does not break, so if several rows share today's date the last one wins.
    	    if(tempDay.getDay_date().equals(todayDate)){
    	    	todayDay = days.get(i);
    	    }
    	}
    	
    	if(todayDay != null){
	    	//Get all tracks for today
	    	List<Track> trackList = todayDay.getTrackList();
	    	
	    	//Create list with blocks for all current events for today    	
	    	List<Block> blockList = new ArrayList<Block>();
	    	
	    	//Iterate through all tracks and get all blocks
	    	for (int i = 0; i < trackList.size(); i++)
	    	{
	    	    Track tempTrack = trackList.get(i);
	    	    	    
	    	    //Get all TracksHaveBlocks Elements for current track
	    	    List<TracksHaveBlocks> tracksHaveBlocksList = tempTrack.getTracksHaveBlocksList();
	    	    
	    	    //Iterate Through TracksHaveBlocks and get all blocks
	    	    for (int k = 0; k < tracksHaveBlocksList.size(); k++)
		    	{	 
	    	    		TracksHaveBlocks tracksHaveBlocks = tracksHaveBlocksList.get(k);
	    	    		
		    	    	Block tempBlock = tracksHaveBlocks.getBlock();
		    	    	
	    	    		//Get start and end time
	    	    		String[] start = tempBlock.getStart().split(":");
	    	    		String[] end = tempBlock.getEnd().split(":");
	    	    		
    	    			// Times are compared as HHmm integers. A start of "09:30:00" splits to
    	    			// "09" and "30", giving 930, and at 10:05 the current value is 1005, so
    	    			// the block has started. Minutes must be two digits, and at least one
    	    			// colon is required or the index throws.
    	    			boolean eventStarted = Integer.parseInt(start[0] + start[1]) <= (hour * 100) + minute;
    	    			// The end is exclusive, so a block ending at 10:05 is no longer current at
    	    			// 10:05. A block that crosses midnight has an end below its start and
    	    			// never matches.
    	    			boolean eventNotEnded = Integer.parseInt(end[0] + end[1]) > (hour * 100) + minute;
    	    			
	    	    		if(eventStarted && eventNotEnded){
	    	    			//Add block to blockList
	    	    			blockList.add(tempBlock);
	    	    		}
		    	}	    	    
	    	}
	    	
	    	//Add current events to linear layout
	    	LinearLayout currentSessionLinLay = (LinearLayout) mActivity.findViewById(R.id.currentSessionsLinLay);	    	
	    	// Clearing first stops rows from piling up each time the fragment starts again.
	    	currentSessionLinLay.removeAllViews();
	    	
	    	for (int i = 0; i < blockList.size(); i++)
	    	{
	    	    Block tempBlock = blockList.get(i);
	    	    // Only the first linked event names the row; a block with no linked events throws
	    	    // here.
	    	    Event event = tempBlock.getEventsHaveBlocksList().get(0).getEvent();

				//Add RelativeLayout to linear layout
		    	RelativeLayout currentSessionItem = (RelativeLayout) mActivity.getLayoutInflater().inflate(R.layout.item_current_session, null, false);
		    	
		    	//Set tag to block
		    	currentSessionItem.setTag(tempBlock);
		    	
		    	//Set event name
		    	TextView sessionEventNameTv = (TextView) currentSessionItem.findViewById(R.id.sessionEventName);		    	
		    	sessionEventNameTv.setText(event.getName());
		    	
		    	//Start and end time of event
		    	//Cut start and end time
	    		String cuttedStartString = tempBlock.getStart().subSequence(0, 5).toString();
	    		// Start and end are both cut to their first five characters, turning "09:30:00"
	    		// into "09:30". Any time shorter than five characters throws.
	    		String cuttedEndString = tempBlock.getEnd().subSequence(0, 5).toString();

	    		//Init time and location textview
		    	TextView sessionEventTimeTv = (TextView) currentSessionItem.findViewById(R.id.sessionTime);
		    	String eventTimeString = cuttedStartString + " - " + cuttedEndString + ", " + tempBlock.getRoom();
		    	sessionEventTimeTv.setText(eventTimeString);
		    	
		    	//Margin between list items
		    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		    	// The divider-height dimension is reused as each row's bottom margin to space the
		    	// rows apart.
		    	int bottomMargin = (int) mResources.getDimension(R.dimen.listDeviderHeight);
		    	params.setMargins(0, 0, 0, bottomMargin);
		    	
		    	// The row was inflated with a null parent, so its XML root layout params were
		    	// dropped; explicit params are needed for full width and the margin.
		    	currentSessionItem.setLayoutParams(params);
		    
		    	currentSessionLinLay.addView(currentSessionItem);  
	    	}    	
    	}
    	
        // super.onStart runs only after the list has been filled.
        super.onStart();        
    }

	@Override
	public void updateView() {
		
	}
}
