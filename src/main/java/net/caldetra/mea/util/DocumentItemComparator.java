/*
 * Orders strings by natural order, returning -1 whenever either side is null.
 */
package net.caldetra.mea.util;

import java.util.Comparator;

public class DocumentItemComparator implements Comparator<String> {

    @Override
    public int compare(String lhs, String rhs) {
        if(lhs != null && rhs != null) {
            return lhs.compareTo(rhs);
        }
        return -1;
    }

}
