/*
 * Sorts participants case-insensitively by company, falling back to last name when the companies
 * compare equal.
 */
package net.caldetra.mea.util;

import java.util.Comparator;

import net.caldetra.mea.model.greenDao.Participant;

public class ParticipantsCompanyComparator implements Comparator<Participant> {


    @Override
    public int compare(Participant _lhs, Participant _rhs) {
        // Sorts by
        // 1. Company and 2. lastname
        return _lhs.getCompany().compareToIgnoreCase(_rhs.getCompany())!=0
                ? _lhs.getCompany().compareToIgnoreCase(_rhs.getCompany())
                : _lhs.getLastname().compareToIgnoreCase(_rhs.getLastname());

    }
}
