package net.caldetra.mea.util;

import java.util.Comparator;
import java.util.List;

import net.caldetra.mea.controll.Session;
import net.caldetra.mea.model.greenDao.Participant;

/**
 * Participants with more own tags found in the user's search tags sort first. Ties are ordered by
 * last name, ignoring case.
 */
public class ParticipantsBestMatchComparator implements Comparator<Participant> {


    private List<String> mOwnSearchTags;

    public ParticipantsBestMatchComparator(){
        // Search tags are read once, here, so a changed profile needs a new comparator.
        mOwnSearchTags = Session.getInstance().getLoginData().getProfile().getSearchTags();
    }

    @Override
    public int compare(Participant _lhs, Participant _rhs) {
        if      (tagsInCommonWith(_lhs) < tagsInCommonWith(_rhs)) return  1;
        else if (tagsInCommonWith(_lhs) > tagsInCommonWith(_rhs)) return -1;
        else return _lhs.getLastname().compareToIgnoreCase(_rhs.getLastname());
    }

    /**
     * Returns 0 to 3. Tags are compared as decimal strings, so tag 12 matches only the search tag
     * "12", not "012".
     */
    private int tagsInCommonWith(Participant participant) {

        int tagInCommonCounter = 0;

        // If the user searches for the first tag of the other participant, increase counter
        if(mOwnSearchTags.contains(Integer.toString(participant.getOwnTag1()))) {
            tagInCommonCounter++;
        }

        // If the user searches for the second tag of the other participant, increase counter
        if(mOwnSearchTags.contains(Integer.toString(participant.getOwnTag2()))) {
            tagInCommonCounter++;
        }

        // If the user searches for the third tag of the other participant, increase counter
        if(mOwnSearchTags.contains(Integer.toString(participant.getOwnTag3()))) {
            tagInCommonCounter++;
        }

        return tagInCommonCounter;
    }
}
