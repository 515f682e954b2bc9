/*
 * Orders exhibitors alphabetically by name ignoring case, so "apple" and "Apple" compare equal.
 */
package net.caldetra.mea.util;

import java.util.Comparator;

import net.caldetra.mea.model.greenDao.Exhibitor;

public class ExhibitorComparator implements Comparator<Exhibitor> {

    @Override
    public int compare(Exhibitor _lhs, Exhibitor _rhs) {
        return _lhs.getName().compareToIgnoreCase(_rhs.getName());
    }

}
