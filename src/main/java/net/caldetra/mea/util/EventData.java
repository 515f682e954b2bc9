/*
 * Bundles a day, block and event with a planner flag and prepares display strings from them. Start
 * and end times lose their last three characters, the room comes from the block, and the speaker
 * names are joined with commas.
 */
package net.caldetra.mea.util;

import net.caldetra.mea.model.greenDao.Block;
import net.caldetra.mea.model.greenDao.Day;
import net.caldetra.mea.model.greenDao.Event;

public class EventData {
	
	public Day mDay;
	public Block mBlock;
	public Event mEvent;
	public boolean mIsInPlaner;
	
	public String mStartTime;
	public String mEndTime;
	public String mRoom;
	public String mSpeakers;
	
	public EventData(Day day, Block block, Event event, boolean isInPlaner) {
		mDay = day;
		mBlock = block;
		mEvent = event;
		mIsInPlaner = isInPlaner;
		
		mStartTime = mBlock.getStart();
		mEndTime = mBlock.getEnd();
		mRoom = mBlock.getRoom();
		
		// Cuts the last three characters, so "09:30:00" becomes "09:30"; both times must be at
		// least three characters long.
		mStartTime = mStartTime.substring(0, mStartTime.length()-3);
		mEndTime = mEndTime.substring(0, mEndTime.length()-3);
		
		if(mEvent.getEventsHaveSpeakersList().size() > 1) {

			StringBuilder sbSpeakers = new StringBuilder(100);
			int IndexOfSpeakers = 0;
			
			
			for( IndexOfSpeakers=0;IndexOfSpeakers<mEvent.getEventsHaveSpeakersList().size();IndexOfSpeakers++ ) {
				sbSpeakers.append(mEvent.getEventsHaveSpeakersList().get(IndexOfSpeakers).getSpeaker().getFirstname());
				sbSpeakers.append(" ");
				sbSpeakers.append(mEvent.getEventsHaveSpeakersList().get(IndexOfSpeakers).getSpeaker().getLastname());
				sbSpeakers.append(", ");
			}
			
			// Removes the trailing ", " left by the last loop pass, so "A B, C D, " becomes "A B,
			// C D".
			sbSpeakers.delete(sbSpeakers.length()-2,sbSpeakers.length());
			mSpeakers = sbSpeakers.toString();
			
		} else if(mEvent.getEventsHaveSpeakersList().size() == 1) {
			mSpeakers = mEvent.getEventsHaveSpeakersList().get(0).getSpeaker().getFirstname() + " " + mEvent.getEventsHaveSpeakersList().get(0).getSpeaker().getLastname();
		} else {
			// Null, not an empty string, marks an event with no speakers.
			mSpeakers = null;
		}

		 
	}
	
	
}
