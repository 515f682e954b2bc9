/*
 * Orders events by their block's start; a null event or block throws NullPointerException.
 */
package net.caldetra.mea.util;

import java.util.Comparator;

public class EventStartTimeComparator implements Comparator<EventData> {

	@Override
	public int compare(EventData _lhs, EventData _rhs) {
		return _lhs.mBlock.getStart().compareTo(_rhs.mBlock.getStart());
	}
	
}
