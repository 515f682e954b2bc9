/*
 * Orders Day objects by their day date, using that value's own compareTo.
 */
package net.caldetra.mea.util;

import java.util.Comparator;

import net.caldetra.mea.model.greenDao.Day;

public class DayComparator implements Comparator<Day> {

	@Override
	public int compare(Day lhs, Day rhs) {
		return lhs.getDay_date().compareTo(rhs.getDay_date() );
	}

}
