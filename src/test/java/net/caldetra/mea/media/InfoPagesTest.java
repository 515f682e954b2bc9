/*
 * Drives the started app through AppRunner by clicking main-menu buttons and checking what each
 * click shows: the screen added on top of mainView, the URL its WebView last loaded, or the intent
 * the activity started. For directions, the first click on each button runs with no app able to
 * handle the intent, so the user gets a toast. The test then registers a component with a matching
 * intent filter on the shadow package manager and clicks again. The push test runs the intent
 * service's handler by hand, builds the PushActivity the service started, and dismisses its
 * dialog.
 */
package net.caldetra.mea.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import net.caldetra.mea.AppRunner;
import net.caldetra.mea.qlik.GCMIntentService;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.StoredPreferences;
import net.caldetra.mea.view.activities.MainActivity;
import net.caldetra.mea.view.activities.PushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Facebook, imprint, organizer, room plan and directions from the main menu; the push message screen. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

	/**
	 * Set by each test from AppRunner.start() before any helper uses it.
	 */
	private MainActivity activity;

	@Test
	public void facebookOrganizerAndRoomPlan() {
		activity = AppRunner.start();
		menu(R.id.facebookButton);
		assertEquals("Facebook", screenText(R.id.titleTextView));
		// The button inside the Facebook screen loads the page in meaWebView, and the back bar
		// becomes visible.
		AppRunner.click(screen().findViewById(R.id.facebookPageButton));
		assertEquals("https://www.facebook.com/examplePage", loadedUrl());
		assertEquals(View.VISIBLE, screen().findViewById(R.id.backButtonLayout).getVisibility());

		menu(R.id.organizerButton);
		assertEquals("Veranstalter", screenText(R.id.titleTextView));
		assertTrue(screenText(R.id.organizerText).startsWith("Veranstalter\nDie Konferenz"));

		menu(R.id.raumplanButton);
		// The room plan opens no screen of its own; it starts an ACTION_VIEW intent for the
		// roomplan_url string.
		Intent roomPlan = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, roomPlan.getAction());
		assertEquals(activity.getString(R.string.roomplan_url), roomPlan.getDataString());
	}

	@Test
	public void imprintPolicyAndRealisationTabs() {
		activity = AppRunner.start();
		menu(R.id.privacyPolicyButton);
		assertEquals("Impressum", screenText(R.id.titleTextView));
		assertTrue(screenText(R.id.imprintText).startsWith("Impressum\nVeranstalter"));
		// On opening, only the imprint tab's scroll view is visible.
		assertShown(R.id.imprint_sv);

		AppRunner.click(screen().findViewById(R.id.radioPolicy));
		assertShown(R.id.policy_sv);
		AppRunner.click(screen().findViewById(R.id.radioRealization));
		assertShown(R.id.realization_sv);
		// The vendor button loads its page in the shared meaWebView.
		AppRunner.click(screen().findViewById(R.id.caldetraButton));
		assertEquals("http://www.vendor.example", loadedUrl());
	}

	@Test
	public void directionsNavigateTaxiAndSitePlan() {
		activity = AppRunner.start();
		menu(R.id.directionsButton);
		assertEquals("Anfahrt", screenText(R.id.titleTextView));
		assertTrue(screenText(R.id.directionsDescription).startsWith("Anfahrt\nMit Bahn"));

		// without a maps app the user is told so
		AppRunner.click(screen().findViewById(R.id.directionsNavigate));
		assertEquals("Keine Maps App installiert", ShadowToast.getTextOfLatestToast());
		// A failed resolve must not start anything, otherwise a later getNextStartedActivity would
		// return that intent.
		assertNull(shadowOf(activity).getNextStartedActivity());

		ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Map");
		IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
		// Implicit intents resolve only to filters with CATEGORY_DEFAULT, so the filter needs it
		// along with the geo scheme.
		geo.addCategory(Intent.CATEGORY_DEFAULT);
		geo.addDataScheme("geo");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(maps);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(maps, geo);
		AppRunner.click(screen().findViewById(R.id.directionsNavigate));
		// The geo URI carries the coordinates twice and the venue label in parentheses for the map
		// pin.
		assertEquals("geo:50.111992,8.652248;u=200?q=50.111992,8.652248"
				+ "(Konferenzzentrum, Musterstraße 1, 12345 Musterstadt)",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// without a phone app the user is told so, as with the maps
		AppRunner.click(screen().findViewById(R.id.directionsTaxi));
		assertEquals("Keine Telefon App installiert", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		ComponentName dialer = new ComponentName("com.example.phone", "com.example.phone.Dial");
		IntentFilter tel = new IntentFilter(Intent.ACTION_DIAL);
		// Same registration pattern as the maps app, here for ACTION_DIAL with the tel scheme.
		tel.addCategory(Intent.CATEGORY_DEFAULT);
		tel.addDataScheme("tel");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(dialer);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(dialer, tel);
		AppRunner.click(screen().findViewById(R.id.directionsTaxi));
		Intent taxi = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, taxi.getAction());
		assertEquals("tel:+4969230003", taxi.getDataString());

		// The site plan is opened as an external intent, not in the WebView.
		AppRunner.click(screen().findViewById(R.id.directionsPlanButton));
		assertEquals("http://www.venue.example/media/site-plan.ashx",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void pushMessageIsShownInPushActivityOnce() {
		// the push service's part: it starts the app's service with the message
		Intent message = new Intent().putExtra("message", "Die Keynote beginnt in 10 Minuten.");
		// onHandleIntent is called directly with the message, so the service's work runs on the
		// test thread.
		Robolectric.buildIntentService(GCMIntentService.class, message).create().get().onHandleIntent(message);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PushActivity.class.getName(), started.getComponent().getClassName());
		// setup runs the activity through create, start and resume, which shows the dialog.
		PushActivity push = Robolectric.buildActivity(PushActivity.class, started).setup().get();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Hinweis", shadowOf(dialog).getTitle().toString());
		assertEquals("Die Keynote beginnt in 10 Minuten.", shadowOf(dialog).getMessage().toString());
		// The stored message is empty once the dialog is showing, so the same message is not shown
		// a second time.
		assertEquals("", new StoredPreferences(push).getPushMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The click's effects are posted to the main looper and run only when it is idled.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(push.isFinishing());
	}

	private void menu(int button) {
		AppRunner.click(activity.findViewById(button));
	}

	/** The view of the screen shown in mainView (over the start page, whose titlebar comes first). */
	private View screen() {
		// The newest screen is the last child; with an empty mainView, getChildAt(-1) returns null
		// and the caller fails.
		ViewGroup main = (ViewGroup) activity.findViewById(R.id.mainView);
		return main.getChildAt(main.getChildCount() - 1);
	}

	private String screenText(int id) {
		return ((TextView) screen().findViewById(id)).getText().toString();
	}

	private String loadedUrl() {
		return shadowOf((WebView) screen().findViewById(R.id.meaWebView)).getLastLoadedUrl();
	}

	private void assertShown(int shown) {
		// Each of the three tab scroll views must be VISIBLE if it is the requested one and GONE
		// otherwise.
		for (int id : new int[] { R.id.imprint_sv, R.id.policy_sv, R.id.realization_sv }) {
			assertEquals(id == shown ? View.VISIBLE : View.GONE, screen().findViewById(id).getVisibility());
		}
	}
}
