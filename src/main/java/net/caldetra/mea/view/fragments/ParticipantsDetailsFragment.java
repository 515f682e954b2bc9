/*
 * Shows a participant's portrait, name, company, up to three tags and an email button.
 * setParticipant supplies the participant before the fragment starts; after recreation onCreate
 * reloads it by the string id that onSaveInstanceState stored. onCreateView reads the logged-in
 * user's search tags from the Session and loads all tags from the database ordered by id. onStart
 * then resolves each of the participant's own tag ids to a name through that list and highlights
 * the tags the user has also searched for. The email button opens a mail chooser only when the
 * participant's email-allowed value matches a resource string, and is hidden otherwise.
 */
package net.caldetra.mea.view.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.controll.Session;
import net.caldetra.mea.model.greenDao.Participant;
import net.caldetra.mea.model.greenDao.Tag;
import net.caldetra.mea.model.greenDao.TagDao;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.util.ImageLoader;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.view.customViews.Button;
import net.caldetra.mea.view.customViews.FlowLayout;
import net.caldetra.mea.view.customViews.RoundedImageView;

/**
 * 
 * This class presents a more detailed view of {@link net.caldetra.mea.model.greenDao.Participant Participants}.
 *
 */
public class ParticipantsDetailsFragment extends MeaFragment implements IView {
	
	private static final String mTAG = "Mea ParticipantsDetailsFragment";
	
	/**
	 * All tags from the database, read by getTagName to turn an id into a name.
	 */
	private List<Tag> mTagList;
	/**
	 * Tag ids held as strings; isTagSearchedFor compares against the decimal text of an int id.
	 */
	private List<String> mOwnSearchTags;
	
	private static final String PARTICIPANT_ID = "participantId";

	/**
	 * Set through setParticipant or restored in onCreate; must be non-null by onStart.
	 */
	private Participant mDisplayedParticipant;
	
	private FlowLayout mTagLayout;
	
	private Session mCurrentSession;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// recreated by the system: the participant comes back from the database
		if (savedInstanceState != null) {
			// Participant ids are strings, hence getString here and putString when saving.
			mDisplayedParticipant = mDatabase.daoSession.getParticipantDao().load(savedInstanceState.getString(PARTICIPANT_ID));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(PARTICIPANT_ID, mDisplayedParticipant.getID());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		Log.d(mTAG, "onCreateView");
		
		mCurrentSession = Session.getInstance();
		// Needs a logged-in session with a profile; read once per view creation, so later changes
		// to the search tags show only after the view is rebuilt.
		mOwnSearchTags = mCurrentSession.getLoginData().getProfile().getSearchTags();
		
		// Loaded here so the tags are ready when onStart adds the tag boxes.
		mTagList = initTagList();
		return inflater.inflate(R.layout.participants_detail , container , false);
	}

	@Override
	public void onStart() {
		Log.d(mTAG, "onStart");
		GA.getInstance().trackScreen("Member Detail Screen", getActivity().getApplicationContext());

		enableBackButton();
		setTitle(mDisplayedParticipant.getFirstname() + " " + mDisplayedParticipant.getLastname());
		
		// A stored path with the text "null" marks a participant without photo; the icon then
		// keeps its layout default.
		if( !mDisplayedParticipant.getFotoPath().equals("null")  ){
		RoundedImageView participantIcon = (RoundedImageView) mActivity.findViewById(R.id.participantIcon);

			// The file is named by the participant's id, so an id of abc maps to rootDir followed
			// by /Participants/abc.jpg.
			String path = Setting.rootDir + "/Participants/" + mDisplayedParticipant.getID() + ".jpg";
			Bitmap portrait = ImageLoader.loadBitmap(path);
			participantIcon.setImageBitmap(portrait);
		}
		
		TextView name = (TextView) getActivity().findViewById(R.id.participantName);
        name.setText(mDisplayedParticipant.getFirstname() + " " + mDisplayedParticipant.getLastname());
        
        TextView company = (TextView) getActivity().findViewById(R.id.participantCompany);
        company.setText(mDisplayedParticipant.getCompany());
        
        mTagLayout = (FlowLayout) getActivity().findViewById(R.id.tagView);
        // Cleared so a repeated start does not add the tags a second time.
        mTagLayout.removeAllViewsInLayout();

		// -1 marks an empty tag slot; each of the three slots adds at most one box, in slot order.
		if(mTagList != null){
			if(mDisplayedParticipant.getOwnTag1() != -1){
	        	addTag(mDisplayedParticipant.getOwnTag1());
	        }
			if(mDisplayedParticipant.getOwnTag2() != -1){
				addTag(mDisplayedParticipant.getOwnTag2());
			}
			if(mDisplayedParticipant.getOwnTag3() != -1){
				addTag(mDisplayedParticipant.getOwnTag3());
			}
		}

        Button emailEntry = (Button) getActivity().findViewById(R.id.emailEntry);
		// The email button is shown only if this value matches the resource text exactly.
		if(mDisplayedParticipant.getEmailAllowed().contentEquals(getString(R.string.participantsEmailActiveTag))){
			emailEntry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The mailto URI fills in the recipient; the chooser lets the user pick a mail
					// app.
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", mDisplayedParticipant.getEmail(), null));
					startActivity(Intent.createChooser(emailIntent, "Mail"));
				}
			});
		} else {
			emailEntry.setVisibility(View.GONE);
		}
		super.onStart();
	}

	@Override
	public void updateView() {
		Log.d(mTAG, "updateView");
	}
	
	/**
	 * Sets the participant to display.
	 * 
	 * @param participant
	 */
	public void setParticipant(Participant participant){
		Log.d(mTAG, "setParticipant");
		mDisplayedParticipant = participant;
	}

	
	/**
	 * Adds the tag to the flow layout.
	 * Set tag background accordingly. User searched tags have a different background.
	 * 
	 * @param tagID
	 */
	private void addTag(int tagID) {
		TextView tagBox = new TextView(getActivity());
	
		tagBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.participantListTagTextSize));
		tagBox.setTextColor(getActivity().getResources().getColor(R.color.contentTextColor));
        tagBox.setText(getTagName(tagID));
        tagBox.setGravity(Gravity.CENTER_VERTICAL);
		
		// Searched tags get contrast-colored text on the checked background, all others
		// main-colored text on the unchecked one.
		if(isTagSearchedFor(tagID)){
			tagBox.setTextColor(getActivity().getResources().getColor(R.color.contrastColor));
			tagBox.setBackgroundResource(R.drawable.tag_checked);
		} else {
			tagBox.setTextColor(getActivity().getResources().getColor(R.color.mainColor));
			tagBox.setBackgroundResource(R.drawable.tag_unchecked);
		}
		// Tags wrap across lines as the flow layout fills.
		mTagLayout.addView(tagBox);
	}
	
	/**
	 * This method return the name of the tag.
	 * 
	 * @param tagID
	 * @return String
	 */
	private String getTagName(int tagID) {
		// Linear scan; for tag id 7 it returns the name of the first tag whose ID is 7, and an
		// unknown id gives an empty string, so an empty box is still added.
		for( int Index = 0; Index < mTagList.size(); Index++  ){
			// The ID is a boxed number, compared by its int value rather than by reference.
			if (mTagList.get(Index).getID().intValue() == tagID) { 
				return mTagList.get(Index).getName();
			}
		}
		return "";
	}
	
	/**
	 * Checks if user searched for this tag.
	 * 
	 * @param tagID
	 * @return true if tag was searched, false if not.
	 */
	private boolean isTagSearchedFor(int tagID) {
			
		// Matches only the exact decimal text: tag id 12 is found only if the list holds the
		// string 12.
		return mOwnSearchTags.contains(Integer.toString(tagID));
	}

	/**
	 * Initialize a list with all available {@link net.caldetra.mea.model.greenDao.Tag Tags}
	 * from the database.
	 * 
	 * @return List<Tag> list
	 */
	private List<Tag> initTagList() {

		TagDao tagDao = DatabaseController.getInstance().daoSession.getTagDao();
		QueryBuilder<Tag> qbTags = tagDao.queryBuilder();
		qbTags.orderAsc(TagDao.Properties.ID);
		
		// list runs the query now and returns the loaded tags in ascending ID order.
		return qbTags.list();
	}

}
