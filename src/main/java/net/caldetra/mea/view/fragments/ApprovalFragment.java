package net.caldetra.mea.view.fragments;

import net.caldetra.mea.controll.IView;
import net.caldetra.mea.util.Log;

/**
 * The approval screen ({@link net.caldetra.mea.controll.EFragmentType#approval approval}); it is shown only with
 * {@link net.caldetra.mea.setting.AppConfiguration#SHOW_APPROVAL SHOW_APPROVAL}, which is off.
 */
public class ApprovalFragment extends MeaFragment implements IView {

	private static final String TAG = "Mea ApprovalFragment";

	@Override
	public void updateView() {
		Log.d(TAG, "updateView");
	}
}
