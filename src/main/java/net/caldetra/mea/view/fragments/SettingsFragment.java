/*
 * Profile settings screen that shows the logged-in user's name, company, e-mail, chat and e-mail
 * flags, stay-logged-in option and photo, and sends edits to the server. onStart binds the views,
 * fills the inputs from the session profile unless a newly picked photo is pending, and wires each
 * input so that any change calls enableSaveButton, which turns the menu button into an abort
 * button. Saving posts the fields through ProfilRequest and, on success, replaces the session
 * profile; aborting reloads the inputs and restores the tag and password snapshots taken in
 * onStart. The tags and password editors open as overlay fragments registered with Controller.
 */
package net.caldetra.mea.view.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.caldetra.mea.GA;
import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.EFragmentType;
import net.caldetra.mea.controll.IView;
import net.caldetra.mea.controll.Session;
import net.caldetra.mea.entity.json.login.Profile;
import net.caldetra.mea.entity.json.login.ProfileResponse;
import net.caldetra.mea.network.request.DownloadImageTask;
import net.caldetra.mea.network.request.ProfilRequest;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.Gallery;
import net.caldetra.mea.util.Log;
import net.caldetra.mea.util.StoredPreferences;
import net.caldetra.mea.util.Utils;
import net.caldetra.mea.view.customViews.Button;
import net.caldetra.mea.view.customViews.CheckBox;
import net.caldetra.mea.view.customViews.EditableTextView;
import net.caldetra.mea.view.customViews.MeaLightTextView;
import net.caldetra.mea.view.customViews.MeaRegularTextView;
import net.caldetra.mea.view.customViews.RoundedDrawable;
import net.caldetra.mea.view.customViews.RoundedImageView;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SettingsFragment extends MeaFragment implements IView {


	private static final String TAG = "SettingsFragment";
	private EditableTextView firstName;
	private EditableTextView lastName;
	private EditableTextView company;
	private EditableTextView email;
	private CheckBox chatCheckBox;
	private CheckBox emailCheckBox;
	private CheckBox loginCheckBox;

	/**
	 * Snapshot of the profile's own tags taken in onStart and written back by revertChanges.
	 */
	private List<String> myTagTemp;

	private List<String> searchedTagTemp;

	/**
	 * Password snapshot; savePreferences also updates it, so an abort after a save keeps the saved
	 * password.
	 */
	private String passwordTemp;

	private StoredPreferences preferences;
	private Button tagsButton;
	private Button passwordButton;
	private RoundedImageView userIcon;
	/**
	 * True from a successful photo pick until a save succeeds or changes are reverted; while it is
	 * true, onStart does not reload the inputs, so the picked image is not replaced by the
	 * downloaded one.
	 */
	private boolean imageChanged = false;

	/**
	 * Request code passed to startActivityForResult and matched in onActivityResult.
	 */
	protected static final int IMAGE_PICKER_SELECT = 1;
	private Session session;
	private MeaLightTextView saveButton;
	private MeaRegularTextView menuButton;
	private View menuLayout;
	private ImageView menuIcon;
	private Button logoutButton;
	/**
	 * Largest allowed length, in pixels, of a picked photo's longer side, applied before the photo
	 * is shown and uploaded.
	 */
	private final int MAXIMUM_IMAGE_SIZE_PX = 200;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.settings_fragment, container, false);
		return layout;
	}

	public void onStart() {
		GA.getInstance().trackScreen("Settings Screen", getActivity().getApplicationContext());

		session = Session.getInstance();
		preferences = new StoredPreferences(getActivity());

		menuIcon = (ImageView) getView().findViewById(R.id.titleMenuIcon);
		menuLayout = getView().findViewById(R.id.menuLayout);
		menuButton = (MeaRegularTextView) getView().findViewById(R.id.titleMenuButton);
		firstName = (EditableTextView) getView().findViewById(R.id.firstname);
		lastName = (EditableTextView) getView().findViewById(R.id.lastname);
		company = (EditableTextView) getView().findViewById(R.id.company);
		email = (EditableTextView) getView().findViewById(R.id.email);

		RelativeLayout imageContent = (RelativeLayout) getView().findViewById(R.id.imageContent);
		userIcon = (RoundedImageView) imageContent.findViewById(R.id.userIcon);
		chatCheckBox = (CheckBox) getView().findViewById(R.id.chatCheckBox);
		emailCheckBox = (CheckBox) getView().findViewById(R.id.emailCheckBox);
		loginCheckBox = (CheckBox) getView().findViewById(R.id.loginCheckBox);

		ImageView backButton = (ImageView) getView().findViewById(R.id.backButtonIcon);
		backButton.setVisibility(View.GONE);
		saveButton = (MeaLightTextView) getView().findViewById(R.id.titleLeftButton);
		saveButton.setText(R.string.save);
		saveButton.setVisibility(View.VISIBLE);

		// onStart runs again after the image picker closes; with a pending image the inputs and
		// the save button state are left as they are.
		if (!imageChanged) {
			disableSaveButton();
			initInputs();
		}

		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				savePreferences();
				disableSaveButton();
				Utils.hideKeyboard(v, getActivity());
			}
		});

		CompoundButton.OnCheckedChangeListener checkBoxListener = new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// Also fires for programmatic setChecked calls, so the abort handler calls
				// disableSaveButton after revertChanges reloads the inputs.
				enableSaveButton();

			}
		};

		chatCheckBox.setOnCheckedChangeListener(checkBoxListener);
		emailCheckBox.setOnCheckedChangeListener(checkBoxListener);
		loginCheckBox.setOnCheckedChangeListener(checkBoxListener);

		imageContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// The chosen image arrives in onActivityResult under IMAGE_PICKER_SELECT.
				startActivityForResult(i, IMAGE_PICKER_SELECT);
			}
		});

		EditableTextView.TextEditListener editListener = new EditableTextView.TextEditListener() {

			@Override
			public void textEdited() {
				enableSaveButton();
			}
		};

		firstName.setTextEditListener(editListener);
		lastName.setTextEditListener(editListener);
		company.setTextEditListener(editListener);
		email.setTextEditListener(editListener);

		tagsButton = (Button) getView().findViewById(R.id.tagsButton);
		tagsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening the tag editor counts as a change, so the user can then save or abort,
				// and aborting restores the tag snapshots.
				enableSaveButton();
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				Fragment fragment = new EditTagsFragment();
				Controller controller = Controller.getInstance();
				// Controller gets the new fragment as its current view before it is added.
				controller.setView((IView) fragment);
				// Added on top of this screen with a back stack entry, so Back removes the overlay
				// and shows this screen again.
				ft.addToBackStack("settings");
				ft.add(R.id.mainView, fragment);
				ft.commit();
			}
		});

		passwordButton = (Button) getView().findViewById(R.id.passwordButton);
		passwordButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Fragment fragment = new EditPasswordFragment();
				switchFragment(fragment);
			}
		});

		logoutButton = (Button) getView().findViewById(R.id.logoutButton);
		logoutButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				new FragmentsDefinition();

				// Ends the session, then switches the activity to the start page.
				session.logout();
				mActivity.changeFragment(EFragmentType.startPage);
			}
		});

		// Taken on each onStart; revertChanges puts these values back on the profile.
		myTagTemp = session.getLoginData().getProfile().getHasTags();
		searchedTagTemp = session.getLoginData().getProfile().getSearchTags();
		passwordTemp = session.getLoginData().getProfile().getPassword();
		super.onStart();
	}

	private void switchFragment(Fragment f) {
		// Same overlay pattern as the tags button: it marks a change, registers f with Controller
		// and adds it over mainView under the back stack name "settings". The cast to IView fails
		// for a fragment that does not implement it.
		enableSaveButton();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		Controller controller = Controller.getInstance();
		controller.setView((IView) f);
		ft.addToBackStack("settings");
		// ft.replace for normal switch & ft.add for overlaying fragment
		ft.add(R.id.mainView, f);
		ft.commit();
	}

	private void initInputs() {
		Profile p = session.getLoginData().getProfile();
		// The profile stores its flags as strings that Utils.stringToBoolean converts, while
		// stay-logged-in comes from local preferences instead of the profile.
		chatCheckBox.setChecked(Utils.stringToBoolean(p.getChat()));
		emailCheckBox.setChecked(Utils.stringToBoolean(p.getEmailFlag()));
		loginCheckBox.setChecked(preferences.isStayLogged());

		firstName.setContent(p.getFirstName());
		lastName.setContent(p.getLastName());
		company.setContent(p.getCompany());
		email.setContent(p.getEmail());

		if (p.getPhoto() != null) {
			// The photo downloads asynchronously; the callback reads the result with get(), and on
			// failure it only logs and keeps the current image.
			final DownloadImageTask imageDownload = new DownloadImageTask();
			imageDownload.setCallback(new DownloadImageTask.Callback() {
				@Override
				public void callback() {
					try {
						userIcon.setImageBitmap(imageDownload.get());
					} catch (Exception e) {
						Log.e(TAG, "Can not download user image.");
						e.printStackTrace();
					}
				}
			});
			imageDownload.execute(p.getPhoto());
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			case IMAGE_PICKER_SELECT:

				Gallery gallery = new Gallery(getActivity());
				Bitmap bitmap = gallery.loadBitmap(intent);
				// A null bitmap only logs; the image, the flag and the save button are left
				// unchanged.
				if (bitmap == null) {
					Log.e(TAG, "Con not open image.");
				} else {
					insertBitmapToImage(bitmap);
					// The flag makes savePreferences upload the bitmap now shown in userIcon,
					// which is the scaled one.
					imageChanged = true;
					enableSaveButton();
				}
				break;
		}
	}

	// Scales the bitmap down so that its longer side is at most MAXIMUM_IMAGE_SIZE_PX
	private void insertBitmapToImage(Bitmap bitmap) {
		int bitmapMaxSize = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (bitmapMaxSize > MAXIMUM_IMAGE_SIZE_PX) {
			// For example, an 800x600 image has a longer side of 800 > 200, so the factor is 4.0
			// and the result is 200x150; a 150x100 image is shown unscaled.
			double scaleFactor = (double) bitmapMaxSize / (double) MAXIMUM_IMAGE_SIZE_PX;
			userIcon.setImageBitmap(Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / scaleFactor), (int) (bitmap.getHeight() / scaleFactor), false));
		} else {
			userIcon.setImageBitmap(bitmap);
		}

	}

	

	private void savePreferences() {
		// The password and tags come from the session profile, not from inputs on this screen, and
		// the password is sent as both password and confirmation.
		Profile p = Session.getInstance().getLoginData().getProfile();
		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("member_firstname", firstName.getContent()));
		postParameters.add(new BasicNameValuePair("member_lastname", lastName.getContent()));
		postParameters.add(new BasicNameValuePair("member_company", company.getContent()));
		postParameters.add(new BasicNameValuePair("member_email", email.getContent()));
		postParameters.add(new BasicNameValuePair("member_chat", Utils.booleanToString(chatCheckBox.isChecked())));
		postParameters.add(new BasicNameValuePair("member_email_flag", Utils.booleanToString(emailCheckBox.isChecked())));
		postParameters.add(new BasicNameValuePair("password", p.getPassword()));
		postParameters.add(new BasicNameValuePair("password_confirm", p.getPassword()));
		postParameters.add(new BasicNameValuePair("has_tags", Utils.listToString(p.getHasTags())));
		postParameters.add(new BasicNameValuePair("search_tags", Utils.listToString(p.getSearchTags())));

		// Stay-logged-in is stored locally right away, whatever the server answers.
		preferences.setStayLogged(loginCheckBox.isChecked());
		if (imageChanged) {
			// Bitmap from Image
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			// Reads the bitmap back from the icon's drawable, which the cast requires to be a
			// RoundedDrawable.
			Bitmap bm = ((RoundedDrawable) userIcon.getDrawable()).getBitmap();

			// PNG is lossless, so the quality value of 100 has no effect; the bytes are then
			// Base64-encoded into a text parameter.
			bm.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
			byte[] byteArray = byteArrayOutputStream.toByteArray();

			postParameters.add(new BasicNameValuePair("member_photo", new String(Base64.encodeBase64(byteArray))));
		}

		final ProfilRequest request = new ProfilRequest();
		// Captured before the request because on success the response profile replaces the session
		// one, and the password is put back onto it from this copy.
		final String password = p.getPassword();
		passwordTemp = password;
		request.setCallback(new ProfilRequest.Callback() {

			@Override
			public void callback() {
				ProfileResponse response = null;
				try {
					// Any exception leaves response null, which leads to the error branch.
					response = request.get();
				} catch (Exception e) {
					Log.d(TAG, "textEdited - can not send ProfilRequest: " + e.getMessage());
					e.printStackTrace();
				}

				// Only a status of exactly "success" counts as saved; clearing imageChanged lets
				// the next onStart reload the inputs from the new profile.
				if (response != null && response.getStatus() != null && response.getStatus().equals("success")) {
					session.getLoginData().setProfile(response.getProfile());
					session.getLoginData().getProfile().setPassword(password);
					session.getLoginData().getProfile().setPasswordConfirm(password);
					imageChanged = false;
				} else if (isAdded()) {
					// not saved: the user is told and may save again
					enableSaveButton();
					// Reached only while the fragment is still attached, since the alert needs
					// getActivity(); when it is detached, a failed save is silent.
					Utils.alert(Utils.str(R.string.requestError, getActivity()), Utils.str(R.string.ok, getActivity()), null, getActivity());
				}
			}
		});
		request.execute(postParameters);

	}

	private void revertChanges() {
		// The flag is cleared first, then the inputs are reloaded from the profile (which
		// downloads the photo again), and then the snapshots are restored onto the profile.
		imageChanged = false;
		initInputs();
		Profile p = session.getLoginData().getProfile();
		p.setHasTags(myTagTemp);
		p.setSearchTags(searchedTagTemp);
		p.setPassword(passwordTemp);
		p.setPasswordConfirm(passwordTemp);
	}

	private void disableSaveButton() {
		// Greys out the save button and disables it, shows the list icon again and re-enables the
		// activity menu.
		saveButton.setTextColor(getActivity().getResources().getColor(R.color.lighterMainColor));
		saveButton.setClickable(false);
		menuIcon.setImageResource(R.drawable.list_icon);
		menuLayout.setClickable(true);
		mActivity.setMenuEnabled(true);
		menuButton.setVisibility(View.VISIBLE);
		menuButton.setText(R.string.menu);
	}

	private void enableSaveButton() {
		// While unsaved changes exist, the activity menu is disabled and the menu button becomes
		// an abort button.
		saveButton.setTextColor(getActivity().getResources().getColor(R.color.contrastColor));
		saveButton.setClickable(true);
		menuLayout.setClickable(true);
		menuIcon.setImageResource(R.drawable.close_icon);
		menuIcon.setColorFilter(getActivity().getResources().getColor(R.color.contrastColor));
		menuButton.setText(R.string.abort);

		mActivity.setMenuEnabled(false);

		// Each call sets a new listener, replacing the earlier one.
		menuLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.hideKeyboard(v, getActivity());
				// One dialog listener does nothing and leaves the edits in place; the other
				// reverts the changes and disables saving again.
				Utils.alert(getString(R.string.hint), getString(R.string.profileCancelAlertMessage), getString(R.string.abort), getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						revertChanges();
						disableSaveButton();
					}
				}, getActivity());
			}
		});
	}

	@Override
	public void updateView() {
		
	}

}
