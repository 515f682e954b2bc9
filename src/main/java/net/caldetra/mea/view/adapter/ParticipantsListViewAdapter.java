/*
 * Lists all participants from the database, sortable by last name, company or best match, with a
 * section indexer for fast scrolling. refreshData loads the participants, all tags and the
 * logged-in profile's search tags. sortBy sorts the list in place and rebuilds the indexer from
 * the sort key of each participant in the new order, so the indexer's positions match the rows.
 * The constructor runs both in that order. After a later refreshData, sortBy has to run again,
 * because the reloaded list is unsorted and the old indexer no longer matches it. Each row shows
 * photo, name, company, an email note and up to three tags, and a tap opens
 * ParticipantsDetailsFragment.
 */
package net.caldetra.mea.view.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.controll.Session;
import net.caldetra.mea.model.greenDao.Participant;
import net.caldetra.mea.model.greenDao.ParticipantDao;
import net.caldetra.mea.model.greenDao.Tag;
import net.caldetra.mea.model.greenDao.TagDao;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.util.AlphabeticalIndexerForStringLists;
import net.caldetra.mea.util.ImageLoader;
import net.caldetra.mea.util.ParticipantsBestMatchComparator;
import net.caldetra.mea.util.ParticipantsCompanyComparator;
import net.caldetra.mea.util.ParticipantsLastNameComparator;
import net.caldetra.mea.view.activities.BasicActivity;
import net.caldetra.mea.view.customViews.FlowLayout;
import net.caldetra.mea.view.customViews.RoundedImageView;
import net.caldetra.mea.view.fragments.ParticipantsDetailsFragment;

public class ParticipantsListViewAdapter extends BaseAdapter implements SectionIndexer {

	private Activity mActivity;
	/**
	 * The search tags are tag IDs stored as strings; isTagSearchedFor matches them against the
	 * decimal text of an ID.
	 */
	private List<String> mOwnSearchTags;

	/**
	 * Every tag, ordered by ID, used only to turn a participant's tag IDs into names.
	 */
	private List<Tag> mTagList;
	private int mLayoutResourceId;
	/**
	 * Points at the tag container of the row being bound; addTag writes into it, so addTag only
	 * works during getView.
	 */
	private FlowLayout mTagLayout;

	private List<Participant> mParticipantsList;
	private FragmentManager mFragmentManager;
	private ParticipantDao mParticipantDao;
	private QueryBuilder<Participant> mQbParticipant;
	private int mSortBy;
	
	/**
	 * Built from the sort key of each participant in the current order, so section positions match
	 * row positions.
	 */
	private AlphabeticalIndexerForStringLists mParticipantsIndexer;


	public ParticipantsListViewAdapter(
			Activity activity, int layResId, FragmentManager fManager
	) {
		this.mActivity = activity;
		mLayoutResourceId = layResId;
		
	
		mFragmentManager = fManager;
		mSortBy = 0;
		refreshData();
		sortBy(mSortBy);
	}
	
	/**
	 * 0 sorts by last name, 1 by company and 2 by best match. Any other value is stored but leaves
	 * the list and the indexer unchanged.
	 */
	public void sortBy(int sortBy){// 0 - LastName, 1 - Company, 2 - BestMatch
		this.mSortBy = sortBy;
		if (mSortBy == 0){
			Collections.sort(mParticipantsList, new ParticipantsLastNameComparator());
			this.mParticipantsIndexer = new AlphabeticalIndexerForStringLists(getLastNameListForIndexer(mParticipantsList));
		}else if (sortBy == 1){
			Collections.sort(mParticipantsList, new ParticipantsCompanyComparator());
			this.mParticipantsIndexer = new AlphabeticalIndexerForStringLists(getCompanyListForIndexer(mParticipantsList));
		} else if(sortBy == 2){
			// The best-match order is indexed by last name, so the section letters follow the last
			// names of the rows in that order.
			Collections.sort(mParticipantsList, new ParticipantsBestMatchComparator());
			// TODO eigenen Indexer für BestMatch
			this.mParticipantsIndexer = new AlphabeticalIndexerForStringLists(getLastNameListForIndexer(mParticipantsList));
		}
	}
	
	
	
	
	/**
	 * Replaces the list with a fresh, unsorted query result and needs a logged-in session with a
	 * profile for the search tags.
	 */
	public void refreshData(){
		
		mParticipantDao = DatabaseController.getInstance().daoSession
				.getParticipantDao();
		mQbParticipant = mParticipantDao.queryBuilder();
		
		mOwnSearchTags = Session.getInstance().getLoginData().getProfile()
				.getSearchTags();
		mTagList = this.initTagsList();
		
		mParticipantsList = mQbParticipant.list();
		
	}

	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Final so that the click listener below opens this row's participant.
		final Participant participant = mParticipantsList.get(position);
		if (convertView == null) {

			LayoutInflater inflater = BasicActivity.activity
					.getLayoutInflater();
			convertView = inflater.inflate(mLayoutResourceId, parent, false);
		}

		// Bild setzen
		RoundedImageView participantIcon = (RoundedImageView) convertView
				.findViewById(R.id.participantIcon);
		// The literal text "null" marks a participant without a photo. Otherwise the file name is
		// built from the participant ID, not the stored path, e.g. ID 42 gives rootDir +
		// "/Participants/42.jpg".
		if (participant.getFotoPath().equals("null")) {
			participantIcon.setImageResource(R.drawable.placeholder);
		} else {
			String path = Setting.rootDir + "/Participants/"
					+ participant.getID() + ".jpg";
			participantIcon.setImageBitmap(ImageLoader.loadBitmap(path));
		}

		// Set Name
		TextView name = (TextView) convertView.findViewById(R.id.nameTextView);
		name.setText(mParticipantsList.get(position).getFirstname()+" "+ mParticipantsList.get(position).getLastname());
		
		// set Company
		TextView company = (TextView) convertView.findViewById(R.id.companyTextView);
		// The view is made visible again explicitly, because a recycled row may have been hidden
		// by an earlier participant without a company.
		if (!mParticipantsList.get(position).getCompany().isEmpty()){
			company.setVisibility(View.VISIBLE);
			company.setText(mParticipantsList.get(position).getCompany());
		} else {
			company.setVisibility(View.GONE);
		}
		
		// Set Email
		TextView email = (TextView) convertView.findViewById(R.id.emailTextView);
		// Only the exact text "yes" shows the email note.
		if(mParticipantsList.get(position).getEmailAllowed().contentEquals("yes")){
			email.setVisibility(View.VISIBLE);
			email.setText(R.string.participantsEmailActive);
		} else {
			email.setVisibility(View.GONE);
		}

		// Zusätzliche Tags Anlegen
		mTagLayout = (FlowLayout) convertView.findViewById(R.id.tagView);
		// Removes the tags left by the participant this recycled row showed before.
		mTagLayout.removeAllViewsInLayout();
		mTagLayout.invalidate();
		if (mTagList != null) {
			mTagLayout.setVisibility(View.VISIBLE);
			// The value -1 marks an empty tag slot, so a participant shows zero to three tags.
			if (participant.getOwnTag1() != -1) {
				addTag(participant.getOwnTag1());
			}

			if (participant.getOwnTag2() != -1) {
				addTag(participant.getOwnTag2());
			}

			if (participant.getOwnTag3() != -1) {
				addTag(participant.getOwnTag3());
			}
		} else {
			mTagLayout.setVisibility(View.GONE);
		}

		LinearLayout listEntry = (LinearLayout) convertView
				.findViewById(R.id.participandlistEntryLayout);
		// A new listener on every bind keeps the click tied to the participant now shown.
		listEntry.setOnClickListener(

		new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				FragmentTransaction fragmentTransaction = mFragmentManager
						.beginTransaction();
				ParticipantsDetailsFragment participantsDetailsFragment = new ParticipantsDetailsFragment();
				Controller controller = Controller.getInstance();
				participantsDetailsFragment.setParticipant(participant);				
				controller.setView(participantsDetailsFragment);
				fragmentTransaction.addToBackStack("PARTICIPANTS");
				fragmentTransaction.replace(R.id.mainView,
						participantsDetailsFragment);
				fragmentTransaction.commit();
			}

		});

		// FIXME: don't calculate the height every time the getView is called
		convertView.measure(0,0);
		return convertView;

	}

	@Override
	public int getCount() {
		return mParticipantsList != null ? mParticipantsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public AlphabeticalIndexerForStringLists getIndexer() {
		return mParticipantsIndexer;
	}


	/**
	 * The indexer set here stays in place until the next sortBy replaces it.
	 */
	public void setIndexer(AlphabeticalIndexerForStringLists indexer) {
		this.mParticipantsIndexer = indexer;
	}

	// the fast scroller of the list reads its letters through the adapter
	@Override
	public Object[] getSections() {
		// The section methods delegate to the indexer, which the constructor's sortBy call has
		// already built.
		return mParticipantsIndexer.getSections();
	}

	@Override
	public int getPositionForSection(int section) {
		return mParticipantsIndexer.getPositionForSection(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return mParticipantsIndexer.getSectionForPosition(position);
	}

	/**
	 * Creates one styled tag label and appends it to the current row's tag container. The text
	 * size is read from a dimension resource and applied in pixels. Tags the user searches for get
	 * the checked background and contrast color; the others get the unchecked look.
	 */
	private void addTag(int tagID) {
		TextView tagBox = new TextView(mActivity);
		tagBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources()
				.getDimension(R.dimen.participantDetailTagTextSize));
		tagBox.setTextColor(mActivity.getResources().getColor(
				R.color.contentTextColor));
		tagBox.setText(getTagName(tagID));
		tagBox.setGravity(Gravity.CENTER_VERTICAL);

		if (isTagSearchedFor(tagID)) {
			tagBox.setTextColor(mActivity.getResources().getColor(
					R.color.contrastColor));
			tagBox.setBackgroundResource(R.drawable.tag_checked);
		} else {
			tagBox.setTextColor(mActivity.getResources().getColor(
					R.color.mainColor));
			tagBox.setBackgroundResource(R.drawable.tag_unchecked);
		}

		mTagLayout.addView(tagBox);
	}

	/**
	 * Linear scan over all tags; an ID with no matching tag yields an empty label.
	 */
	private String getTagName(int tagID) {
		for (int Index = 0; Index < mTagList.size(); Index++) {
			if (mTagList.get(Index).getID().intValue() == tagID) {
				return mTagList.get(Index).getName();
			} 
		}
		return "";
	}

	private boolean isTagSearchedFor(int tagID) {
		// For example, tag 7 counts as searched only if the list holds the string "7".
		return mOwnSearchTags.contains(Integer.toString(tagID));
	}

	
	
	private List<Tag> initTagsList() {
		TagDao tagDao = DatabaseController.getInstance().daoSession
				.getTagDao();
		QueryBuilder<Tag> qbTags = tagDao.queryBuilder();
		qbTags.orderAsc(TagDao.Properties.ID);

		return  qbTags.list();
	}
	
	
	/**
	 * Element i is the last name of participant i, the parallel order the indexer relies on.
	 */
	private List<String> getLastNameListForIndexer( List<Participant> participantsList){
		List<String> lastNameList = new ArrayList<String>();
		for (int Index = 0; Index < participantsList.size(); Index++){
			lastNameList.add(participantsList.get(Index).getLastname());
		}
		return lastNameList;
	}
	
	/**
	 * Same parallel order as the last-name list, using the company instead.
	 */
	private List<String> getCompanyListForIndexer( List<Participant> participantsList){
		List<String> companyList = new ArrayList<String>();
		for (int Index = 0; Index < participantsList.size(); Index++){
			companyList.add(participantsList.get(Index).getCompany());
		}
		return companyList;
	}
	
	
}
