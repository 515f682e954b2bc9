/*
 * Drives the app's start and synchronisation against BackendStandIn through Robolectric. Each test
 * begins with AppRunner.start, which resets the app's singletons, builds MainActivity and waits
 * for background work. Tests check the pager, the rows and files the first sync stores, the
 * progress dialog, the stored database version, the timed later update, the menu counters, back
 * navigation and the approval screen. upToDate writes preferences so that a start finds nothing to
 * load, and the database in Setting.db is closed after every test.
 */
package net.caldetra.mea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.caldetra.mea.controll.Controller;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.controll.EEventType;
import net.caldetra.mea.controll.EFragmentType;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.util.ImageLoader;
import net.caldetra.mea.util.StoredPreferences;
import net.caldetra.mea.view.activities.MainActivity;
import net.caldetra.mea.view.fragments.NewsFragment;
import net.caldetra.mea.view.fragments.SpeakersFragment;
import net.caldetra.mea.view.fragments.StartPageFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J1 start and J2 synchronisation, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void closeDatabase() {
		// Each start opens the database again, so it is closed here after every test, failing ones
		// included.
		Setting.db.close();
	}

	private static SharedPreferences prefs() {
		// The preferences file holding DB_VERSION, UNREAD_NEWS_COUNT and the notes and schedule
		// strings that the tests read and write.
		return RuntimeEnvironment.getApplication().getSharedPreferences("net.caldetra.meaPrefs", Context.MODE_PRIVATE);
	}

	@Test
	public void startsAndSynchronises() {
		MainActivity activity = AppRunner.start();
		// The pager has two pages, and the start leaves page 0 showing.
		assertEquals(2, activity.mPager.getAdapter().getCount());
		assertEquals(0, activity.mPager.getCurrentItem());
		DatabaseController db = DatabaseController.getInstance();
		assertTrue(db.daoSession.getDayDao().count() > 0);
		assertTrue(db.daoSession.getEventDao().count() > 0);
		// Files land in two roots: speaker pictures under Setting.rootDir, documents under
		// Setting.externalRootDir.
		assertTrue(new File(Setting.rootDir, "Speakers/1.jpg").length() > 0);
		assertTrue(new File(Setting.externalRootDir, "Documents/1.pdf").length() > 0);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The sync showed this progress dialog and has closed it by the time settle returns.
		assertEquals("Synchronisierung", shadowOf(dialog).getMessage());
		assertFalse(dialog.isShowing());
		assertCounter(null, activity, R.id.tvUnreadNewsCounter); // the first sync counts its news as read
		// the stand-in's version stays stored when the app closes (onDestroy)
		assertEquals(1, prefs().getInt("DB_VERSION", 0));
		Controller.getInstance().HandleRequest(EEventType.deinitialize, activity);
		assertEquals(1, prefs().getInt("DB_VERSION", 0));

		// the next update comes after 30 minutes
		db.daoSession.getEventDao().deleteAll();
		db.daoSession.getNewsDao().deleteByKey(3L); // as if it came after the first sync
		// After 29 minutes the timer is not yet due and the deleted events stay missing; the 30th
		// minute triggers the update that brings them back.
		shadowOf(Looper.getMainLooper()).idleFor(29, TimeUnit.MINUTES);
		AppRunner.settle();
		assertEquals(0, db.daoSession.getEventDao().count());
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
		AppRunner.settle();
		assertTrue(db.daoSession.getEventDao().count() > 0);
		// News item 3 comes back from the server after its local row was deleted, so it counts as
		// unread: 1.
		assertCounter("1", activity, R.id.tvUnreadNewsCounter);
	}

	@Test
	public void pictureWhoseDownloadBreaksOffIsNotKept() throws Exception {
		AppRunner.start();
		// Port 0 lets the system pick a free port; a backlog of 1 on the loopback address is
		// enough for the single request.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread hangUp = new Thread(() -> {
			try (Socket socket = server.accept()) {
				BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				while (!request.readLine().isEmpty()) {
					// the whole request first: one still being sent at the reset would be sent again on a new connection
				}
				// The header promises 1000 bytes, but only 10 follow before the reset, so the
				// download breaks off midway.
				socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n0123456789".getBytes());
				socket.setSoLinger(true, 0); // the connection drops: reset, not an orderly end
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		});
		hangUp.start();
		File picture = new File(Setting.rootDir, "Speakers/99.jpg");
		String url = "http://127.0.0.1:" + server.getLocalPort() + "/files/photo.png";
		// The test expects downloadPictures to return 1 for this one broken download.
		assertEquals(1, ImageLoader.downloadPictures(new String[] { url }, new String[] { picture.getPath() }));
		// Joining first ensures the reply and the reset have happened before the server socket is
		// closed and the file is checked.
		hangUp.join();
		server.close();
		assertFalse(picture.exists()); // so the next sync downloads it again
	}

	@Test
	public void upToDateDatabaseIsNotLoadedAgainAndLaterSyncsShowNoDialog() {
		// upToDate must run before AppRunner.start, because the start reads these preferences.
		upToDate();
		AppRunner.start();
		// There are no Day rows and no dialog: with the version and the first-sync flag already
		// stored, the start downloads nothing.
		assertEquals(0, DatabaseController.getInstance().daoSession.getDayDao().count());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(1, prefs().getInt("DB_VERSION", 0));
	}

	/** The stand-in's version is stored and the first sync is done: the start loads no data. */
	private static void upToDate() {
		Setting.serverVersion = 0; // as in a fresh process
		// Version 1 is what startsAndSynchronises finds stored after a full sync.
		prefs().edit().putInt("DB_VERSION", 1).commit();
		new StoredPreferences(RuntimeEnvironment.getApplication().getSharedPreferences(StoredPreferences.PREFS_NAME, 0)).setFirstSync(false);
	}

	@Test
	public void menuCountersShowStoredCounts() {
		upToDate();
		// Each entry sits between separators: one note event, and two schedule blocks (3 and 5),
		// so the counters read 2, 1 and 2.
		prefs().edit().putInt("UNREAD_NEWS_COUNT", 2).putString("MY_NOTE_EVENTS", "XXseperatorXXKeynoteXXseperatorXX")
				.putString("MY_SCHEDULE_BLOCKS", "XXseperatorXX3XXseperatorXX5XXseperatorXX").commit();
		MainActivity activity = AppRunner.start();
		assertCounter("2", activity, R.id.tvUnreadNewsCounter);
		assertCounter("1", activity, R.id.myNoticesCounter);
		assertCounter("2", activity, R.id.myScheduleCounter);

		prefs().edit().putInt("UNREAD_NEWS_COUNT", 1).putString("MY_NOTE_EVENTS", "XXseperatorXX")
				.putString("MY_SCHEDULE_BLOCKS", "XXseperatorXX3XXseperatorXX").commit();
		// updateCounters rereads the changed preferences; a notes string with no entry hides that
		// counter.
		Controller.getInstance().HandleRequest(EEventType.updateCounters);
		assertCounter("1", activity, R.id.tvUnreadNewsCounter);
		assertCounter(null, activity, R.id.myNoticesCounter);
		assertCounter("1", activity, R.id.myScheduleCounter);
	}

	/**
	 * null means the counter must be hidden as INVISIBLE, not GONE; otherwise it must be visible
	 * with exactly that text.
	 */
	private static void assertCounter(String count, MainActivity activity, int id) {
		TextView counter = (TextView) activity.findViewById(id);
		assertEquals(count == null ? View.INVISIBLE : View.VISIBLE, counter.getVisibility());
		if (count != null) {
			assertEquals(count, counter.getText().toString());
		}
	}

	@Test
	public void menuButtonChangesScreenAndBackGoesBack() {
		MainActivity activity = AppRunner.start();
		// Back from page 1 returns the pager to page 0.
		activity.mPager.setCurrentItem(1);
		activity.onBackPressed();
		assertEquals(0, activity.mPager.getCurrentItem());

		activity.mPager.setCurrentItem(1);
		// A menu button both returns the pager to page 0 and swaps the fragment shown in mainView.
		AppRunner.click(activity.findViewById(R.id.speakersButton));
		assertEquals(0, activity.mPager.getCurrentItem());
		assertTrue(mainFragment(activity) instanceof SpeakersFragment);
		activity.mPager.setCurrentItem(1);
		AppRunner.click(activity.findViewById(R.id.newsButton));
		assertTrue(mainFragment(activity) instanceof NewsFragment);
		// Back after two menu choices restores the earlier fragment once settle has run the posted
		// transaction.
		activity.onBackPressed();
		AppRunner.settle();
		assertTrue(mainFragment(activity) instanceof SpeakersFragment);
	}

	@Test
	public void approvalIsStoredAndLeadsToTheStartPage() {
		MainActivity activity = AppRunner.start();
		activity.changeFragment(EFragmentType.approval); // what the start does with SHOW_APPROVAL on
		AppRunner.settle();
		List<String> texts = AppRunner.texts(mainFragment(activity).getView());
		assertTrue(texts.contains("Einverständnis"));
		assertTrue(texts.contains(activity.getString(R.string.approvalText)));
		// Before the button is tapped, the approval is not yet recorded.
		assertFalse(new StoredPreferences(activity).wasApprovalDisplayed());

		AppRunner.click(activity.findViewById(R.id.approvalButton));
		assertTrue(new StoredPreferences(activity).wasApprovalDisplayed());
		assertTrue(mainFragment(activity) instanceof StartPageFragment);
	}

	/**
	 * The fragment currently shown in the mainView container.
	 */
	private static Fragment mainFragment(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.mainView);
	}
}
