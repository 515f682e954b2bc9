/*
 * Shows the events of one day and one track in a list, with a popup dialog for switching among
 * that day's tracks. onCreateView loads every day from the database, sorted with DayComparator,
 * and picks the start day and track unless the static return flag is set. onStart then binds the
 * views, builds the popup from the selected day's tracks and calls updateView, which passes the
 * selection to the list adapter. The selected day and track are static, so they outlive this
 * instance and are kept when the user comes back from event details.
 */
package net.caldetra.mea.view.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Collections;
import java.util.List;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.model.greenDao.Day;
import net.caldetra.mea.model.greenDao.DayDao;
import net.caldetra.mea.model.greenDao.Track;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.DayComparator;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.view.adapter.EventListViewAdapter;

public class ScheduleFragment extends MeaFragment implements IView{
	
    private static final String mTAG = "Mea ScheduleFragment";
    private List<Day> mDaysList;
    /**
     * Static, so the selection survives the fragment being recreated; fillPopUpMenu,
     * setTrackSelectionButtonText and updateView read it and need it set before they run.
     */
    private static Day mSelectedDay;
    private static Track mSelectedTrack;
    /**
     * Set by setBackFromEventDetailsTrue and cleared in onDestroyView; while it is true,
     * onCreateView keeps the current static day and track.
     */
    private static boolean mBackFromEventDetails = false;
    private Dialog mDialog;
    private FragmentManager mFragmentManager;
    private ListView mEventList;
    private EventListViewAdapter mEventAdapter;
    private RelativeLayout mTrackSelectionButton;
    private ViewGroup mContainer;

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(mTAG, "onCreateView");
        
        mContainer = container;
        mFragmentManager = getFragmentManager();
        mDaysList = getDaysList();
        // The dialog is created here and configured in onStart; the no-title feature has to be
        // requested before the content view is set, which happens later in fillPopUpMenu.
        mDialog = new Dialog(getActivity());
        
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Only a fresh visit resets the selection to the preset day and track; a return from event
        // details keeps what the user had picked.
        if (!mBackFromEventDetails) {
            setStartDayAndTrack("2014-09-23", "Qlik Activities");
        }
        
        return inflater.inflate(R.layout.schedule, container, false);
    }

	@Override
	public void onStart() {
        Log.d(mTAG, "onStart");
		GA.getInstance().trackScreen("Schedule Screen", getActivity().getApplicationContext());
		setTitle(R.string.scheduleTitle);
		disableBackButton();

		// The views are looked up through the activity because onStart runs after the layout from
		// onCreateView is attached.
		mEventList = (ListView)getActivity().findViewById(R.id.eventList);
		mEventAdapter = new EventListViewAdapter(getActivity(), R.layout.item_events, mFragmentManager);
		mTrackSelectionButton = (RelativeLayout)getActivity().findViewById(R.id.trackButtonLayout);

	    // mSelectedTrack is already set here, either by setStartDayAndTrack or by an earlier
	    // instance, because the field is static.
	    setTrackSelectionButtonText(mSelectedTrack);

		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		mDialog.setCancelable(true);

		// The popup rows are rebuilt on each onStart from whichever day is currently selected.
		fillPopUpMenu();

		// Show the track popup right below the title bar and the track button
		WindowManager.LayoutParams dialogParams = mDialog.getWindow().getAttributes();
		dialogParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		// getDimension returns pixels as a float; the two heights are added before the cast to
		// int, so only the sum is truncated.
		dialogParams.y = (int) (getActivity().getResources().getDimension(R.dimen.titleBarHeight)
				+ getActivity().getResources().getDimension(R.dimen.eventsListTrackButtonHeight));

		mDialog.getWindow().setAttributes(dialogParams);
		mTrackSelectionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.show();

			}
		});

		ImageView trackIcon = (ImageView)getActivity().findViewById(R.id.trackIcon);
		trackIcon.setColorFilter(getActivity().getResources().getColor(R.color.mainColor));
		
		ImageView arrowIcon = (ImageView)getActivity().findViewById(R.id.trackIconArrow);
		arrowIcon.setColorFilter(getActivity().getResources().getColor(R.color.mainColor));
        		
		// Runs last because updateView uses mEventList and mEventAdapter, which are assigned
		// above.
		updateView();
		
		super.onStart();
	}

    @Override
    public void updateView() {
        Log.d(mTAG, "updateView");
        // Hands the static day and track to the adapter, then sets the adapter on the list again
        // so the rows are rebuilt from that selection.
        mEventAdapter.displayDayAndTrack(mSelectedDay, mSelectedTrack);
        mEventAdapter.notifyDataSetChanged();
        mEventList.setAdapter(mEventAdapter);
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this, the next onCreateView resets to the start day and track unless
		// setBackFromEventDetailsTrue is called in between.
		mBackFromEventDetails = false;
	}
	
	public static void setBackFromEventDetailsTrue() {
		mBackFromEventDetails = true;
	}
	
	private void fillPopUpMenu() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout popupLayout = (LinearLayout)layoutInflater.inflate(R.layout.schedule_track_menu, mContainer, false);
		
        // One row per track of the selected day, in list order; a day with no tracks gives an
        // empty popup.
        for (int IndexForTracks = 0; IndexForTracks < mSelectedDay.getTrackList().size(); IndexForTracks++) {
        	// A final copy of the loop index lets the click listener capture it.
        	final int trackNumber = IndexForTracks;
        	LinearLayout itemLayout = (LinearLayout)layoutInflater.inflate(R.layout.schedule_track_menu_item, mContainer, false);
        	TextView track = (TextView) itemLayout.findViewById(R.id.trackTextView);
        	View divider = itemLayout.findViewById(R.id.trackDivider);
        	track.setText(mSelectedDay.getTrackList().get(IndexForTracks).getName());
        	track.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
		        	// A pick updates the static track and the button label, closes the dialog,
		        	// then refreshes the list.
		        	mSelectedTrack = mSelectedDay.getTrackList().get(trackNumber);
		        	setTrackSelectionButtonText(mSelectedDay.getTrackList().get(trackNumber));
		        	mDialog.dismiss();
		        	updateView();
				}
			});
        	
        	// The last row hides its divider so no line is drawn under the final entry; a day with
        	// a single track shows one row and no divider.
        	if (IndexForTracks == mSelectedDay.getTrackList().size() - 1) {
        		divider.setVisibility(View.GONE);
        	}
        	
        	popupLayout.addView(itemLayout);
        }
		
        mDialog.setContentView(popupLayout);
	}
	
	private void setTrackSelectionButtonText(Track track) {
        TextView buttonText = (TextView) getActivity().findViewById(R.id.trackButton);
        // The track has to be non-null, since its name is read directly.
        buttonText.setText(track.getName());
	}

    private List<Day> getDaysList() {
        DayDao dayDao = DatabaseController.getInstance().daoSession.getDayDao();
        QueryBuilder<Day> qbDayDao = dayDao.queryBuilder();
        
        // The sorted list is stored in mDaysList as well as returned, and the caller assigns the
        // same list again.
        mDaysList = qbDayDao.list();
        Collections.sort(mDaysList, new DayComparator());
        
        return mDaysList;
    }
    

    private void setStartDayAndTrack(String day, String track) {
        // The first day whose date matches wins; each mismatch before it sets the first day as a
        // fallback, so with no match the first day stays selected. With dates [A, B] and a search
        // for B, index 0 selects A and index 1 selects B and stops.
        for (int IndexForDays = 0; IndexForDays < mDaysList.size(); IndexForDays++) {
            if (mDaysList.get(IndexForDays).getDay_date().equals(day)) {
            	mSelectedDay = mDaysList.get(IndexForDays);
            	break;
            } else {
            	mSelectedDay = mDaysList.get(0);
            }
        }
        
        // Same rule for tracks: a matching name wins, and otherwise the day's first track is used.
        for (int IndexForTracks = 0; IndexForTracks < mSelectedDay.getTrackList().size(); IndexForTracks++) {
            if (mSelectedDay.getTrackList().get(IndexForTracks).getName().equals(track)) {
                mSelectedTrack = mSelectedDay.getTrackList().get(IndexForTracks);
                break;
            } else {
            	mSelectedTrack = mSelectedDay.getTrackList().get(0);
            }
        }
    }
}
