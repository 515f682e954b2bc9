/*
 * Shows nominees grouped under their categories in an expandable list and opens a nominee's
 * details when one is tapped. Group rows are the category names in the order of
 * categoriesStringList. Child rows come from the list that nomineeHashMap stores under that
 * category name. Each category in the list needs an entry in the map, because getChild and
 * getChildrenCount use the looked-up list without checking it. A child view carries its current
 * nominee in its tag, and the click handler reads that tag to fill NomineeDetailsFragment.
 */
package net.caldetra.mea.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.model.greenDao.Nominee;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.view.activities.BasicActivity;
import net.caldetra.mea.view.fragments.NomineeDetailsFragment;

public class NomineesExpandableListAdapter extends BaseExpandableListAdapter{
	
	private Activity activity;					// Activity in dem sich die ExpandableListView befindet
	private List<String> categoriesStringList;	// Liste aller Kategorien in denen nominiert wurde
	private HashMap<String,List<Nominee>>
								nomineeHashMap;	// HashMap die den Nominierten ihren Kategorien zuordnet 	
	private FragmentManager fragmentManager;	// fragmentManager von der Activity, um auf andere Fragments umzuschalten

	public NomineesExpandableListAdapter(	Context context, 									// Durch den Context greift man z.B. auf Ressourcen zu
											List<String> categories, 							// Liste aller Kategorien in denen nominiert wurde
											HashMap<String, List<Nominee>> nomHashMap,			// HashMap die den Nominierten ihren Kategorien zuordnet
											FragmentManager fragmentManager){

		categoriesStringList = categories;
		nomineeHashMap = nomHashMap;
		this.fragmentManager = fragmentManager;
		// Views are inflated through the shared BasicActivity.activity, not the context given to
		// the constructor.
		this.activity = BasicActivity.activity;		
	}
	
	@Override
	public Nominee getChild(int groupPosition, int childPosition) {
		// Resolves in two steps: group position to category name, then that category's list to the
		// child. For example, group 1 with child 2 is the third nominee listed under the second
		// category.
		return this.nomineeHashMap.get(this.categoriesStringList.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// IDs are just positions within the group, so they change whenever the data changes.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final Nominee nominee = getChild(groupPosition, childPosition);
		if (convertView == null) {
			LayoutInflater inflater = this.activity.getLayoutInflater();
			// The view is inflated without a parent.
			convertView = inflater.inflate(R.layout.item_nominees, null);
			// The listener is attached only once, when the row is created, so it cannot hold this
			// bind's nominee and takes it from the view instead.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					FragmentTransaction ft = fragmentManager.beginTransaction();
					NomineeDetailsFragment fragment = new NomineeDetailsFragment();
					// the tag holds the nominee currently bound to this (possibly recycled) view
					fragment.nominee = (Nominee) v.getTag();
					Controller controller = Controller.getInstance();
					controller.setView(fragment);
					ft.addToBackStack("NOMINEE_DETAIL");
					ft.replace(R.id.mainView, fragment);
					ft.commit();
					
				}
			});
		}
		// The tag is refreshed on every bind, including recycled views, so a later click opens the
		// nominee now shown.
		convertView.setTag(nominee);
		
		TextView nomineeNameTv = (TextView) convertView.findViewById(R.id.nomineeNameText);
		nomineeNameTv.setText(nominee.getName());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Uses the same category lookup as getChild; the count is the size of that category's
		// list.
		return this.nomineeHashMap.get(categoriesStringList.get(groupPosition)).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return this.categoriesStringList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.categoriesStringList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String category = getGroup(groupPosition);
		if (convertView == null){
			LayoutInflater inflater = this.activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.item_nominees_category, null);
		}
		TextView nomineeCategoryTv = (TextView) convertView.findViewById(R.id.nomineeCategoryText);
		nomineeCategoryTv.setText(category);
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// False because group and child IDs are positions, not identities.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
