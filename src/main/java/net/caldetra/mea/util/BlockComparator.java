/*
 * Orders Block objects by their start value for sorting.
 */
package net.caldetra.mea.util;

import java.util.Comparator;

import net.caldetra.mea.model.greenDao.Block;

public class BlockComparator implements Comparator<Block> {

	@Override
	public int compare(Block lhs, Block rhs) {
		
		// A null on either side makes the pair compare equal instead of throwing.
		if(lhs != null && rhs != null) {
			return lhs.getStart().compareTo(rhs.getStart());
		} else {
			return 0;
		}
	}

}
