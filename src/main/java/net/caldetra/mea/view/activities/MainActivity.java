/*
 * Main screen of the app. onCreate first has the Controller initialize the database and folders,
 * then lets BasicActivity build the pager and fragments, and registers itself as the Controller's
 * view handler. If approval is configured and has not been shown yet, the approval fragment is
 * opened once the pager is laid out. Other code can switch the pager to the menu or read the GCM
 * registration id.
 */
package net.caldetra.mea.view.activities;

import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;

import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.EEventType;
import net.caldetra.mea.controll.EFragmentType;
import net.caldetra.mea.setting.AppConfiguration;
import net.caldetra.mea.setting.Const;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.util.StoredPreferences;

public class MainActivity extends BasicActivity {
	private static final String TAG = "MainActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		// database and folders before BasicActivity creates the fragments
		Controller.getInstance().HandleRequest(EEventType.initialize);
		// BasicActivity's setup runs only after initialization, because its fragments need the
		// database.
		super.onCreate(savedInstanceState);
		// From here on the Controller directs view changes to this activity.
		Controller.getInstance().setViewHandler(this);
		if (AppConfiguration.SHOW_APPROVAL && !new StoredPreferences(this).wasApprovalDisplayed()) {
			// once the pager has laid out the start page, which holds mainView
			mPager.post(new Runnable() {
				public void run() {
					changeFragment(EFragmentType.approval);
				}
			});
		}
	}

	public void showMenu() {
		mPager.setCurrentItem(Const.MENU_POSITION);
	}

	public static String getGCMRegID() {
		return GCMRegistrar.getRegistrationId(activity);
	}
}
