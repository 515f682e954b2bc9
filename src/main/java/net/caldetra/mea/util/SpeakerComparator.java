/*
 * Orders speakers alphabetically by last name, ignoring case; a null speaker or last name throws.
 */
package net.caldetra.mea.util;

import java.util.Comparator;

import net.caldetra.mea.model.greenDao.Speaker;

public class SpeakerComparator implements Comparator<Speaker>{
	
	@Override
    public int compare(Speaker lhs, Speaker rhs) {

        return lhs.getLastname().compareToIgnoreCase(rhs.getLastname());
    }

}
