/*
 * Handles login on the start screen and reacts to background data synchronization. onCreateView
 * inflates the layout and wires the controls. onStart restores saved credentials, hides the menu
 * when logged out, and registers this fragment with SynchronizationManager before starting a
 * check. A login click validates the email, saves or clears the stay-logged preferences, then
 * sends a LoginRequest whose callback leads to loginFail or loginSuccess. On success,
 * checkFirstLogin either completes the session and shows the menu or switches to the setup
 * fragment. The sync callbacks show a spinner only on the first sync, then record that sync and
 * the database version.
 */
package net.caldetra.mea.view.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.EFragmentType;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.controll.Session;
import net.caldetra.mea.entity.json.login.Profile;
import net.caldetra.mea.entity.json.login.ProfileResponse;
import net.caldetra.mea.network.SynchronizationListener;
import net.caldetra.mea.network.SynchronizationManager;
import net.caldetra.mea.network.request.LoginRequest;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.util.StoredPreferences;
import net.caldetra.mea.util.Utils;
import net.caldetra.mea.view.customViews.MeaCondensedRegularTextView;

public class StartPageFragment extends MeaFragment implements IView, SynchronizationListener {

	final private static String TAG = "StartPageFragment";

	private MeaCondensedRegularTextView loginButton, registerLink, forgotPasswordLink;
	private EditText emailInput, passwordInput;
	private CheckBox stayLoggedCheckBox;
	private Session loginSession;
	private StoredPreferences preferences;
	/**
	 * Only set when a sync starts while the first-sync flag is still true, so it can stay null.
	 */
	private AlertDialog mSyncDialog;
	private LinearLayout loginFields;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.main_content, container, false);
		loginButton = (MeaCondensedRegularTextView) v.findViewById(R.id.loginButton);
		emailInput = (EditText)v.findViewById(R.id.nameInput);
		emailInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// A null event, as sent by soft-keyboard action buttons, returns false so the
				// editor's default action still runs; only the Enter key moves focus to the
				// password.
				if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
					return false;
				}
				passwordInput.requestFocus();
				handled = true;
				return handled;
			}
		});
		passwordInput = (EditText)v.findViewById(R.id.passwordInput);
		passwordInput.setTypeface(Typeface.DEFAULT);
		passwordInput.setTransformationMethod(new PasswordTransformationMethod());
		loginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The stay-logged choice is written before the request is sent, so it is stored
				// even when the login then fails.
				if(checkLoginFields()) {
					updateStayLogged();
					login();
				}
			}
		});
		registerLink = (MeaCondensedRegularTextView) v.findViewById(R.id.registerNow);
		registerLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new fragment is registered with the Controller before it replaces mainView,
				// and the transaction goes on the back stack so Back returns to this screen; the
				// forgot-password link does the same.
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				RegistrationFragment fragment = new RegistrationFragment();
				Controller controller = Controller.getInstance();
				controller.setView(fragment);
				ft.addToBackStack("registration");
				ft.replace(R.id.mainView, fragment);
				ft.commit();
			}
		});
		forgotPasswordLink = (MeaCondensedRegularTextView) v.findViewById(R.id.forgotPassword);
		forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				ForgotPasswordFragment fragment = new ForgotPasswordFragment();
				Controller controller = Controller.getInstance();
				controller.setView(fragment);
				ft.addToBackStack("forgotPassword");
				ft.replace(R.id.mainView, fragment);
				ft.commit();
			}
		});
		stayLoggedCheckBox = (CheckBox)v.findViewById(R.id.stayLogged);
		stayLoggedCheckBox.setCompoundDrawablesWithIntrinsicBounds(Utils.checkboxStyle(getActivity()), null, null, null);
		loginFields = (LinearLayout)v.findViewById(R.id.loginFields);
		return v;
	}
	
	@Override
	public void onStart() {
		//Google Analytics
		GA.getInstance().trackScreen("Main Screen", this.getActivity().getApplicationContext());
		
		mActivity.setMenuEnabled(true);
		
		// preferences must exist before fillStoredValues, which reads it, and loginSession before
		// checkLoginFieldsVisibility.
		loginSession = Session.getInstance();
		preferences = new StoredPreferences(getActivity());
		fillStoredValues();
		checkLoginFieldsVisibility();
		
		// The menu stays hidden until checkFirstLogin makes it visible after a complete login.
		if(!loginSession.isLoggedIn()){
			getView().findViewById(R.id.menuLayout).setVisibility(View.INVISIBLE);
		}
		
		// The listener is set before check() so a synchronization that starts right away is
		// reported here.
		checkConditions();
		super.onStart();
	}
	
	/**
	 * Only hides the fields; nothing in this class makes them visible again.
	 */
	private void checkLoginFieldsVisibility() {
		if(loginSession.isLoggedIn()){
			loginFields.setVisibility(View.GONE);
		}
	}
	
	/**
	 * When the box is unchecked, the stored email and password are overwritten with empty strings,
	 * not kept.
	 */
	private void updateStayLogged() {
		if(stayLoggedCheckBox.isChecked()) {
			preferences.setStayLogged(true);
			preferences.setUserEmail(emailInput.getText().toString());
			preferences.setUserPassword(passwordInput.getText().toString());
		}
		else {
			preferences.setStayLogged(false);
			preferences.setUserEmail("");
			preferences.setUserPassword("");
		}
	}
	
	/**
	 * With stay-logged off the inputs are left untouched.
	 */
	private void fillStoredValues() {
		if(preferences.isStayLogged()) {
			stayLoggedCheckBox.setChecked(true);
			emailInput.setText(preferences.getUserEmail());
			passwordInput.setText(preferences.getUserPassword());
		}
	}

	private void login() {
		try {
			// the answer comes back on the UI thread
			LoginRequest request = new LoginRequest() {
				@Override
				protected void onPostExecute(ProfileResponse res) {
				    // Success needs a non-null response whose error is null or empty; a null
				    // response or any non-empty error text goes to loginFail.
				    if (res != null) {
				    	if (res.getError() != null && !res.getError().equals("")) {
				    		loginFail();
				    	} else {
				    		loginSuccess(res);
				    	}
					} else {
			    		loginFail();
					}
				}
			};
			// The request receives the email at index 0 and the password at index 1.
			request.execute(new String[]{ emailInput.getText().toString(), passwordInput.getText().toString() });
		} catch (Exception e) {
			// Only failures while building or starting the request reach this catch; the callback
			// runs later, outside the try.
			Log.e(TAG, "Error during user login action. User is not logged now.");
			e.printStackTrace();
	    }
	}
	
	private void loginFail() {
		Utils.alert(Utils.str(R.string.loginFail, getActivity()), Utils.str(R.string.ok, getActivity()), null, getActivity());
	}
	
	/**
	 * Order: hide the keyboard, store the profile in the session, hide the login fields, then
	 * decide between the menu and setup.
	 */
	private void loginSuccess(ProfileResponse res) {
		Utils.hideKeyboard(loginButton, getActivity());
		this.loginSession.setLoginData(res);
		checkLoginFieldsVisibility();
		checkFirstLogin(res);
	}
	
	private void checkConditions() {
		SynchronizationManager.getInstance().setSynchronizationListener(this);
		SynchronizationManager.getInstance().check();
	}
	
	private void checkFirstLogin(ProfileResponse res) {
		Profile p = res.getProfile();
		List<String>hasTags = p.getHasTags();
		List<String>searchTags = p.getSearchTags();
		// Both tag lists must be non-null and non-empty. For example, hasTags with one entry and
		// an empty searchTags list still leads to setup, and loginSession.login() is not called on
		// that path.
		if(hasTags != null && hasTags.size() != 0 && searchTags != null && searchTags.size() != 0) {
			preferences.setFirstLogin(false);
			loginSession.login();
			getView().findViewById(R.id.menuLayout).setVisibility(View.VISIBLE);
			mActivity.showMenu();
		} else {
			mActivity.changeFragment(EFragmentType.setup);
			preferences.setFirstLogin(true);
		}
	}
	
	private boolean checkLoginFields() {
		// Only the trimmed email is checked, so an email of spaces fails; the password may be
		// empty.
		if (emailInput.getText().toString().trim().equals("")) {
			Utils.alert(Utils.str(R.string.loginFormError, getActivity()), Utils.str(R.string.emptyEmail, getActivity()), Utils.str(R.string.ok, getActivity()), null, getActivity());
		} else {
			return true;
		}
		return false;
	}

	@Override
	public void updateView() {

	}
	
	@Override
	public void onPause() {
		// Unregistering here stops sync callbacks from reaching a paused fragment; onStart
		// registers it again.
		super.onPause();
		SynchronizationManager.getInstance().removeSynchronizationListener(this);
	}

	@Override
	public void synchronizationDidStart() {

        StoredPreferences pref = new StoredPreferences(getActivity());
        boolean firstSync = pref.isFirstSync();

        // The dialog cannot be cancelled, so it stays up until synchronizationDidFinish dismisses
        // it.
        if(firstSync) {
            ProgressDialog pd = new ProgressDialog(getActivity());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setMessage("Synchronisierung");
            mSyncDialog = pd;
            mSyncDialog.setCancelable(false);
            mSyncDialog.show();
        }

	}

	@Override
	public void synchronizationDidFinish() {
		if(mSyncDialog != null) mSyncDialog.dismiss();

        // If the fragment is detached by the time sync ends, the flags are not saved, but the
        // listener is still removed below.
        if(getActivity() != null) {
            StoredPreferences prefs = new StoredPreferences(getActivity());
            prefs.setFirstSync(false);

            SharedPreferences pref = getActivity().getSharedPreferences("net.caldetra.meaPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor e = pref.edit();
            e.putInt("DB_VERSION", Setting.dbVersion);
            e.commit();
        }

		// Removed after each finish, so a later check only reaches this fragment after onStart
		// registers it again.
		SynchronizationManager.getInstance().removeSynchronizationListener(this);
	}
}
