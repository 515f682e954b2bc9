/*
 * Shows the entries of the user's schedule in a list, or a placeholder text instead when the
 * schedule table holds no entries. onCreateView only inflates the layout and keeps the fragment
 * manager; onStart looks up the list, builds a new adapter, picks which of the two views is
 * visible and then calls updateView to fill the adapter and attach it. updateView relies on
 * onStart having set both the list and adapter fields first.
 */
package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.model.greenDao.ScheduleEntryDao;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.view.adapter.MyScheduleListViewAdapter;
import net.caldetra.mea.view.customViews.MeaLightTextView;

/**
 * This class shows the entries of the user's own schedule.
 */
public class NewMyScheduleFragment extends MeaFragment implements IView {

	private static final String mTAG = "Mea NewMyScheduleFragment";
	private ListView mEventList;
	private MyScheduleListViewAdapter mEventAdapter;
	private FragmentManager mFragmentManager;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		Log.d(mTAG, "onCreateView");
		// Kept so onStart can hand it to the adapter it creates.
		mFragmentManager = getFragmentManager();
		return inflater.inflate(R.layout.new_my_schedule, container, false);
	}



    @Override
    public void onStart() {
        Log.d(mTAG, "onStart");
        GA.getInstance().trackScreen("My Planner Screen", getActivity().getApplicationContext());
        setTitle(R.string.mySchedule);
        disableBackButton();

        // Looked up through the activity, not the returned view, so this only works once the
        // inflated layout is attached, which holds by onStart.
        mEventList = (ListView) getActivity().findViewById(R.id.eventList);
        mEventAdapter = new MyScheduleListViewAdapter(getActivity(), R.layout.item_event_my_schedule, mFragmentManager);

		MeaLightTextView noScheduleTextView = (MeaLightTextView) mActivity.findViewById(R.id.noScheduleTextView);
		ScheduleEntryDao scheduleEntryDao = DatabaseController.getInstance().daoSession.getScheduleEntryDao();

		// Every entry is loaded just to test for emptiness, and visibility is chosen only here, so
		// a later updateView call does not switch between list and placeholder.
		if( scheduleEntryDao.loadAll().isEmpty() ){
			mEventList.setVisibility(View.GONE);
			noScheduleTextView.setVisibility(View.VISIBLE);
		} else {
			noScheduleTextView.setVisibility(View.GONE);
			mEventList.setVisibility(View.VISIBLE);
		}
        updateView();
		super.onStart();
	}

	@Override
	public void updateView() {
		Log.d(mTAG, "updateView");

		// The adapter refills its data first, so the notify and the re-attach that follow show the
		// current schedule.
		mEventAdapter.displayMySchedule();
		mEventAdapter.notifyDataSetChanged();
		mEventList.setAdapter(mEventAdapter);
	}

}
