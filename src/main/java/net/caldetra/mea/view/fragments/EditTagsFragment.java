/*
 * Lets the user pick tags for two groups, tags they have and tags they search for, from every tag
 * in the local database, and on back press writes the picks into the session profile as ID
 * strings. onCreateView hides the title buttons and finds the two flow layouts. onStart loads the
 * tags, registers this fragment for back presses and fills each layout with one checkbox per tag,
 * pre-checked from the profile. Every check change enforces a per-group limit and re-evaluates
 * whether back is enabled.
 */
package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.BackButtonListener;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.controll.Session;
import net.caldetra.mea.model.greenDao.Tag;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Utils;
import net.caldetra.mea.view.activities.BasicActivity;
import net.caldetra.mea.view.customViews.FlowLayout;
import net.caldetra.mea.view.customViews.MeaLightTextView;
import net.caldetra.mea.view.customViews.MeaRegularTextView;

public class EditTagsFragment extends MeaFragment implements IView, BackButtonListener{

	private final static String TAG = "EditTagsFragment";
	
	/**
	 * Per-group limit; back is only accepted when both groups together hold twice this many
	 * checks, e.g. 3 + 3 = 6.
	 */
	private static final int MAX_SELECTED_TAG_COUNT = 3;
	
	private FlowLayout myTags;
	private FlowLayout searchedTags;

	/**
	 * All Tag rows, reloaded in each onStart and sorted in place by fillTags; each checkbox keeps
	 * a reference to its Tag through setTag.
	 */
	List<Tag> tagEntities;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout view = (LinearLayout) inflater.inflate(R.layout.edit_tags_fragment, container, false);
		
		MeaLightTextView leftTitle = (MeaLightTextView) view.findViewById(R.id.titleLeftButton);
		leftTitle.setVisibility(View.GONE);
		
	    ImageView menu = (ImageView) view.findViewById(R.id.titleMenuIcon);
	    MeaRegularTextView menuButton = (MeaRegularTextView) view.findViewById(R.id.titleMenuButton);
	    menu.setVisibility(View.GONE);
	    menuButton.setVisibility(View.GONE);
		
	    myTags = (FlowLayout) view.findViewById(R.id.myTags);
	    searchedTags = (FlowLayout) view.findViewById(R.id.searchedTags);
	    
		return view;
	}
	
	@Override
	public void onStart() {
		GA.getInstance().trackScreen("Edit Tags Screen", getActivity().getApplicationContext());
		DatabaseController dbc = DatabaseController.getInstance();
		tagEntities = dbc.daoSession.getTagDao().loadAll();
		
		Session session = Session.getInstance();
		
		((BasicActivity) getActivity()).setBackButtonListener(this);
		fillTags(myTags, session.getLoginData().getProfile().getHasTags());
		fillTags(searchedTags, session.getLoginData().getProfile().getSearchTags());
		
		// Needed because the prefill checks boxes before their listeners exist, so nothing else
		// sets the initial enabled state.
		checkBackButtonVisibility();
		
		super.onStart();
	}
	
	@Override
	public void onStop() {
		// closed: later back presses are not ours
		((BasicActivity) getActivity()).setBackButtonListener(null);
		super.onStop();
	}

	@Override
	public void updateView() { }

	@Override
    protected void handleBackButton() {
        backButtonPressed();
    }

	@Override
	public void backButtonPressed() {
		Log.d(TAG, "backButtonPressed");
		// With any other total the press is ignored and the fragment stays on screen.
		if (getSelectedTagsCount(myTags) + getSelectedTagsCount(searchedTags) == MAX_SELECTED_TAG_COUNT * 2) {
			Log.d(TAG, "backButtonPressed - store tags");
			Session session = Session.getInstance();
			// Replaces both profile lists with fresh lists of ID strings in view order, which is
			// ascending ID order.
			session.getLoginData().getProfile().setHasTags(getTags(myTags));
			session.getLoginData().getProfile().setSearchTags(getTags(searchedTags));
			getFragmentManager().popBackStack();
		}
	}
	
	private List<String> getTags(FlowLayout tagsGroup) {
		List<String> ret = new ArrayList<String>(MAX_SELECTED_TAG_COUNT);
		
		for (int i = 0; i < tagsGroup.getChildCount(); i++) {
	        CheckBox child = (CheckBox) tagsGroup.getChildAt(i);
	        if (child.isChecked()) {
	        	// Stored as a decimal string, the same format containsTag parses when the screen
	        	// is filled again.
	        	ret.add(String.valueOf(((Tag)tagsGroup.getChildAt(i).getTag()).getID()));
	        }
		}
		
		return ret;
	}
	
	private void fillTags(final FlowLayout tagsLayout, final List<String> userTags) {
		tagsLayout.removeAllViews();
		
		// Sorts ascending by integer ID so both groups list the tags in the same order.
		Collections.sort(tagEntities, new Comparator<Tag>() {
            @Override
            public int compare(Tag lhs, Tag rhs) {
                return lhs.getID() == rhs.getID() ? 0 : lhs.getID().intValue() < rhs.getID().intValue() ? -1 : 1;
            }
        });

		for (Tag tag: tagEntities) {
			final CheckBox checkBox = new CheckBox(getActivity());
		    ViewGroup.LayoutParams buttonLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		    checkBox.setLayoutParams(buttonLayoutParams);
		    checkBox.setTextColor(getActivity().getResources().getColor(R.color.contentTextColor));
		    checkBox.setButtonDrawable(android.R.color.transparent);
	        checkBox.setText(tag.getName());   
	        checkBox.setTag(tag); 
        	checkBox.setButtonDrawable(null);
        	checkBox.setBackgroundResource(R.drawable.checkbox_setup_selector);
        	
	        // Runs before the listener is attached, so prefilled checks trigger neither the limit
	        // check nor the alert.
	        if (containsTag(userTags, tag.getID())) {
	        	checkBox.setChecked(true);
	        }
	        
		    setTextColor(checkBox);
	        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	            @Override
	            public void onCheckedChanged(CompoundButton btn, boolean status) {
	            	// The listener fires after the box is already checked, so the count includes
	            	// it: checking a fourth box gives 4 > 3, shows the alert and unchecks it,
	            	// which re-enters this listener with status false.
	            	if (status && getSelectedTagsCount(tagsLayout) > MAX_SELECTED_TAG_COUNT) {
	            		Utils.alert(Utils.str(R.string.selectOnlyThreeTags, getActivity()), Utils.str(R.string.ok, getActivity()), null, getActivity());	            		
	            		btn.setChecked(false);
	            	}
	            	// Recolours after every change, including the revert above.
	            	setTextColor(checkBox);
	            	checkBackButtonVisibility();
	            }
			});
            tagsLayout.addView(checkBox);
		}
	}
	
	/**
	 * Unchecked boxes use the main color and checked ones the contrast color.
	 */
	private void setTextColor(CheckBox checkBox) {
        int color = getActivity().getResources().getColor(R.color.mainColor);
        if (checkBox.isChecked()) {
            color = getActivity().getResources().getColor(R.color.contrastColor);
        }
        checkBox.setTextColor(color);
	}
	
	private void checkBackButtonVisibility() {
    	int selectedTagsCount = getSelectedTagsCount(myTags) + getSelectedTagsCount(searchedTags);
    	Log.d(TAG, "selectedTagsCount: " + selectedTagsCount);
    	// Exactly six is required; both fewer and more disable back.
    	if (selectedTagsCount == MAX_SELECTED_TAG_COUNT * 2) {
    		enableBackButton();
    	} else {
    		disableBackButton();
    	}
	}
	
	/**
	 * Casts every child to CheckBox, which holds because fillTags adds nothing else to these
	 * layouts.
	 */
	private int getSelectedTagsCount(FlowLayout tagsGroup) {
		int ret = 0;
		for (int i = 0; i < tagsGroup.getChildCount(); i++) {
	        CheckBox child = (CheckBox) tagsGroup.getChildAt(i);
	        if (child.isChecked()) {
	        	ret++;
	        }
		}
		
		return ret;
	}
	
	/**
	 * A null list means no tag is preselected; each entry must parse as an int, or parseInt throws
	 * NumberFormatException.
	 */
	private boolean containsTag(List<String> tags, int tagId) {
		boolean ret = false;
		
		if (tags != null) {
			for (String tag: tags) {
				
				int tagValue = Integer.parseInt(tag);
				if (tagValue == tagId) {
					ret = true;
					break;
				}
			}
		}
		
		return ret;
	}
}
