/*
 * Inflates the approval layout. A tap on its button saves a flag in stored preferences saying
 * approval was displayed, then moves the activity to the start page. updateView only logs, because
 * the screen has no state to refresh.
 */
package net.caldetra.mea.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.caldetra.mea.controll.EFragmentType;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.util.StoredPreferences;

/**
 * The approval screen ({@link net.caldetra.mea.controll.EFragmentType#approval approval}); it is shown only with
 * {@link net.caldetra.mea.setting.AppConfiguration#SHOW_APPROVAL SHOW_APPROVAL}, which is off.
 */
public class ApprovalFragment extends MeaFragment implements IView {

	/**
	 * Tag for the log lines of this fragment.
	 */
	private static final String TAG = "Mea ApprovalFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.approval_fragment, container, false);
		v.findViewById(R.id.approvalButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The flag is written before the fragment is changed, so it is stored even though
				// this screen is removed right after. The click is handled while the fragment is
				// attached, so getActivity has an activity to give.
				new StoredPreferences(getActivity()).setApprovalDisplayed(true);
				mActivity.changeFragment(EFragmentType.startPage);
			}
		});
		return v;
	}

	@Override
	public void updateView() {
		Log.d(TAG, "updateView");
	}
}
