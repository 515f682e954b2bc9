/*
 * Exercises account flows in the running app: login, registration, forgotten password, first-login
 * setup, the profile screen with revert and logout, saving settings, and back navigation after
 * edits. Each test starts the app with AppRunner.start, types into EditTexts and clicks through
 * AppRunner.click so that background requests finish before the next check. It then compares the
 * latest alert dialog and BackendStandIn's stored member data. BackendStandIn.failing makes a
 * named path fail until it is set back to null, which drives the error branches. returnsAtOnce
 * checks that a step does not wait on the app's single background thread, and member creates extra
 * accounts through the app's own request classes.
 */
package net.caldetra.mea.account;

import static net.caldetra.mea.AppRunner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.caldetra.mea.AppRunner;
import net.caldetra.mea.backend.BackendStandIn;
import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.controll.Session;
import net.caldetra.mea.entity.json.login.Profile;
import net.caldetra.mea.entity.json.register.User;
import net.caldetra.mea.network.request.LoginRequest;
import net.caldetra.mea.network.request.RegistrationRequest;
import net.caldetra.mea.network.request.SetupRequest;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.view.activities.MainActivity;
import net.caldetra.mea.view.customViews.RoundedDrawable;
import net.caldetra.mea.view.customViews.RoundedImageView;
import net.caldetra.mea.view.fragments.SettingsFragment;
import net.caldetra.mea.view.fragments.SetupFragment;
import net.caldetra.mea.view.fragments.SpeakerDetailsFragment;
import net.caldetra.mea.view.fragments.SpeakersFragment;
import net.caldetra.mea.view.fragments.StartPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * A member BackendStandIn already knows, who logs in with "sommer2013".
	 */
	private static final String ANNA = "anna.schmidt@datenwerk.example";

	@Test
	public void logsIn() {
		MainActivity activity = AppRunner.start();
		click(activity.findViewById(R.id.loginButton));
		// With both fields empty, the login stops at the empty-email alert.
		assertAlert(R.string.emptyEmail);

		type(activity.findViewById(R.id.mainView), R.id.nameInput, ANNA);
		type(activity.findViewById(R.id.mainView), R.id.passwordInput, "falsch");
		View loginButton = activity.findViewById(R.id.loginButton);
		// The failing login must not hold up the main thread while its request runs; its alert
		// shows once settle has run.
		assertTrue(returnsAtOnce(() -> loginButton.performClick()));
		assertAlert(R.string.loginFail);
		assertFalse(Session.getInstance().isLoggedIn());

		((CheckBox) activity.findViewById(R.id.stayLogged)).setChecked(true);
		// stayLogged is checked first so that the login data is kept for the next start.
		login(activity.findViewById(R.id.mainView), ANNA, "sommer2013");
		// A successful login moves the pager to page 1 and hides the login fields.
		assertEquals(1, activity.mPager.getCurrentItem());
		assertEquals(View.GONE, activity.findViewById(R.id.loginFields).getVisibility());
		String session = Session.getInstance().getLoginData().getIdentifier();
		// BackendStandIn keeps the device's registration id mapped to the session identifier of
		// this login.
		assertEquals(session, BackendStandIn.pushTokens().get(GCMRegistrar.REGISTRATION_ID));
		assertTrue(DatabaseController.getInstance().daoSession.getParticipantDao().count() > 0);

		// A second start clears the app's singletons, so the filled fields and the checked box can
		// only come from what the app stored.
		activity = AppRunner.start();
		assertEquals(ANNA, text(activity.findViewById(R.id.nameInput)));
		assertEquals("sommer2013", text(activity.findViewById(R.id.passwordInput)));
		assertTrue(((CheckBox) activity.findViewById(R.id.stayLogged)).isChecked());
	}

	@Test
	public void registers() {
		MainActivity activity = AppRunner.start();
		click(activity.findViewById(R.id.registerNow));
		View form = current().getView();
		type(form, R.id.firstname, "Mara");
		type(form, R.id.emailAddress, "mara.berg@example.org");
		click(form.findViewById(R.id.sendButton));
		// With only a first name and an email, the missing last name gives the missing-fields
		// alert.
		assertAlert(R.string.registrationMissingFields);

		type(form, R.id.lastname, "Weißmüller");
		type(form, R.id.emailAddress, "mara.berg@");
		click(form.findViewById(R.id.sendButton));
		assertAlert(R.string.notValidEmail);
		type(form, R.id.emailAddress, ANNA);
		// The check against an address already known must not wait on the request; the server's
		// message says the address is already registered.
		assertTrue(returnsAtOnce(() -> form.findViewById(R.id.sendButton).performClick()));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("bereits registriert"));

		type(form, R.id.emailAddress, "mara.berg@example.org");
		// Every request to /me/register fails until failing(null), which gives the request-error
		// alert.
		BackendStandIn.failing("/me/register");
		click(form.findViewById(R.id.sendButton));
		assertAlert(R.string.requestError);
		BackendStandIn.failing(null);

		type(form, R.id.emailAddress, "mara.berg@example.org");
		click(form.findViewById(R.id.sendButton));
		AlertDialog dialog = assertAlert(R.string.registrationSuccess);
		// The last name is stored with its umlauts and ß unchanged.
		assertEquals("Weißmüller", BackendStandIn.member("mara.berg@example.org").get("member_lastname"));
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(current() instanceof StartPageFragment);

		// The backend creates the password, so the test reads it from BackendStandIn; a new
		// member's first login opens SetupFragment.
		login(current().getView(), "mara.berg@example.org", BackendStandIn.password("mara.berg@example.org"));
		assertTrue(current() instanceof SetupFragment);
	}

	@Test
	public void sendsForgottenPassword() throws Exception {
		MainActivity activity = AppRunner.start();
		// old holds the password given at registration, for comparison after the reset.
		String old = member("Tom", "Vogt", "tom.vogt@example.org", false);
		click(activity.findViewById(R.id.forgotPassword));
		View form = current().getView();
		type(form, R.id.emailAddress, "niemand@example.org");
		// An unknown address gets its alert without the click waiting on the request.
		assertTrue(returnsAtOnce(() -> form.findViewById(R.id.sendButton).performClick()));
		assertAlert(R.string.notRegistredEmail);

		type(form, R.id.emailAddress, "tom.vogt@example.org");
		click(form.findViewById(R.id.sendButton));
		assertAlert(R.string.passwordWasSent);
		// A new password replaces the old one, and the form returns to the start page.
		assertNotEquals(old, BackendStandIn.password("tom.vogt@example.org"));
		assertTrue(current() instanceof StartPageFragment);
	}

	@Test
	public void setsUpOnFirstLogin() throws Exception {
		MainActivity activity = AppRunner.start();
		String password = member("Eva", "Lang", "eva.lang@example.org", false);
		// The tags request fails during login, so the setup starts without tags.
		BackendStandIn.failing("/tags");
		login(activity.findViewById(R.id.mainView), "eva.lang@example.org", password);
		BackendStandIn.failing(null);
		View setup = current().getView();
		type(setup, R.id.passwordInput, "neu2013");
		type(setup, R.id.repeatPasswordInput, "neu2014");
		click(setup.findViewById(R.id.setupPassword).findViewById(R.id.nextButton));
		// Differing repeated passwords stop the first step.
		assertAlert(R.string.passwordsNotMatch);

		type(setup, R.id.repeatPasswordInput, "neu2013");
		click(setup.findViewById(R.id.setupPassword).findViewById(R.id.nextButton));
		assertAlert(R.string.requestError); // the tags did not come at the start; they are asked for again
		// With the backend answering again, a second click loads the tags and moves on.
		click(setup.findViewById(R.id.setupPassword).findViewById(R.id.nextButton));
		// back from another app on a slow network: the screen does not wait for the tags
		assertTrue(returnsAtOnce(() -> AppRunner.lifecycle.pause().stop().restart().start().resume()));
		ViewGroup tags = (ViewGroup) setup.findViewById(R.id.checkBoxes);
		View next = setup.findViewById(R.id.tags).findViewById(R.id.nextButton);
		// Two boxes are too few, and the next click shows the three-tags alert.
		check(tags, 0, 1);
		click(next);
		assertAlert(R.string.selectThreeTags);
		check(tags, 2, 3);
		// Toggling a fourth box shows the only-three alert at once, without a click; the has_tags
		// asserted below hold only three ids.
		assertAlert(R.string.selectOnlyThreeTags);
		click(next);
		check(tags, 5, 6, 7);
		click(next);
		BackendStandIn.failing("/me/profile");
		// A failing profile save keeps the setup screen; the next click succeeds.
		click(setup.findViewById(R.id.settings).findViewById(R.id.nextButton));
		assertAlert(R.string.requestError);
		assertTrue(current() instanceof SetupFragment);
		BackendStandIn.failing(null);
		click(setup.findViewById(R.id.settings).findViewById(R.id.nextButton));

		Map<String, Object> member = BackendStandIn.member("eva.lang@example.org");
		assertEquals("neu2013", member.get("password"));
		// The stored ids are one above the box indices chosen: boxes 0 to 2 give 1, 2, 3, and
		// boxes 5 to 7 give 6, 7, 8.
		assertEquals(Arrays.asList(1, 2, 3), member.get("has_tags"));
		assertEquals(Arrays.asList(6, 7, 8), member.get("search_tags"));
		assertEquals("yes", member.get("member_chat"));
		assertTrue(Session.getInstance().isLoggedIn());
		assertTrue(current() instanceof StartPageFragment);
		// After setup, the start page shows its menu.
		assertEquals(View.VISIBLE, current().getView().findViewById(R.id.menuLayout).getVisibility());
	}

	@Test
	public void showsProfileRevertsAndLogsOut() {
		MainActivity activity = AppRunner.start();
		login(activity.findViewById(R.id.mainView), ANNA, "sommer2013");
		click(activity.findViewById(R.id.settingsButton));
		View settings = current().getView();
		assertTrue(current() instanceof SettingsFragment);
		// The settings form is filled from the logged-in member's profile, including chat switched
		// on and a rounded user picture.
		assertEquals("Anna", text(settings.findViewById(R.id.firstname)));
		assertEquals("Datenwerk AG", text(settings.findViewById(R.id.company)));
		assertEquals(ANNA, text(settings.findViewById(R.id.email)));
		assertTrue(((net.caldetra.mea.view.customViews.CheckBox) settings.findViewById(R.id.chatCheckBox)).isChecked());
		assertTrue(((RoundedImageView) settings.findViewById(R.id.userIcon)).getDrawable() instanceof RoundedDrawable);

		type(settings, R.id.company, "Anderswo");
		// Leaving with an unsaved change opens a dialog; its positive button drops the change, so
		// the company field shows the stored value again.
		click(settings.findViewById(R.id.menuLayout));
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("Datenwerk AG", text(settings.findViewById(R.id.company)));

		// Logout ends the session, removes the push token and returns to the start page on pager
		// page 0 with the login fields shown.
		click(settings.findViewById(R.id.logoutButton));
		assertFalse(Session.getInstance().isLoggedIn());
		assertNull(BackendStandIn.pushTokens().get(GCMRegistrar.REGISTRATION_ID));
		assertTrue(current() instanceof StartPageFragment);
		assertEquals(View.VISIBLE, current().getView().findViewById(R.id.loginFields).getVisibility());
		assertEquals(0, activity.mPager.getCurrentItem());
	}

	@Test
	public void savesSettings() throws Exception {
		MainActivity activity = AppRunner.start();
		// Registered with tags 1, 2 and 3, which the tag edit below changes.
		String password = member("Kai", "Roth", "kai.roth@example.org", true);
		login(activity.findViewById(R.id.mainView), "kai.roth@example.org", password);
		click(activity.findViewById(R.id.settingsButton));
		View settings = current().getView();
		type(settings, R.id.company, "Rothwerk");

		click(settings.findViewById(R.id.imageContent));
		// The picture button starts an ACTION_PICK activity for a result; the result hands back
		// portrait.png from BackendStandIn.FILES.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(BackendStandIn.FILES, "portrait.png"))));

		click(settings.findViewById(R.id.passwordButton));
		View edit = current().getView();
		type(edit, R.id.passwordInput, "kai2013");
		type(edit, R.id.repeatPasswordInput, "kai2014");
		// While the two passwords differ, the back button is hidden.
		assertEquals(View.INVISIBLE, edit.findViewById(R.id.backButtonLayout).getVisibility());
		type(edit, R.id.repeatPasswordInput, "kai2013");
		click(edit.findViewById(R.id.backButtonLayout));

		click(settings.findViewById(R.id.tagsButton));
		View tags = current().getView();
		// Unchecking box 0 leaves two tags and hides back; checking box 3 makes three again, so
		// has_tags goes from 1, 2, 3 to 2, 3, 4.
		check((ViewGroup) tags.findViewById(R.id.myTags), 0);
		assertEquals(View.INVISIBLE, tags.findViewById(R.id.backButtonLayout).getVisibility());
		check((ViewGroup) tags.findViewById(R.id.myTags), 3);
		click(tags.findViewById(R.id.backButtonLayout));

		BackendStandIn.failing("/me/profile");
		// titleLeftButton saves the whole profile; a failed save shows the request error and
		// leaves the button clickable.
		click(settings.findViewById(R.id.titleLeftButton));
		assertAlert(R.string.requestError);
		assertTrue(settings.findViewById(R.id.titleLeftButton).isClickable()); // to save again
		BackendStandIn.failing(null);
		click(settings.findViewById(R.id.titleLeftButton));
		Map<String, Object> member = BackendStandIn.member("kai.roth@example.org");
		assertEquals("Rothwerk", member.get("member_company"));
		assertEquals("kai2013", member.get("password"));
		assertEquals(Arrays.asList(2, 3, 4), member.get("has_tags"));
		// The picked picture is sent as the member photo and stored under a .png name.
		assertTrue(((String) member.get("member_photo")).endsWith(".png"));
	}

	@Test
	public void backAfterEditingTagsOrPasswordGoesBack() {
		MainActivity activity = AppRunner.start();
		login(activity.findViewById(R.id.mainView), ANNA, "sommer2013");
		click(activity.findViewById(R.id.settingsButton));
		click(current().getView().findViewById(R.id.tagsButton));
		click(current().getView().findViewById(R.id.backButtonLayout)); // her six tags are chosen
		backLeavesSpeakerDetails(activity);

		click(activity.findViewById(R.id.settingsButton));
		click(current().getView().findViewById(R.id.passwordButton));
		View edit = current().getView();
		type(edit, R.id.passwordInput, "anna2014");
		type(edit, R.id.repeatPasswordInput, "anna2014");
		// With matching passwords, the back button can be used.
		click(edit.findViewById(R.id.backButtonLayout));
		backLeavesSpeakerDetails(activity);
	}

	// ---- helpers ----

	private static void backLeavesSpeakerDetails(MainActivity activity) {
		// Opens the list and taps its first entry, then checks that back returns to
		// SpeakersFragment once the posted transaction has run.
		click(activity.findViewById(R.id.speakersButton));
		click(((ViewGroup) activity.findViewById(R.id.speakerListView)).getChildAt(0));
		assertTrue(current() instanceof SpeakerDetailsFragment);
		activity.onBackPressed();
		AppRunner.settle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mainView) instanceof SpeakersFragment);
	}

	/** Registers a member with the app's requests (tags 1-3 / 4-6 when withTags) and returns the password. */
	private static String member(String first, String last, String email, boolean withTags) throws Exception {
		// get() blocks the test thread until the request has run on the background executor.
		new RegistrationRequest().execute(new User(last, first, "", email)).get();
		String password = BackendStandIn.password(email);
		if (withTags) {
			// The login only supplies a session for the setup request; the login data is cleared
			// again afterwards.
			Session.getInstance().setLoginData(new LoginRequest().execute(email, password).get());
			Profile profile = new Profile();
			profile.setChat("yes");
			profile.setEmailFlag("yes");
			profile.setHasTags(Arrays.asList("1", "2", "3"));
			profile.setSearchTags(Arrays.asList("4", "5", "6"));
			new SetupRequest().execute(profile).get();
			Session.getInstance().setLoginData(null);
		}
		return password;
	}

	/**
	 * Runs step while the app's background thread is busy: true when step comes back without waiting for a request
	 * (one that waits lets the busy thread time out first).
	 */
	private static boolean returnsAtOnce(Runnable step) {
		// A task that waits on release for up to 3 seconds occupies the single background thread.
		// If step needs that thread, it waits until the timeout, await returns false, and so does
		// this method. If step returns first, countDown releases the task in time and the result
		// is true.
		CountDownLatch release = new CountDownLatch(1);
		AtomicBoolean released = new AtomicBoolean();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... nothing) {
				try {
					released.set(release.await(3, TimeUnit.SECONDS));
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
				return null;
			}
		}.execute();
		step.run();
		release.countDown();
		// Lets the blocking task and anything step queued finish before the result is read.
		AppRunner.settle();
		return released.get();
	}

	private static Fragment current() {
		// The Controller's current view, which the tests expect to be a Fragment.
		return (Fragment) Controller.getInstance().getView();
	}

	private static void login(View form, String email, String password) {
		type(form, R.id.nameInput, email);
		type(form, R.id.passwordInput, password);
		click(form.findViewById(R.id.loginButton));
	}

	/**
	 * Sets the text directly; no key events are sent.
	 */
	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	private static void check(ViewGroup boxes, int... indices) {
		// Toggles each box in the order given, then settles so that any request or dialog they
		// trigger has run.
		for (int i : indices) {
			((CheckBox) boxes.getChildAt(i)).toggle();
		}
		AppRunner.settle();
	}

	private static String text(View view) {
		return ((EditText) view).getText().toString();
	}

	private static AlertDialog assertAlert(int message) {
		// The latest alert must be showing with exactly the resource's text; it is returned so a
		// test can press its buttons.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(dialog.getContext().getString(message), shadowOf(dialog).getMessage().toString());
		return dialog;
	}
}
