package net.caldetra.mea.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import net.caldetra.mea.AppRunner;
import net.caldetra.mea.backend.BackendStandIn;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.model.greenDao.Day;
import net.caldetra.mea.model.greenDao.DayDao;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.MyScheduleHelper;
import net.caldetra.mea.view.activities.MainActivity;
import net.caldetra.mea.view.fragments.ScheduleFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Schedule, event details, my schedule, notes, questions and current sessions, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

	/**
	 * Title of the first-day event most tests open; it is also the text used to find that event's
	 * row.
	 */
	private static final String KEYNOTE = "Keynote: Daten im Dialog";

	private MainActivity activity;
	/**
	 * The default time zone, saved before each test because clock changes it for the whole JVM.
	 */
	private TimeZone zone;

	@Before
	public void start() {
		zone = TimeZone.getDefault();
		activity = AppRunner.start();
	}

	@After
	public void restore() throws ReflectiveOperationException {
		// Restored first, so later tests read real local time.
		TimeZone.setDefault(zone);
		// the schedule keeps its day and track in static fields after event details; the next test starts afresh
		Field back = ScheduleFragment.class.getDeclaredField("mBackFromEventDetails");
		// setAccessible lets reflection write the field whatever its access; the null target works
		// because the field is static.
		back.setAccessible(true);
		back.set(null, false);
	}

	@Test
	public void scheduleShowsTheEventsOfTheChosenTrack() {
		click(R.id.scheduleButton);
		// no 2014-09-23 / "Qlik Activities" in the data: the first day and its first track
		assertEquals("Hauptbühne", text(R.id.trackButton));
		assertTrue(screen().containsAll(Arrays.asList(KEYNOTE, "Podiumsdiskussion: Self-Service BI im Mittelstand",
				"Praxisbericht: Controlling mit Dashboards")));

		click(R.id.trackButtonLayout);
		// The track menu is a dialog; its content frame holds one layout whose children are the
		// track rows.
		ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		menu = (ViewGroup) menu.getChildAt(0);
		assertEquals(2, menu.getChildCount());
		// The click goes to the row's text view.
		AppRunner.click(child(menu, "Workshops").findViewById(R.id.trackTextView));
		assertEquals("Workshops", text(R.id.trackButton));
		// Switching track swaps the list: a workshop shows and the first track's keynote is gone.
		assertTrue(screen().contains("Workshop: Dashboards bauen in 90 Minuten"));
		assertFalse(screen().contains(KEYNOTE));
	}

	@Test
	public void eventDetailsShowTextAndSpeakersWithTheEventsDay() {
		openKeynote();
		// The time line joins the event's day with its start and end times.
		assertEquals("24.10.2013 | 09:00 - 10:00", text(R.id.eventDetailsTime));
		assertEquals(KEYNOTE, text(R.id.eventDetailsName));
		assertTrue(text(R.id.eventDetailsDescription).startsWith("Zur Eröffnung zeigt Dr. Katrin Weber"));

		// From the speaker's own event list the other event opens, and the time line shows that
		// event's day, the second.
		AppRunner.click(child(activity.findViewById(R.id.speakerList), "Katrin Weber"));
		AppRunner.click(child(activity.findViewById(R.id.speakerEvents), "Preisverleihung"));
		assertEquals("Preisverleihung: Data Award 2013", text(R.id.eventDetailsName));
		assertEquals("25.10.2013 | 11:00 - 12:30", text(R.id.eventDetailsTime));
	}

	@Test
	public void eventDetailsOpenTheDocumentAndTheVoting() {
		openKeynote();
		click(R.id.showDocumentButton);
		// The document opens through an ACTION_VIEW intent typed as PDF and pointing at a file
		// under the app's documents folder.
		Intent pdf = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, pdf.getAction());
		assertEquals("application/pdf", pdf.getType());
		assertTrue(pdf.getData().getPath().endsWith("/MEA/Documents/1.pdf"));

		click(R.id.votingButton);
		// The voting button leads to the event's poll question.
		assertTrue(screen().contains("Wie bewerten Sie die Keynote?"));
	}

	@Test
	public void myScheduleFollowsAddAndRemoveWithTheCounter() {
		click(R.id.myScheduleButton);
		// An empty personal schedule shows its placeholder text.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.noScheduleTextView).getVisibility());

		openKeynote();
		click(R.id.addToMyScheduleButton);
		assertEquals("Aus meinem Programm entfernen", text(R.id.addToMyScheduleButton));
		// The counter shows how many events are in the personal schedule.
		assertEquals("1", text(R.id.myScheduleCounter));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.myScheduleCounter).getVisibility());

		click(R.id.myScheduleButton);
		assertTrue(screen().contains("09:00 - 10:00 | Saal Leipzig"));
		// Removing the event from its reopened details brings the count to zero, and the counter
		// is then hidden as INVISIBLE.
		AppRunner.click(child(activity.findViewById(R.id.eventList), KEYNOTE));
		click(R.id.addToMyScheduleButton);
		assertEquals("Zu meinem Programm hinzufügen", text(R.id.addToMyScheduleButton));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.myScheduleCounter).getVisibility());

		click(R.id.myScheduleButton);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.noScheduleTextView).getVisibility());
	}

	@Test
	public void myScheduleKeepsEntriesWhoseIdsJoinToTheSameDigits() {
		MyScheduleHelper planner = new MyScheduleHelper();
		// Written as digits, 1, 12, 3 and 11, 2, 3 both read 1123, so removing the first entry
		// must leave the second one listed.
		planner.addToSchedule(1, 12, 3);
		planner.addToSchedule(11, 2, 3);
		planner.removeFromSchedule(1, 12, 3);
		assertFalse(planner.isInPlaner(1, 12, 3));
		assertTrue(planner.isInPlaner(11, 2, 3));
	}

	@Test
	public void ratingReachesTheStandIn() {
		// Posts recorded by earlier tests are counted first, so only this test's post is checked.
		int before = BackendStandIn.posts("/eventrating").size();
		openKeynote();
		click(R.id.ratingBarLayout);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RatingBar) dialog.findViewById(R.id.dialog_ratingbar)).setRating(4);
		AppRunner.click(dialog.findViewById(R.id.sendButton));

		List<Map<String, Object>> ratings = BackendStandIn.posts("/eventrating");
		assertEquals(before + 1, ratings.size());
		assertEquals("{id=1, rating={1=4}}", ratings.get(before).toString());
		// After sending, the rating area reads as rated.
		assertEquals("Bewertet", text(R.id.ratingBarText));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void ratingDialogDrawsItsFifthStarUnlikeItsFirstAtThree() {
		openKeynote();
		click(R.id.ratingBarLayout);
		RatingBar stars = (RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ratingbar);
		stars.setRating(3);
		Bitmap drawn = Bitmap.createBitmap(stars.getWidth(), stars.getHeight(), Bitmap.Config.ARGB_8888);
		stars.draw(new Canvas(drawn));
		int y = stars.getHeight() / 2;
		// At three of five stars, a point a tenth of the way across lies on the first, filled star
		// and one nine-tenths across lies on the fifth, empty one, so the two colours must differ.
		assertNotEquals(drawn.getPixel(stars.getWidth() / 10, y), drawn.getPixel(stars.getWidth() * 9 / 10, y));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void titleBarShowsItsBackAndMenuIconsOnItsColour() {
		openKeynote();
		ViewGroup main = (ViewGroup) activity.findViewById(R.id.mainView);
		View details = main.getChildAt(main.getChildCount() - 1); // over the start page, whose titlebar comes first
		ViewGroup back = (ViewGroup) details.findViewById(R.id.backButtonLayout);
		ViewGroup menu = (ViewGroup) details.findViewById(R.id.menuLayout);
		// The bar is the back layout's parent; its pixel at (1, 1) is taken as the bar's
		// background colour.
		View bar = (View) back.getParent();
		Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
		bar.draw(new Canvas(drawn));
		int y = bar.getHeight() / 2;
		View backIcon = back.findViewById(R.id.backButtonIcon);
		View menuIcon = menu.findViewById(R.id.titleMenuIcon);
		// The icon's centre must differ from the background, which shows that the icon was drawn.
		assertNotEquals(drawn.getPixel(1, 1), drawn.getPixel(backIcon.getLeft() + backIcon.getWidth() / 2, y));
		// The icon's left is relative to its layout, so the layout's left is added to find its x
		// in the bar's bitmap.
		assertNotEquals(drawn.getPixel(1, 1), drawn.getPixel(menu.getLeft() + menuIcon.getLeft() + menuIcon.getWidth() / 2, y));
		assertTrue(AppRunner.texts(back).contains("Zurück"));
	}

	@Test
	public void questionReachesTheStandInButAnEmptyOneIsNotSent() {
		int before = BackendStandIn.posts("/eventquestion").size();
		openKeynote();
		click(R.id.questionButton);
		// The question screen quotes the event's title.
		assertEquals("\"" + KEYNOTE + "\"", text(R.id.questionEventName));
		((EditText) activity.findViewById(R.id.questionerEditText)).setText("Eva Lang");
		((EditText) activity.findViewById(R.id.questionEditText)).setText("  ");
		// A question of blanks only is not posted, so the count stays as before.
		click(R.id.sendQuestionButton);
		assertEquals(before, BackendStandIn.posts("/eventquestion").size());

		((EditText) activity.findViewById(R.id.questionEditText)).setText("Welche Daten brauche ich?");
		click(R.id.sendQuestionButton);
		List<Map<String, Object>> questions = BackendStandIn.posts("/eventquestion");
		assertEquals(before + 1, questions.size());
		// Posted with the event id, the asker's name and the question text.
		assertEquals("{id=1, questioner=Eva Lang, question=Welche Daten brauche ich?}", questions.get(before).toString());
		assertEquals("Vielen Dank für Ihre Frage!", ShadowToast.getTextOfLatestToast());
		// After sending, the event details are shown again.
		assertEquals(KEYNOTE, text(R.id.eventDetailsName));
	}

	@Test
	public void notesAreWrittenListedSentChangedAndDeleted() {
		click(R.id.myNoticesButton);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.noNotesTextView).getVisibility());

		openKeynote();
		click(R.id.makeNoteButton);
		((EditText) activity.findViewById(R.id.noteEditText)).setText("Folien anfragen");
		// Saving returns to the details, where the note button now offers editing and the notes
		// counter reads 1.
		click(R.id.saveNoteButton);
		assertTrue(screen().contains("Notiz bearbeiten"));
		assertEquals("1", text(R.id.myNoticesCounter));

		click(R.id.myNoticesButton);
		assertTrue(screen().contains("Folien anfragen"));
		click(R.id.exportNoticesButton);
		// Export goes through a chooser wrapping an ACTION_SEND whose text holds the event, the
		// note and a closing line.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String mail = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(mail.contains(KEYNOTE) && mail.contains("Folien anfragen"));
		assertTrue(mail.contains("Die mobile Lösung für Konferenzen"));

		// Tapping the note's entry opens it for editing with the saved text.
		AppRunner.click(child(activity.findViewById(R.id.noticesLinearLayout), KEYNOTE));
		assertEquals("Folien anfragen", text(R.id.noteEditText));
		((EditText) activity.findViewById(R.id.noteEditText)).setText("Folien liegen vor");
		click(R.id.saveNoteButton);
		assertTrue(screen().contains("Folien liegen vor"));

		AppRunner.click(child(activity.findViewById(R.id.noticesLinearLayout), KEYNOTE));
		click(R.id.deleteNoteButton);
		// After deletion the placeholder returns and the counter hides.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.noNotesTextView).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.myNoticesCounter).getVisibility());
	}

	@Test
	public void currentSessionsShowWhatRunsNowAndOpenIt() {
		// the screen reads today's date and the time of day from Calendar; on the first day a block ends at 12:00
		clock(10, 45);
		// The first day still has its synced date, so nothing runs today, even at 10:45.
		click(R.id.currentSessionsButton);
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.currentSessionsLinLay)).getChildCount());

		// clock must run before firstDayIsToday, which formats the date in the zone clock has just
		// set; at 12:00 the block that ends then no longer counts as current.
		clock(12, 0);
		firstDayIsToday();
		click(R.id.currentSessionsButton);
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.currentSessionsLinLay)).getChildCount());

		clock(10, 45);
		firstDayIsToday();
		click(R.id.currentSessionsButton);
		ViewGroup sessions = (ViewGroup) activity.findViewById(R.id.currentSessionsLinLay);
		// At 10:45 on the first day, two sessions are running.
		assertEquals(2, sessions.getChildCount());
		// back from another app: the screen starts again and lists them once
		AppRunner.lifecycle.pause().stop().restart().start().resume();
		AppRunner.settle();
		assertEquals(2, sessions.getChildCount());
		// Each entry shows its time range and room.
		assertTrue(screen().contains("10:30 - 12:00, Raum Dresden"));

		AppRunner.click(child(sessions, "Workshop: Dashboards bauen in 90 Minuten"));
		// A current session's details show today's date, because the first day was moved to it.
		assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(new Date()) + " | 10:30 - 12:00", text(R.id.eventDetailsTime));
		click(R.id.addToMyScheduleButton);
		assertEquals("1", text(R.id.myScheduleCounter));
	}

	/** Gives the synced first day today's local date. */
	private static void firstDayIsToday() {
		// The day with key 1 is taken as the first day; its date is written as yyyy-MM-dd in the
		// default zone and saved back through the DAO, so screens that read days from the database
		// see it.
		DayDao days = DatabaseController.getInstance().daoSession.getDayDao();
		Day first = days.load(1L);
		first.setDay_date(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		days.update(first);
	}

	// ---- helpers ----

	private void openKeynote() {
		click(R.id.scheduleButton);
		AppRunner.click(child(activity.findViewById(R.id.eventList), KEYNOTE));
	}

	private void click(int id) {
		AppRunner.click(activity.findViewById(id));
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private List<String> screen() {
		return AppRunner.texts(activity.findViewById(R.id.mainView));
	}

	/** The child of parent that shows a text containing part. */
	private static View child(View parent, String part) {
		ViewGroup group = (ViewGroup) parent;
		// Searches direct children only and returns the first one whose texts contain part.
		for (int i = 0; i < group.getChildCount(); i++) {
			for (String text : AppRunner.texts(group.getChildAt(i))) {
				if (text.contains(part)) {
					return group.getChildAt(i);
				}
			}
		}
		// With no match the test fails, naming the text sought and the parent.
		throw new AssertionError("no " + part + " in " + parent);
	}

	/** Sets the default time zone so that the local time of day is now hour:minute. */
	private static void clock(int hour, int minute) {
		long day = 24 * 3600000L;
		// The current millis modulo a day is the time of day in UTC; the offset is how far the
		// target lies ahead, wrapped into 0 up to a day. With 09:00 UTC now and 10:45 wanted:
		// 38,700,000 minus 32,400,000 gives 6,300,000 ms, which is 1 h 45 min.
		long offset = ((hour * 60 + minute) * 60000L - System.currentTimeMillis() % day + day) % day;
		// Offsets over twelve hours are used as negative, so the offset stays within half a day
		// either side: wanting 01:00 at 23:00 UTC gives +2 h, while wanting 23:00 at 01:00 gives
		// 22 h, used as -2 h.
		TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "Test"));
	}
}
