/*
 * Sorts participants by last name ignoring case; equal names give 0, so a stable sort keeps their
 * existing order.
 */
package net.caldetra.mea.util;

import java.util.Comparator;

import net.caldetra.mea.model.greenDao.Participant;

public class ParticipantsLastNameComparator implements Comparator<Participant> {

    @Override
    public int compare(Participant _lhs, Participant _rhs) {
        return _lhs.getLastname().compareToIgnoreCase(_rhs.getLastname());

    }
}
