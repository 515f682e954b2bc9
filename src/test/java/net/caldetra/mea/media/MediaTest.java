/*
 * Opens the news, gallery, documents and Twitter screens from the main menu on the data AppRunner
 * syncs at start. The news tests delete news rows and advance the main looper 30 minutes so the
 * app syncs again. They then check unread ordering, the unread background, and the counter kept
 * both in shared preferences and in tvUnreadNewsCounter. Every menu click is followed by a layout
 * pass, because list rows exist only after layout. The remaining tests feed sensor events, delete
 * the stored PDF, or hold AsyncTask work back to reach their paths.
 */
package net.caldetra.mea.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.caldetra.mea.AppRunner;
import net.caldetra.mea.Main;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.model.greenDao.NewsDao;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.view.activities.GalleryDetailLandscapeActivity;
import net.caldetra.mea.view.activities.MainActivity;
import net.caldetra.mea.view.customViews.GalleryViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowWebView;

/** News, gallery, documents and the Twitter feed, each from the main menu on the backend stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

	/**
	 * Set by start() at the top of each test.
	 */
	private MainActivity activity;

	@Test
	public void newsListMarksUnreadAndDetailsMarkRead() {
		start();
		// the first sync stores all news as read; the next one (after 30 minutes) brings news 2 and 3 as new
		NewsDao news = DatabaseController.getInstance().daoSession.getNewsDao();
		// With rows 2 and 3 gone, the next sync sees them as new, stores them unread and counts 2.
		news.deleteByKey(2L);
		news.deleteByKey(3L);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
		AppRunner.settle();
		assertEquals(2, prefs().getInt("UNREAD_NEWS_COUNT", -1));

		menu(R.id.newsButton);
		ListView list = (ListView) activity.findViewById(R.id.newsListView);
		// All three news rows are laid out, because menu() ran a layout pass.
		assertEquals(3, list.getChildCount());
		// unread first, newest first, each with the unread border
		assertEquals("Abendveranstaltung", title(list.getChildAt(0)));
		assertEquals("Raumänderung", title(list.getChildAt(1)));
		assertEquals("Willkommen zur MEA 2013", title(list.getChildAt(2)));
		// Row 1 is unread and has the border background; row 2 was stored read at the first sync
		// and has none.
		assertNotNull(list.getChildAt(1).getBackground());
		assertNull(list.getChildAt(2).getBackground());

		// Row 0 holds news 3, the newest unread one. Opening it marks news 3 read and lowers the
		// counter from 2 to 1 in both the preferences and the main-screen badge.
		AppRunner.click(list.getChildAt(0).findViewById(R.id.newsListEntry));
		assertEquals("24.10.2013 12:30", text(R.id.tvNewsDetailsTimestamp));
		assertEquals("Abendveranstaltung", text(R.id.tvNewsDetailsTitle));
		assertEquals("Bus-Transfer zur Abendveranstaltung ab 18:45 Uhr vor dem Haupteingang.",
				text(R.id.tvNewsDetailsText));
		assertTrue(news.load(3L).getIsRead());
		assertEquals(1, prefs().getInt("UNREAD_NEWS_COUNT", -1));
		TextView counter = (TextView) activity.findViewById(R.id.tvUnreadNewsCounter);
		assertEquals("1", counter.getText().toString());
		assertEquals(View.VISIBLE, counter.getVisibility());
	}

	@Test
	public void newsCounterDropsOnlyForUnreadNews() {
		start();
		TextView counter = (TextView) activity.findViewById(R.id.tvUnreadNewsCounter);
		assertEquals(0, prefs().getInt("UNREAD_NEWS_COUNT", -1));
		// A zero count hides the badge with INVISIBLE.
		assertEquals(View.INVISIBLE, counter.getVisibility());
		// Deleting news 1 makes the next sync bring it back unread, so the count becomes 1.
		DatabaseController.getInstance().daoSession.getNewsDao().deleteByKey(1L);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
		AppRunner.settle();

		menu(R.id.newsButton);
		ListView list = (ListView) activity.findViewById(R.id.newsListView);
		// The unread news 1 sorts to the top.
		assertEquals("Willkommen zur MEA 2013", title(list.getChildAt(0)));
		// a news already read leaves the counter as it is
		AppRunner.click(list.getChildAt(1).findViewById(R.id.newsListEntry));
		assertEquals(1, prefs().getInt("UNREAD_NEWS_COUNT", -1));
		assertEquals("1", counter.getText().toString());
		// Back returns to the list. layout() is needed so the recreated list has rows, and the
		// list is looked up again for that reason.
		AppRunner.click(screen().findViewById(R.id.backButtonLayout));
		layout();
		list = (ListView) activity.findViewById(R.id.newsListView);
		AppRunner.click(list.getChildAt(0).findViewById(R.id.newsListEntry));
		// Reading the last unread news brings the count to 0 and hides the badge.
		assertEquals(0, prefs().getInt("UNREAD_NEWS_COUNT", -1));
		assertEquals(View.INVISIBLE, counter.getVisibility());
	}

	@Test
	public void galleryGridOpensPagerAndLandscapeView() {
		start();
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		// The accelerometer is added to the shadow sensor manager before the gallery opens, so the
		// screen can register a listener for it.
		shadowSensors.addSensor(accelerometer);

		menu(R.id.galleryButton);
		GridView grid = (GridView) activity.findViewById(R.id.galleryGridView);
		// One thumbnail per stored photo; each has its image drawable set.
		assertEquals(3, grid.getChildCount());
		assertNotNull(((ImageView) grid.getChildAt(0)).getDrawable());
		AppRunner.click(grid.getChildAt(1));
		assertEquals("Podium", screenText(R.id.titleTextView));
		GalleryViewPager pager = (GalleryViewPager) activity.findViewById(R.id.touchImage);
		assertEquals(3, pager.getAdapter().getCount());
		// The pager holds every photo and starts on the tapped one, index 1.
		assertEquals(1, pager.getCurrentItem());

		// held upright, then turned: the landscape view opens with the photo
		shadowSensors.sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 9.8f, 0 }).build());
		shadowSensors.sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 9.8f, 0, 0 }).build());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GalleryDetailLandscapeActivity.class.getName(), intent.getComponent().getClassName());
		GalleryDetailLandscapeActivity landscape = Robolectric
				.buildActivity(GalleryDetailLandscapeActivity.class, intent).setup().get();
		assertEquals("Podium", ((TextView) landscape.findViewById(R.id.tvPhotoNameLandscape)).getText().toString());
		assertNotNull(((ImageView) landscape.findViewById(R.id.ivPhotolandscape)).getDrawable());
	}

	@Test
	public void documentsByEventOpenThePdf() {
		start();
		menu(R.id.documentsButton);
		ListView list = (ListView) activity.findViewById(R.id.lvDocumentsListView);
		assertEquals("Keynote: Daten im Dialog",
				((TextView) list.getChildAt(0).findViewById(R.id.tvDocumentEventName)).getText().toString());
		TextView keynote = (TextView) list.getChildAt(0).findViewById(R.id.tvDocumentFileName);
		assertEquals("Folien zur Keynote", keynote.getText().toString());

		// not on disk: a tap downloads it from the stand-in, the next tap opens the PDF in a viewer
		File pdf = new File(Setting.externalRootDir + "/Documents/1.pdf");
		// delete() returning true shows the file was already on disk after start.
		assertTrue(pdf.delete());
		// The first tap downloads the missing file and starts no viewer.
		AppRunner.click(keynote);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(pdf.length() > 0);
		AppRunner.click(keynote);
		// With the file present, a tap starts ACTION_VIEW with the PDF MIME type on the local file
		// path.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/pdf", intent.getType());
		assertEquals(pdf.getPath(), intent.getData().getPath());

		// no PDF viewer installed: the document is shown in the web view
		shadowOf(activity.getApplication()).checkActivities(true);
		AppRunner.click(keynote);
		ShadowWebView web = shadowOf((android.webkit.WebView) activity.findViewById(R.id.meaWebView));
		// The fallback loads an online viewer URL that embeds the stored document_file URL.
		assertEquals("http://docs.google.com/gview?embedded=true&url="
				+ DatabaseController.getInstance().daoSession.getDocumentDao().load(1L).getDocument_file(),
				web.getLastLoadedUrl());
	}

	@Test
	public void twitterFeedFromTheBackend() {
		start();
		menu(R.id.twitterButton);
		assertEquals("#mea2013", screenText(R.id.titleTextView));
		ListView feeds = (ListView) activity.findViewById(R.id.twitterFeeds);
		// getCount, unlike getChildCount, counts the footer as well as the three feed rows.
		assertEquals(4, feeds.getCount()); // three messages (the last one's author has no picture) and the footer
		View second = feeds.getChildAt(1);
		assertEquals("Spannende Diskussion zu Self-Service BI datenwerk.example #mea2013",
				((TextView) second.findViewById(R.id.feedText)).getText().toString());
		assertEquals("Datenwerk AG, 24.10.2013 11:05",
				((TextView) second.findViewById(R.id.feedTimeText)).getText().toString());
		assertNotNull(((ImageView) second.findViewById(R.id.icon)).getDrawable());
		// The loading spinner is hidden once the feed has arrived.
		assertEquals(View.GONE, activity.findViewById(R.id.spinner).getVisibility());

		AppRunner.click(activity.findViewById(R.id.twiterHomepage));
		// The homepage button loads a search URL in meaWebView.
		assertEquals("https://twitter.com/search?q=%23apple",
				shadowOf((android.webkit.WebView) activity.findViewById(R.id.meaWebView)).getLastLoadedUrl());
	}

	@Test
	public void twitterLeftWhileLoadingShowsNothingLater() {
		start();
		List<Runnable> held = new ArrayList<Runnable>();
		// AsyncTask work is collected instead of run, so the feed load can be released after the
		// user has left the Twitter screen.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		menu(R.id.twitterButton);
		menu(R.id.newsButton);
		for (Runnable load : held) {
			// Running the held tasks only now delivers the feed while the News screen is on top.
			load.run(); // the feed arrives after the Twitter screen is gone
		}
		AppRunner.settle();
		// The late feed must not replace or disturb the News screen.
		assertEquals("News", screenText(R.id.titleTextView));
	}

	private void start() {
		activity = AppRunner.start();
	}

	private void menu(int button) {
		// Every menu click is followed by a layout pass, so tests can read list rows at once.
		AppRunner.click(activity.findViewById(button));
		layout();
	}

	/** Lets the pending layout pass run, so that lists have their rows. */
	private void layout() {
		// Advancing the main looper by 100 ms runs the posted layout and measure work.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		AppRunner.settle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The view of the screen shown in mainView (over the start page, whose titlebar comes first). */
	private View screen() {
		ViewGroup main = (ViewGroup) activity.findViewById(R.id.mainView);
		// The newest screen is the last child; the start page's titlebar sits at a lower index.
		return main.getChildAt(main.getChildCount() - 1);
	}

	private String screenText(int id) {
		return ((TextView) screen().findViewById(id)).getText().toString();
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.tvNewsTitle)).getText().toString();
	}

	private static SharedPreferences prefs() {
		// The same preferences file the controller writes the unread counter to.
		return Main.getAppContext().getSharedPreferences("net.caldetra.meaPrefs", Context.MODE_PRIVATE);
	}
}
