/*
 * Turns the user's saved schedule entries into list rows sorted by start time, and opens the
 * details of an entry when its row is tapped. displayMySchedule reads every schedule entry from
 * the database and loads the day, block and event each one points to. It wraps each trio in an
 * EventData and keeps them in mEventDataList. getView and getCount read only that list, so the
 * list shows no rows until displayMySchedule has run. Tapping a row swaps the main view for an
 * EventDetailsFragment and keeps the schedule on the back stack.
 */
package net.caldetra.mea.view.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.model.greenDao.Block;
import net.caldetra.mea.model.greenDao.BlockDao;
import net.caldetra.mea.model.greenDao.Day;
import net.caldetra.mea.model.greenDao.DayDao;
import net.caldetra.mea.model.greenDao.Event;
import net.caldetra.mea.model.greenDao.EventDao;
import net.caldetra.mea.model.greenDao.ScheduleEntry;
import net.caldetra.mea.model.greenDao.ScheduleEntryDao;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.EventData;
import net.caldetra.mea.util.EventStartTimeComparator;
import net.caldetra.mea.view.activities.BasicActivity;
import net.caldetra.mea.view.customViews.MeaRegularTextView;
import net.caldetra.mea.view.fragments.EventDetailsFragment;

/****
 * 
 * Shows all the entries which the user selected in the schedule
 *
 */
public class MyScheduleListViewAdapter extends BaseAdapter{
	
	/**
	 * Row position equals index in this list; it starts empty and only displayMySchedule fills it.
	 */
	private List<EventData> mEventDataList = new ArrayList<EventData>();
	private int mLayoutResourceId;	
	private FragmentManager mFragmentManager;
	
	
	
	/**
	 * 
	 * @param activity
	 * @param layResId - the layout ressource file
	 * @param fManager - FragmentManager for transaction to the detailed view 
	 */
	public MyScheduleListViewAdapter(Activity activity, int layResId, FragmentManager fManager) {
		
		this.mLayoutResourceId = layResId;
		this.mFragmentManager = fManager;
		
	}
	
	/**
	 * Clears the list first so that calling it again rebuilds the rows instead of appending
	 * duplicates; it does not itself notify the list view that the data changed.
	 */
	public void displayMySchedule() {
		mEventDataList.clear();
		
		ScheduleEntryDao scheduleEntryDao = DatabaseController.getInstance().daoSession.getScheduleEntryDao();
		QueryBuilder<ScheduleEntry> qbScheduleEntry = scheduleEntryDao.queryBuilder();
		// Every stored entry is read without filter or ordering; the order is fixed by the sort at
		// the end.
		List<ScheduleEntry> entryList = qbScheduleEntry.list();
		DayDao dayDao = DatabaseController.getInstance().daoSession.getDayDao();
		BlockDao blockDao = DatabaseController.getInstance().daoSession.getBlockDao();
		EventDao eventDao = DatabaseController.getInstance().daoSession.getEventDao();
		
		for (int IndexForEntries = 0; IndexForEntries < entryList.size(); IndexForEntries++){
			// Each entry holds three IDs that are resolved one load at a time, so N entries cost
			// 3N lookups.
			Day scheduledDay = dayDao.load(entryList.get(IndexForEntries).getDayID());
			Block scheduledBlock = blockDao.load(entryList.get(IndexForEntries).getBlockID());
			Event scheduledEvent = eventDao.load(entryList.get(IndexForEntries).getEventID());
			mEventDataList.add(new EventData(scheduledDay, scheduledBlock, scheduledEvent, false));
		}
		
		// Sorting after all rows are added makes the row order follow start time regardless of
		// database order.
		Collections.sort(mEventDataList, new EventStartTimeComparator());		
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
				
		// A recycled row is reused as is; inflation happens only when the list has none to offer.
		if(convertView == null) {
			
			LayoutInflater inflater = BasicActivity.activity.getLayoutInflater();
			convertView = inflater.inflate(mLayoutResourceId, parent, false);		
		}
		
		MeaRegularTextView information = (MeaRegularTextView) convertView.findViewById(R.id.information);
		// Builds the first line from the entry's times and room, e.g. start "09:00", end "10:30"
		// and room "A1" give "09:00 - 10:30 | A1".
		String infotext = mEventDataList.get(position).mStartTime +" - " + mEventDataList.get(position).mEndTime + " | " + mEventDataList.get(position).mRoom;
		information.setText(infotext);
		MeaRegularTextView eventName = (MeaRegularTextView) convertView.findViewById(R.id.eventName);
		eventName.setText(mEventDataList.get(position).mEvent.getName());

		
		LinearLayout eventListEntry = (LinearLayout) convertView.findViewById(R.id.eventListEntryLayout);
		// The listener is set on every bind, replacing the old one, so a recycled row opens the
		// entry at its current position.
		eventListEntry.setOnClickListener(

                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    	
            	        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            	        EventDetailsFragment eventDetailFragment = new EventDetailsFragment();
            	        Controller controller = Controller.getInstance();
            	        eventDetailFragment.setDay(mEventDataList.get(position).mDay);
            	        eventDetailFragment.setBlock(mEventDataList.get(position).mBlock);
            	        eventDetailFragment.setEvent(mEventDataList.get(position).mEvent);
            	        // The controller is told about the new view before the transaction is
            	        // committed.
            	        controller.setView(eventDetailFragment);
            	        // Adding to the back stack before the replace lets the back key return to
            	        // the schedule.
            	        fragmentTransaction.addToBackStack("SCHEDULE");
            	        fragmentTransaction.replace(R.id.mainView, eventDetailFragment);
            	        fragmentTransaction.commit();
             
                    }

                });
		
		return convertView;
	}

	@Override
	public int getCount() {
		// Returns 0 when the list is null; otherwise the number of rows is the number of loaded
		// entries.
		return mEventDataList != null ? mEventDataList.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
