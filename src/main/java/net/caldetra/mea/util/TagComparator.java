/*
 * Orders tags by ascending id, returning zero when two ids are equal.
 */
package net.caldetra.mea.util;

import java.util.Comparator;

import net.caldetra.mea.entity.json.tag.Tag;

public class TagComparator implements Comparator<Tag> {

	public int compare(Tag _t1, Tag _t2) {
		return (_t1.getId() == _t2.getId()) ? 0 : (_t1.getId() < _t2.getId()) ? -1 : 1;
	}

}
