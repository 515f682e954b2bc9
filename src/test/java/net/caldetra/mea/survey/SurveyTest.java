package net.caldetra.mea.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.caldetra.mea.AppRunner;
import net.caldetra.mea.backend.BackendStandIn;
import net.caldetra.mea.controll.DatabaseController;
import net.caldetra.mea.model.greenDao.Answer;
import net.caldetra.mea.model.greenDao.DaoSession;
import net.caldetra.mea.model.greenDao.Question;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.view.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J21 global survey and J22 event voting, through MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

	/**
	 * Set by AppRunner.start() at the top of each test and read by every helper below.
	 */
	private MainActivity activity;

	@Test
	public void surveySendsSingleMultipleAndTextAnswersOnce() {
		activity = AppRunner.start();
		// Posts from earlier tests stay in the shared store, so this count is the offset sent()
		// slices from.
		int before = BackendStandIn.posts("/survey").size();
		AppRunner.click(activity.findViewById(R.id.surveyButton));

		assertEquals("Wie hat Ihnen die Konferenz insgesamt gefallen?", text(R.id.questionText));
		// Next stays disabled until the single-choice question has a picked row.
		assertFalse(activity.findViewById(R.id.nextButtonText).isEnabled());
		pick(1);
		assertTrue(activity.findViewById(R.id.nextButtonText).isEnabled());
		click(R.id.nextButtonText);
		assertEquals("Mehrfachauswahl möglich.", text(R.id.headerText));
		pick(0, 2);
		click(R.id.nextButtonText);
		assertEquals("Senden", text(R.id.nextButtonText));
		((EditText) activity.findViewById(R.id.answerText)).setText("Mehr Pausen");
		click(R.id.nextButtonText);

		// Position 1 of question 1 is expected as answer 2, positions 0 and 2 of the
		// multiple-choice question as one post each with answers 4 and 6, and the text question
		// posts its text.
		assertEquals("[{question_id=1, answer=2}, {question_id=2, answer=4}, {question_id=2, answer=6}, "
				+ "{question_id=3, answer=Mehr Pausen}]", sent("/survey", before));
		assertEquals("Vielen Dank für Ihre Abstimmung!", text(R.id.responseText));
		assertEquals(View.GONE, activity.findViewById(R.id.surveyLayout).getVisibility());

		// A second attempt is refused with a message, and the back button stays hidden.
		AppRunner.click(activity.findViewById(R.id.surveyButton));
		assertEquals("Sie haben an dieser Umfrage bereits teilgenommen.", text(R.id.responseText));
		assertEquals(View.GONE, activity.findViewById(R.id.votingBackButton).getVisibility());
	}

	@Test
	public void surveyBackRestoresTheAnswersAndSendsTheChangedOnes() {
		activity = AppRunner.start();
		int before = BackendStandIn.posts("/survey").size();
		AppRunner.click(activity.findViewById(R.id.surveyButton));
		assertFalse(activity.findViewById(R.id.previousButtonText).isEnabled());
		pick(1);
		click(R.id.nextButtonText);
		pick(0);
		click(R.id.nextButtonText);
		((EditText) activity.findViewById(R.id.answerText)).setText("Mehr Pausen");
		// Going back twice from the text question returns to question 1 with its earlier pick
		// still checked.
		click(R.id.previousButtonText);
		click(R.id.previousButtonText);

		ListView answers = (ListView) activity.findViewById(R.id.answers);
		assertEquals("Wie hat Ihnen die Konferenz insgesamt gefallen?", text(R.id.questionText));
		assertTrue(answers.isItemChecked(1));
		assertTrue(activity.findViewById(R.id.nextButtonText).isEnabled());
		// On a single-choice list, picking position 0 moves the check off position 1.
		pick(0);
		click(R.id.nextButtonText);
		assertTrue(answers.isItemChecked(0));
		assertFalse(answers.isItemChecked(1));
		click(R.id.nextButtonText);
		assertEquals("Mehr Pausen", text(R.id.answerText));
		click(R.id.nextButtonText);

		// Question 1 posts its changed answer 1, and question 2 posts only the one row picked
		// before going back.
		assertEquals("[{question_id=1, answer=1}, {question_id=2, answer=4}, {question_id=3, answer=Mehr Pausen}]",
				sent("/survey", before));
	}

	@Test
	public void surveyKeepsEachTextAnswerAndSendsTheLastQuestionsChoice() {
		activity = AppRunner.start();
		// two more questions: a second text question and a single choice at the end
		DaoSession dao = DatabaseController.getInstance().daoSession;
		long survey = dao.getSurveyDao().loadAll().get(0).getId();
		dao.getQuestionDao().insert(new Question(4, "Was hat Ihnen am besten gefallen?", "text", survey));
		dao.getQuestionDao().insert(new Question(5, "Kommen Sie wieder?", "single", survey));
		dao.getAnswerDao().insert(new Answer(7, "Ja", 5));
		dao.getAnswerDao().insert(new Answer(8, "Nein", 5));
		// Clears the session's identity scope so the inserted rows are loaded anew instead of from
		// its cache.
		dao.clear();
		int before = BackendStandIn.posts("/survey").size();
		AppRunner.click(activity.findViewById(R.id.surveyButton));
		pick(1);
		click(R.id.nextButtonText);
		pick(0);
		click(R.id.nextButtonText);
		((EditText) activity.findViewById(R.id.answerText)).setText("Mehr Pausen");
		click(R.id.nextButtonText);
		// The second text question starts empty rather than showing the first question's text.
		assertEquals("", text(R.id.answerText));
		((EditText) activity.findViewById(R.id.answerText)).setText("Die Keynote");
		click(R.id.nextButtonText);
		assertEquals("Senden", text(R.id.nextButtonText));
		// Position 0 of question 5 is expected as answer 7.
		pick(0);
		click(R.id.nextButtonText);

		assertEquals("[{question_id=1, answer=2}, {question_id=2, answer=4}, {question_id=3, answer=Mehr Pausen}, "
				+ "{question_id=4, answer=Die Keynote}, {question_id=5, answer=7}]", sent("/survey", before));
	}

	@Test
	public void eventVotingIsSentOncePerEvent() {
		activity = AppRunner.start();
		int before = BackendStandIn.posts("/event-voting").size();
		AppRunner.click(activity.findViewById(R.id.scheduleButton));
		ListView events = (ListView) activity.findViewById(R.id.eventList);
		// Opens the first event of the schedule, whose voting asks the event questions below.
		AppRunner.click(events.getChildAt(0).findViewById(R.id.eventListEntryLayout));
		AppRunner.click(activity.findViewById(R.id.votingButton));

		assertEquals("Wie bewerten Sie die Keynote?", text(R.id.questionText));
		pick(1);
		click(R.id.nextButtonText);
		pick(0, 2);
		click(R.id.nextButtonText);
		((EditText) activity.findViewById(R.id.answerText)).setText("Danke");
		// back from the text question keeps its text
		click(R.id.previousButtonText);
		click(R.id.nextButtonText);
		assertEquals("Danke", text(R.id.answerText));
		click(R.id.nextButtonText);

		// Event voting posts the answer text (A, B, C) instead of an id, with event_id 1 on each
		// row.
		assertEquals("[{event_id=1, question_id=1, answer=B}, {event_id=1, question_id=2, answer=A}, "
				+ "{event_id=1, question_id=2, answer=C}, {event_id=1, question_id=3, answer=Danke}]",
				sent("/event-voting", before));
		assertEquals("Vielen Dank für Ihre Abstimmung!", ShadowToast.getTextOfLatestToast());
		// The voting screen is gone once its posts are sent.
		assertNull(activity.findViewById(R.id.answers));

		AppRunner.click(activity.findViewById(R.id.votingButton));
		assertEquals("Sie haben an dieser Umfrage bereits teilgenommen.", ShadowToast.getTextOfLatestToast());
		assertNull(activity.findViewById(R.id.answers));
		// The refused second attempt added no posts, so the count stays at the first attempt's
		// four.
		assertEquals(4, BackendStandIn.posts("/event-voting").size() - before);
	}

	private void pick(int... positions) {
		ListView answers = (ListView) activity.findViewById(R.id.answers);
		for (int position : positions) {
			// Position doubles as the item id, and the view is null; each click goes through the
			// list's choice mode and the app's item listener.
			answers.performItemClick(null, position, position);
		}
	}

	private void click(int id) {
		AppRunner.click(activity.findViewById(id));
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The posts the stand-in kept since before, sorted: the app sends them in no fixed order. */
	private static String sent(String endpoint, int before) {
		List<Map<String, Object>> posts = BackendStandIn.posts(endpoint);
		List<String> texts = new ArrayList<String>();
		// Only posts kept after the before count.
		for (Map<String, Object> post : posts.subList(before, posts.size())) {
			texts.add(post.toString());
		}
		// Sorts the map strings as text, so for example question_id=10 would come before
		// question_id=2.
		Collections.sort(texts);
		return texts.toString();
	}
}
