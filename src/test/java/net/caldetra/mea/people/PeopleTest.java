package net.caldetra.mea.people;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SectionIndexer;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.caldetra.mea.AppRunner;
import net.caldetra.mea.backend.BackendStandIn;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.util.AlphabeticalIndexerForStringLists;
import net.caldetra.mea.view.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J13–J17: speakers, exhibitors, participants, nominees and sponsors, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

	/**
	 * Replaced after a recreate, because the old instance no longer holds the views on screen.
	 */
	private MainActivity activity;

	@Before
	public void start() {
		activity = AppRunner.start();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	// the names the list's adapter shows, top to bottom
	private List<String> rows(int listId, int textId) {
		ListView list = (ListView) view(listId);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Each row is built fresh through getView with no view to reuse, so rows scrolled off
			// screen are read too; the list's children would hold only the visible ones.
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return names;
	}

	// scrolls to the row that shows name and taps it
	private void tap(int listId, int textId, String name) {
		ListView list = (ListView) view(listId);
		// indexOf gives the adapter position; the name must be in the list.
		int position = rows(listId, textId).indexOf(name);
		// setSelection scrolls the row into view, and settle lets layout run so that its child
		// view exists before the click.
		list.setSelection(position);
		AppRunner.settle();
		// ListView children cover only visible rows, so the child index is the position minus the
		// first visible position: position 7 with row 5 first visible is child 2.
		AppRunner.click(list.getChildAt(position - list.getFirstVisiblePosition()));
	}

	private String loadedUrl() {
		// Robolectric's web view shadow records the last URL passed to it, so opening a link can
		// be checked without loading it.
		return shadowOf((WebView) view(R.id.meaWebView)).getLastLoadedUrl();
	}

	@Test
	public void speakersSortBothWaysAndShowTheirEvents() {
		AppRunner.click(view(R.id.speakersButton));
		RadioGroup sort = (RadioGroup) view(R.id.speakerSortRadioGroup);
		// The second sort option and the first give the same four speakers in opposite orders.
		AppRunner.click(sort.getChildAt(1));
		assertEquals(asList("Katrin Weber", "Martin Schulz", "Julia Hoffmann", "Thomas Becker"),
				rows(R.id.speakerListView, R.id.listTextView));
		AppRunner.click(sort.getChildAt(0));
		assertEquals(asList("Thomas Becker", "Julia Hoffmann", "Martin Schulz", "Katrin Weber"),
				rows(R.id.speakerListView, R.id.listTextView));

		tap(R.id.speakerListView, R.id.listTextView, "Katrin Weber");
		// turned: the system makes the activity anew, and the details show the same speaker
		AppRunner.lifecycle.recreate();
		AppRunner.settle();
		// recreate destroys the old activity, so the test takes the new one before reading any
		// views.
		activity = AppRunner.lifecycle.get();
		assertEquals("Katrin Weber", text(R.id.speakerName));
		assertEquals("Dr.", text(R.id.speakerTitle));
		LinearLayout events = (LinearLayout) view(R.id.speakerEvents);
		assertEquals(asList("24.10.2013 | 09:00 | Keynote: Daten im Dialog",
				"25.10.2013 | 11:00 | Preisverleihung: Data Award 2013"), AppRunner.texts(events));
		// Tapping a listed event opens its details in the main view.
		AppRunner.click(events.getChildAt(0));
		assertTrue(AppRunner.texts(view(R.id.mainView)).contains("Keynote: Daten im Dialog"));
	}

	@Test
	public void exhibitorsSortBothWaysAndOpenTheirLink() {
		AppRunner.click(view(R.id.exhibitorsButton));
		RadioGroup sort = (RadioGroup) view(R.id.exhibitorsSortRadioGroup);
		AppRunner.click(sort.getChildAt(1));
		assertEquals(asList("Nordlicht Consulting", "Datenwerk AG", "Analytica Systems GmbH"),
				rows(R.id.exhibitorListView, R.id.exhibitorName));
		AppRunner.click(sort.getChildAt(0));
		assertEquals(asList("Analytica Systems GmbH", "Datenwerk AG", "Nordlicht Consulting"),
				rows(R.id.exhibitorListView, R.id.exhibitorName));

		tap(R.id.exhibitorListView, R.id.exhibitorName, "Datenwerk AG");
		assertEquals("Datenwerk AG", text(R.id.exhibitorName));
		assertEquals("Datenintegration aus einer Hand. Stand 4.", text(R.id.exhibitorDescription));
		// Tapping the logo sends the exhibitor's web address to the in-app web view.
		AppRunner.click(view(R.id.exhibitorImageView));
		assertEquals("http://www.datenwerk.example", loadedUrl());
	}

	@Test
	public void participantsByNameCompanyAndBestMatchThenMail() {
		// Jonas seeks Business Intelligence, Datenvisualisierung and Mobile: all three of Anna's tags, none of his own
		participantsAsJonas();
		// members registered by other tests may be listed too: the seed members' order is checked
		List<String> seed = asList("Jonas Krüger", "Anna Schmidt", "Lena Wagner");
		RadioGroup sort = (RadioGroup) view(R.id.participantsSortRadioGroup);
		AppRunner.click(sort.getChildAt(1));
		// shown drops members outside the seed, so only the relative order of the three seed
		// members is compared.
		assertEquals(asList("Anna Schmidt", "Jonas Krüger", "Lena Wagner"), shown(seed));
		AppRunner.click(sort.getChildAt(0));
		assertEquals(seed, shown(seed));
		// The third option, best match, lists only the first two seed members, in this order, and
		// leaves the third out.
		AppRunner.click(sort.getChildAt(2));
		assertEquals(asList("Anna Schmidt", "Jonas Krüger"), shown(seed.subList(0, 2)));

		tap(R.id.participantsListView, R.id.nameTextView, "Anna Schmidt");
		assertEquals("Datenwerk AG", text(R.id.participantCompany));
		ViewGroup tags = (ViewGroup) view(R.id.tagView);
		assertEquals(asList("Business Intelligence", "Datenvisualisierung", "Mobile"), AppRunner.texts(tags));
		// The first tag is one the logged-in user seeks, so it is drawn in the contrast colour.
		int sought = activity.getResources().getColor(R.color.contrastColor);
		assertEquals(sought, ((TextView) tags.getChildAt(0)).getCurrentTextColor());
		AppRunner.click(view(R.id.emailEntry));
		// The app starts a chooser; the mail intent it wraps sits in EXTRA_INTENT.
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("anna.schmidt@datenwerk.example", mail.getData().getSchemeSpecificPart());
	}

	private void participantsAsJonas() {
		String jonas = "jonas.krueger@nordlicht.example";
		((EditText) view(R.id.nameInput)).setText(jonas);
		((EditText) view(R.id.passwordInput)).setText(BackendStandIn.password(jonas));
		AppRunner.click(view(R.id.loginButton));
		AppRunner.click(view(R.id.participantsButton));
	}

	@Test
	public void participantsByNameGiveTheFastScrollerTheirInitials() {
		participantsAsJonas();
		// First sort option: by name, the order the fast scroller's sections are built for.
		AppRunner.click(((RadioGroup) view(R.id.participantsSortRadioGroup)).getChildAt(0));
		SectionIndexer index = (SectionIndexer) ((ListView) view(R.id.participantsListView)).getAdapter();
		List<Object> sections = asList(index.getSections());
		// Twenty-six letters and '#', one section each.
		assertEquals(asList("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".split("")), sections);
		// The section index of W maps to the adapter position of the first name filed under W.
		int row = index.getPositionForSection(sections.indexOf("W"));
		assertEquals("Lena Wagner", rows(R.id.participantsListView, R.id.nameTextView).get(row));
		// a name of blanks has no initial and is passed over
		assertEquals(1, new AlphabeticalIndexerForStringLists(asList(" ", "Berg")).getPositionForSection(1));
	}

	private List<String> shown(List<String> names) {
		List<String> rows = rows(R.id.participantsListView, R.id.nameTextView);
		// retainAll keeps the rows' order and drops every name not given, so accounts registered
		// by other tests do not change the result.
		rows.retainAll(names);
		return rows;
	}

	@Test
	public void nomineesByCategoryOpenOneAtATime() {
		AppRunner.click(view(R.id.nomineesButton));
		ExpandableListView list = (ExpandableListView) view(R.id.nomineeExpListView);
		assertEquals(asList("Beste Datenvisualisierung", "Innovation des Jahres"), AppRunner.texts(list));
		// performItemClick with position 1 and id 1 opens the second category, adding its one
		// nominee below its header.
		list.performItemClick(list.getChildAt(1), 1, 1);
		AppRunner.settle();
		assertEquals(asList("Beste Datenvisualisierung", "Innovation des Jahres", "Klinikum Südstadt"),
				AppRunner.texts(list));
		// Opening the first category closes the second: its two nominees show and the second
		// category's nominee is gone.
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppRunner.settle();
		assertEquals(asList("Beste Datenvisualisierung", "Stadtwerke Nordhafen", "Müller Logistik GmbH",
				"Innovation des Jahres"), AppRunner.texts(list));

		// Child 2 is the second nominee under the open first category, after its header and its
		// first nominee.
		AppRunner.click(list.getChildAt(2));
		assertEquals("Müller Logistik GmbH", text(R.id.nomineeNameText));
		assertEquals("Lieferketten in Echtzeit.", text(R.id.nomineeDescriptionText));
	}

	@Test
	public void sponsorsFilteredByCategoryOpenTheirLink() {
		AppRunner.click(view(R.id.sponsorsButton));
		GridView grid = (GridView) view(R.id.sponsorsGridView);
		assertEquals(3, grid.getCount());
		((Spinner) view(R.id.sponsorSpinner)).setSelection(2);
		// settle lets the spinner's selection callback filter the grid, so three sponsors become
		// one.
		AppRunner.settle();
		assertEquals(1, grid.getCount());
		// The one remaining cell opens its sponsor's link in the web view.
		AppRunner.click(grid.getChildAt(0));
		assertEquals("http://www.analytica.example", loadedUrl());
	}

	@Test
	public void sponsorCellMadeForAnotherSponsorOpensItsOwnLink() {
		AppRunner.click(view(R.id.sponsorsButton));
		GridView grid = (GridView) view(R.id.sponsorsGridView);
		// Passes the first cell back as the view to reuse for position 2, as a scrolling grid
		// would; the click must open position 2's link, not the link of the sponsor the cell was
		// first made for.
		AppRunner.click(grid.getAdapter().getView(2, grid.getChildAt(0), grid));
		assertEquals("http://www.rheinblick.example", loadedUrl());
	}
}
