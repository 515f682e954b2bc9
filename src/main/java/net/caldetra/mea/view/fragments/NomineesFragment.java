/*
 * Builds an expandable list of nominees grouped by category name. onStart reads every category
 * from the database, stores each name in a list and its nominees in a map under that name, sorts
 * the names and hands both to the adapter. An expand listener collapses the group that was open
 * before whenever a different group is opened. After the base onStart, the controller is sent an
 * updateView request.
 */
package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.caldetra.mea.GA;
import net.caldetra.mea.Main;
import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.controll.EEventType;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.model.greenDao.Categorie;
import net.caldetra.mea.model.greenDao.CategorieDao;
import net.caldetra.mea.model.greenDao.Nominee;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.view.adapter.NomineesExpandableListAdapter;

/**
 * This class presents a expandable list of {@link net.caldetra.mea.model.greenDao.Nominee Nominees}.
 * Each list element is assigned to a {@link net.caldetra.mea.model.greenDao.Categorie Categorie}.
 * 
 */
public class NomineesFragment extends MeaFragment implements IView{
	
	private static final String TAG = "Mea NomineesFragment";
	
	NomineesExpandableListAdapter adapter;
	
	List<String> categoryList; 
	/**
	 * Keyed by category name, so if two categories share a name, only the later one's nominees
	 * stay in the map while the name appears twice in categoryList.
	 */
	HashMap<String, List<Nominee>> nomineeHashMap;
	
	DatabaseController database;
	
	private FragmentManager fragmentManager;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		
		database = DatabaseController.getInstance();
		fragmentManager = getFragmentManager();
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.nominees, container, false);
		return layout;
	}

	@Override
	public void onStart() {
        GA.getInstance().trackScreen("Nominees Screen", getActivity().getApplicationContext());
		setTitle(R.string.nominees);
		
        // Both collections are rebuilt on each start, so names from an earlier start are not
        // listed twice.
        categoryList = new ArrayList<String>();
    	nomineeHashMap = new HashMap<String, List<Nominee>>();
		
		// Populate the expandable list with nominee and category data
		CategorieDao categorieDao = DatabaseController.getInstance().daoSession.getCategorieDao();
		QueryBuilder<Categorie> qbCategorie = categorieDao.queryBuilder();
		List<Categorie> categories = qbCategorie.list();
        for (int i = 0; i < categories.size(); i++) {
            final String categoryName = categories.get(i).getName();
            categoryList.add(categoryName);
            nomineeHashMap.put(categoryName, categories.get(i).getNomineeList());
        }
        
		// Only the names are sorted, and the adapter gets each group's nominees through the map by
		// name, so the sort cannot separate a group from its nominees.
		Collections.sort(categoryList);
        adapter = new NomineesExpandableListAdapter(Main.getAppContext(),
                categoryList, nomineeHashMap, fragmentManager);
        
        // If user chooses another nomination the last selected nomination
        // will be closed
        final ExpandableListView expListView = (ExpandableListView) mActivity.findViewById(R.id.nomineeExpListView);
        expListView.setAdapter(adapter);
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // -1 means nothing has been expanded yet, so when group 2 is opened first,
            // collapseGroup is called with -1 and then previousGroup becomes 2.
            int previousGroup = -1;

            @Override
			public void onGroupExpand(int groupPosition) {
                // Opening the same group again skips the collapse, so the group is not closed
                // right after it opens.
                if (groupPosition != previousGroup)
                    expListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });
        
		super.onStart();
		
		Controller.getInstance().HandleRequest(EEventType.updateView);
	}

	@Override
	public void updateView() {
		// Only logs, so the list built in onStart is not rebuilt here.
		Log.d(TAG, "updateView");
		
	}
	
	
	
	
}
