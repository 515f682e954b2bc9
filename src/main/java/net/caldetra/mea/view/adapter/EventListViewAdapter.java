/*
 * Lists the events of one track on one day, sorted by start time. displayDayAndTrack must run
 * first: it flattens the track's blocks and their events into EventData rows, each flagged by
 * MyScheduleHelper as in the user's planner or not. getView then fills the times, room, name and
 * speakers of a row. Only events whose hasDetail is "1" open an EventDetailsFragment in
 * R.id.mainView when tapped.
 */
package net.caldetra.mea.view.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.model.greenDao.Block;
import net.caldetra.mea.model.greenDao.Day;
import net.caldetra.mea.model.greenDao.Track;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.EventData;
import net.caldetra.mea.util.EventStartTimeComparator;
import net.caldetra.mea.util.MyScheduleHelper;
import net.caldetra.mea.view.activities.BasicActivity;
import net.caldetra.mea.view.customViews.MeaRegularTextView;
import net.caldetra.mea.view.fragments.EventDetailsFragment;

public class EventListViewAdapter extends BaseAdapter {

    /**
     * Rows in display order; it starts empty, so the list shows nothing until displayDayAndTrack
     * has run.
     */
    private List<EventData> mEventDataList = new ArrayList<>();
    private int mLayoutResourceId;
    private FragmentManager mFragmentManager;
    private MyScheduleHelper mScheduleEventIdentificationHelper = new MyScheduleHelper();

    // Constructor
    public EventListViewAdapter(Activity activity, int layResId, FragmentManager fManager)
    {
        this.mLayoutResourceId = layResId;
        this.mFragmentManager = fManager;
    }

    public void displayDayAndTrack(Day day, Track track)
    {
        mEventDataList.clear();

        // indexOf gives -1 for a track not in the day's list, and the get below then throws
        // IndexOutOfBoundsException.
        int indexOfTrack = day.getTrackList().indexOf(track);
        Track currentTrack = day.getTrackList().get(indexOfTrack);

        int blockListSize = currentTrack.getTracksHaveBlocksList().size();
        List<Block> blockList = new ArrayList<Block>();

        for (int IndexOfBlocks=0; IndexOfBlocks < blockListSize; IndexOfBlocks++)
        {
            // Save Blocks in extra List to esily access them
            blockList.add(currentTrack.getTracksHaveBlocksList().get(IndexOfBlocks).getBlock());
        }

        // Adds one row per event per block, e.g. blocks with 3 and 1 events give 4 rows. An event
        // linked to two blocks of the track appears twice.
        for (int IndexOfBlocks=0; IndexOfBlocks < blockListSize; IndexOfBlocks++)
        {
            int eventListSize = blockList.get(IndexOfBlocks).getEventsHaveBlocksList().size();
            for (int IndexOfEvents = 0; IndexOfEvents < eventListSize; IndexOfEvents++){
                // The planner check takes day, block and event ids together, so the same event can
                // be flagged differently in different blocks.
                boolean isInPlaner = mScheduleEventIdentificationHelper.isInPlaner(day.getId(), blockList.get(IndexOfBlocks).getId(), blockList.get(IndexOfBlocks).getEventsHaveBlocksList().get(IndexOfEvents).getEvent().getId());
                mEventDataList.add(new EventData(day, blockList.get(IndexOfBlocks), blockList.get(IndexOfBlocks).getEventsHaveBlocksList().get(IndexOfEvents).getEvent(), isInPlaner));
            }
        }

        // Sort events by start time
        Collections.sort(mEventDataList, new EventStartTimeComparator());
    }

    @Override
    public View getView(final int position, View listItem, ViewGroup parent)
    {

        if(listItem == null) {
            listItem = BasicActivity.activity.getLayoutInflater().inflate(mLayoutResourceId, parent, false);
        }

        // Both branches set the background because a recycled row may still carry the previous
        // row's background; resource 0 removes it.
        if (mEventDataList.get(position).mIsInPlaner){
            listItem.setBackgroundResource(R.drawable.event_list_not_in_my_planer_border);
        }
        else{
            listItem.setBackgroundResource(0);
        }

        MeaRegularTextView timeStart = (MeaRegularTextView) listItem.findViewById(R.id.timeStart);
        timeStart.setText(mEventDataList.get(position).mStartTime);

        MeaRegularTextView timeEnd = (MeaRegularTextView) listItem.findViewById(R.id.timeEnd);
        timeEnd.setText(mEventDataList.get(position).mEndTime);

        MeaRegularTextView room = (MeaRegularTextView) listItem.findViewById(R.id.room);
        // An empty room string hides the view with GONE, so it takes no space; speakers are hidden
        // the same way when null.
        if(!mEventDataList.get(position).mRoom.equals(""))
        {
            room.setVisibility(View.VISIBLE);
            room.setText(mEventDataList.get(position).mRoom);
        }
        else
        {
            room.setVisibility(View.GONE);
        }

        MeaRegularTextView eventName = (MeaRegularTextView) listItem.findViewById(R.id.eventName);
        eventName.setText(mEventDataList.get(position).mEvent.getName());

        MeaRegularTextView speakers = (MeaRegularTextView) listItem.findViewById(R.id.speaker);
        if(mEventDataList.get(position).mSpeakers != null)
        {
            speakers.setVisibility(View.VISIBLE);
            speakers.setText(mEventDataList.get(position).mSpeakers);
        }
        else
        {
            speakers.setVisibility(View.GONE);
        }
        // Only the exact string "1" counts as having details; any other value takes the else
        // branch.
        if(mEventDataList.get(position).mEvent.getHasDetail().equals("1")){
            ImageView leftIcon = (ImageView) listItem.findViewById(R.id.arrowIcon);
            leftIcon.setColorFilter(listItem.getResources().getColor(R.color.mainColor));

            final RelativeLayout eventListEntry = (RelativeLayout)listItem.findViewById(R.id.eventListEntryLayout);
            // The listener reads the row by position when tapped, so it shows whatever list
            // displayDayAndTrack built last.
            eventListEntry.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

                    EventDetailsFragment eventDetailFragment = new EventDetailsFragment();

                    Controller controller = Controller.getInstance();
                    eventDetailFragment.setDay(mEventDataList.get(position).mDay);
                    eventDetailFragment.setBlock(mEventDataList.get(position).mBlock);
                    eventDetailFragment.setEvent(mEventDataList.get(position).mEvent);
                    // Marks that the detail view was opened from this list.
                    eventDetailFragment.setComingFromListTrue();

                    controller.setView(eventDetailFragment);

                    // Putting the transaction on the back stack as "SCHEDULE" lets Back return to
                    // the schedule list.
                    fragmentTransaction.addToBackStack("SCHEDULE");
                    fragmentTransaction.replace(R.id.mainView, eventDetailFragment);
                    fragmentTransaction.commit();
                }
            });

        }else{
            ImageView leftIcon = (ImageView) listItem.findViewById(R.id.arrowIcon);
            leftIcon.setColorFilter(listItem.getResources().getColor(R.color.contentBgColor));

            final RelativeLayout eventListEntry = (RelativeLayout)listItem.findViewById(R.id.eventListEntryLayout);
            // A recycled row may still hold a detail listener from an earlier event, so an empty
            // listener replaces it.
            eventListEntry.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Do nothing
                }
            });
        }

        return listItem;
    }

    // Return full event List size
    @Override
    public int getCount() {
        return (mEventDataList !=null) ? mEventDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items: getItem gives null and getItemId gives 0 for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
