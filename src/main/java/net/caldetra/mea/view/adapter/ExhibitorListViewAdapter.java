/*
 * Lists every Exhibitor row from the greenDao database by name and opens a details fragment when
 * an entry is tapped. refreshData loads the rows into mExhibitorsList, and sortBy orders that list
 * in place with ExhibitorComparator. After a refresh, sortBy has to be called again to restore the
 * order; the constructor does both steps. getView binds the name at a position and wires a click
 * handler that reads the same list. The handler gives the chosen Exhibitor to a new fragment and
 * replaces the main view through mFragmentManager, adding the step to the back stack.
 */
package net.caldetra.mea.view.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Collections;
import java.util.List;

import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.model.greenDao.Exhibitor;
import net.caldetra.mea.model.greenDao.ExhibitorDao;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.ExhibitorComparator;
import net.caldetra.mea.view.activities.BasicActivity;
import net.caldetra.mea.view.fragments.ExhibitorDetailsFragment;

public class ExhibitorListViewAdapter extends BaseAdapter {

    private int mLayoutResourceId;

    private List<Exhibitor> mExhibitorsList;
    private ExhibitorDao mExhibitorDao;
    private QueryBuilder<Exhibitor> mQbExhibitor;

    private FragmentManager mFragmentManager;

    /**
     * Last requested sort mode: 0 for ascending comparator order, 1 for the reverse.
     */
    private int mSortBy;

    // Constructor
    public ExhibitorListViewAdapter(Activity activity, int layResId, FragmentManager fManager)
    {
        this.mLayoutResourceId = layResId;
        this.mFragmentManager = fManager;
        this.mSortBy = 0;

        refreshData();
        sortBy(mSortBy);
    }

    /**
     * Replaces the list with a fresh, unsorted query result and does not call
     * notifyDataSetChanged.
     */
    public void refreshData()
    {
        mExhibitorDao = DatabaseController.getInstance().daoSession.getExhibitorDao();
        mQbExhibitor = mExhibitorDao.queryBuilder();

        mExhibitorsList = mQbExhibitor.list();
    }

    public void sortBy(int sortBy)
    {
        // The mode is stored even for values other than 0 or 1, and those values leave the current
        // order untouched.
        mSortBy = sortBy;
        if(mSortBy == 0) // 0 -> A - z
        {
            Collections.sort(mExhibitorsList, new ExhibitorComparator());
        }
        else if(sortBy == 1) // 1 -> z - A
        {
            Collections.sort(mExhibitorsList, new ExhibitorComparator());
            // Descending order is the stable ascending sort reversed, so entries the comparator
            // ties also come out in reverse relative order.
            Collections.reverse(mExhibitorsList);
        }
    }

    @Override
    public View getView(final int position, View listItem, ViewGroup parent)
    {
        // Recycled rows skip inflation, and the text and click listener below are always rebound,
        // so a reused row never keeps an earlier position's data.
        if(listItem == null){
            listItem = BasicActivity.activity.getLayoutInflater().inflate(mLayoutResourceId, parent, false);
        }

        LinearLayout listEntry =  (LinearLayout)listItem.findViewById(R.id.exhibitorListEntry);
        TextView listTextView =  (TextView)listItem.findViewById(R.id.exhibitorName);
        listTextView.setText(mExhibitorsList.get(position).getName());

        listEntry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

                ExhibitorDetailsFragment exhibitorsDetailsFragment;
                exhibitorsDetailsFragment = new ExhibitorDetailsFragment();

                Controller controller = Controller.getInstance();
                // The item is looked up when tapped, not when bound, so it follows the list's
                // order at tap time.
                exhibitorsDetailsFragment.mExhibitor = mExhibitorsList.get(position);

                controller.setView(exhibitorsDetailsFragment);

                // The back stack entry lets Back return from the details view to this list.
                fragmentTransaction.addToBackStack("EXHIBITOR_DETAIL");
                fragmentTransaction.replace(R.id.mainView, exhibitorsDetailsFragment);
                fragmentTransaction.commit();
            }
        });

        ImageView leftIcon = (ImageView) listItem.findViewById(R.id.arrowIcon);
        leftIcon.setColorFilter(listItem.getResources().getColor(R.color.mainColor));

        return listItem;
    }

    @Override
    public int getCount() {
        // Returns 0 while no list has been loaded.
        return (mExhibitorsList !=null) ? mExhibitorsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
