/*
 * Checks that DatabaseController.HandleRequest turns each kind of JSON payload into greenDAO rows,
 * and that a repeated sync keeps the flags the app sets locally. Before each test a writable
 * database is opened into Setting.db, and the controller's private static sInstance is set to null
 * through reflection, so getInstance does not hand back a controller cached by an earlier test.
 * Tests then read back through that controller's DaoSession. Where a test must see what the sync
 * wrote to disk rather than entities already held in memory, it first calls session.clear(). After
 * each test the database is closed.
 */
package net.caldetra.mea.controll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.caldetra.mea.Main;
import net.caldetra.mea.model.greenDao.Block;
import net.caldetra.mea.model.greenDao.DaoMaster;
import net.caldetra.mea.model.greenDao.DaoSession;
import net.caldetra.mea.model.greenDao.Day;
import net.caldetra.mea.model.greenDao.Document;
import net.caldetra.mea.model.greenDao.DocumentDao;
import net.caldetra.mea.model.greenDao.Event;
import net.caldetra.mea.model.greenDao.EventVoting;
import net.caldetra.mea.model.greenDao.News;
import net.caldetra.mea.model.greenDao.NewsDao;
import net.caldetra.mea.model.greenDao.Participant;
import net.caldetra.mea.model.greenDao.Question;
import net.caldetra.mea.model.greenDao.Quiz;
import net.caldetra.mea.model.greenDao.QuizQuestion;
import net.caldetra.mea.model.greenDao.Sponsor;
import net.caldetra.mea.model.greenDao.SponsorDao;
import net.caldetra.mea.model.greenDao.Survey;
import net.caldetra.mea.model.greenDao.Tag;
import net.caldetra.mea.model.greenDao.TagDao;
import net.caldetra.mea.model.greenDao.Track;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.util.EventData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseControllerTest {

	/**
	 * Controller under test; a new one is obtained before every test.
	 */
	private DatabaseController database;
	/**
	 * The controller's own session, so reads see the same identity cache the controller wrote
	 * through until clear() is called.
	 */
	private DaoSession session;

	@Before
	public void openDatabase() throws Exception {
		// as Controller.initialize does
		DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(Main.getAppContext(), "mea-db", null) {
			// SQLiteOpenHelper leaves onUpgrade abstract, so the anonymous helper must supply one;
			// the empty body means a schema version change does nothing here.
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		// Kept in the static Setting.db so that closeDatabase can close it after the test.
		Setting.db = helper.getWritableDatabase();
		// Reflection is needed because sInstance is private; clearing it makes the next
		// getInstance call build a fresh controller for this test's database.
		Field instance = DatabaseController.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		database = DatabaseController.getInstance();
		session = database.daoSession;
	}

	@After
	public void closeDatabase() {
		// Runs after every test, including failing ones, so the next test's helper opens the
		// database again.
		Setting.db.close();
	}

	/**
	 * Resolves the name relative to this class's package on the test classpath and decodes it as
	 * UTF-8. A missing resource makes getResourceAsStream return null, and the test then fails
	 * with an exception.
	 */
	private static String resource(String name) throws Exception {
		try (InputStream in = DatabaseControllerTest.class.getResourceAsStream(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Reads the counter the controller keeps in shared preferences; -1 means it was never written.
	 */
	private static int unreadNewsCount() {
		return Main.getAppContext().getSharedPreferences("net.caldetra.meaPrefs", Context.MODE_PRIVATE)
				.getInt("UNREAD_NEWS_COUNT", -1);
	}

	@Test
	public void insertDataFillsEveryTableAndTheSchedule() throws Exception {
		// A single insertData request must fill every table below; the expected counts match the
		// rows in data.json.
		database.HandleRequest(EEventType.insertData, resource("data.json"));

		assertEquals(2, session.getDayDao().count());
		assertEquals(3, session.getTrackDao().count());
		assertEquals(3, session.getBlockDao().count());
		assertEquals(3, session.getEventDao().count());
		assertEquals(2, session.getSpeakerDao().count());
		assertEquals(1, session.getRoleDao().count());
		assertEquals(3, session.getEventsHaveBlocksDao().count());
		assertEquals(4, session.getTracksHaveBlocksDao().count());
		assertEquals(3, session.getEventsHaveSpeakersDao().count());
		assertEquals(2, session.getExhibitorDao().count());
		assertEquals(1, session.getMeaMapDao().count());
		assertEquals(1, session.getPhotoDao().count());
		assertEquals(2, session.getNewsDao().count());
		assertEquals("http://127.0.0.1/p1.jpg", session.getPhotoDao().load(1L).getUrl());
		assertEquals("Acme AG", session.getExhibitorDao().load(2L).getName());

		// schedule: day -> track -> block -> event -> speakers, as the schedule list reads it
		Day day = session.getDayDao().load(1L);
		// Tracks hang off a day, and blocks reach a track only through the TracksHaveBlocks link
		// rows, in the order the schedule list walks them.
		Track track = day.getTrackList().get(0);
		assertEquals("Technik", track.getName());
		assertEquals(2, track.getTracksHaveBlocksList().size());
		Block block = track.getTracksHaveBlocksList().get(0).getBlock();
		Event keynote = block.getEventsHaveBlocksList().get(0).getEvent();
		assertEquals("Keynote", keynote.getName());
		// EventData builds the display strings from day, block and event. Speakers are joined with
		// ", " in link order, so two speakers give one comma-separated string.
		EventData data = new EventData(day, block, keynote, false);
		assertEquals("09:00", data.mStartTime);
		assertEquals("Saal A", data.mRoom);
		assertEquals("Anna Berg, Carl Dorn", data.mSpeakers);
		// The detail flag is stored as the string "1" or "0", not as a boolean. Event 1002 gets
		// "0".
		assertEquals("1", keynote.getHasDetail());
		assertTrue(keynote.getEventsurvey() && keynote.getDocuments() && keynote.getPlanner());
		assertFalse(keynote.getLivevoting() || keynote.getQuestion());
		// Rated and planner flags are local state, so a freshly synced event has both false.
		assertFalse(keynote.getIsRated() || keynote.getIsInPlanner());
		assertEquals("0", session.getEventDao().load(1002L).getHasDetail());
		// The second speaker link carries no role, so its role id stays null rather than 0.
		assertNull(session.getEventsHaveSpeakersDao().loadAll().get(1).getRole_id());

		// a speaker's events lead back to the day (speaker details)
		Event closing = session.getSpeakerDao().load(2L).getEventsHaveSpeakersList().get(1).getEvent();
		// Walks back from an event through its block and track to the day, the path the speaker
		// details screen uses.
		Track plenum = closing.getEventsHaveBlocksList().get(0).getBlock().getTracksHaveBlocksList().get(0).getTrack();
		assertEquals("2013-10-25", plenum.getDay().getDay_date());

		// event voting with its answers
		List<EventVoting> votings = keynote.getEventVotingList();
		assertEquals(2, votings.size());
		EventVoting single = session.getEventVotingDao().load(1L);
		assertEquals("single", single.getType());
		assertEquals(1001L, single.getEventId());
		assertEquals("Schlecht", single.getEventAnswerList().get(1).getName());
		// A voting without answers yields an empty list, not null.
		assertTrue(session.getEventVotingDao().load(2L).getEventAnswerList().isEmpty());

		// nominees by category, sponsors filtered by category and sorted
		assertEquals(2, session.getCategorieDao().load(1L).getNomineeList().size());
		assertEquals("Gamma", session.getCategorieDao().load(2L).getNomineeList().get(0).getName());
		// Only gold sponsors are kept, sorted ascending by the Sort column, so the link checked
		// next belongs to the lowest sort value.
		List<Sponsor> gold = session.getSponsorDao().queryBuilder()
				.where(SponsorDao.Properties.Category.eq("gold")).orderAsc(SponsorDao.Properties.Sort).list();
		assertEquals(2, gold.size());
		assertEquals("http://127.0.0.1/g1", gold.get(0).getLink());
	}

	@Test
	public void eventsKeepRatedAndPlannerFlagsAcrossUpdates() {
		// First sync of event 1 with empty options.
		database.HandleRequest(EEventType.insertEvents, "[{\"event_id\": 1, \"event_name\": \"Alt\", \"event_desc\": \"\", \"event_options\": {}}]");
		Event rated = session.getEventDao().load(1L);
		rated.setIsRated(true);
		rated.setIsInPlanner(true);
		// Writes the locally set flags to disk as the app would before the next sync.
		session.getEventDao().insertOrReplace(rated);

		// The second sync renames event 1, turns on livevoting and adds event 2.
		database.HandleRequest(EEventType.insertEvents, "["
				+ "{\"event_id\": 1, \"event_name\": \"Neu\", \"event_desc\": \"\", \"event_options\": {\"livevoting\": 1}},"
				+ "{\"event_id\": 2, \"event_name\": \"Zwei\", \"event_desc\": \"\", \"event_options\": {}}]");

		session.clear();
		Event updated = session.getEventDao().load(1L);
		assertEquals("Neu", updated.getName());
		assertTrue(updated.getLivevoting());
		// The sync must copy over name and options but keep both local flags of an existing event.
		assertTrue(updated.getIsRated() && updated.getIsInPlanner());
		Event added = session.getEventDao().load(2L);
		assertFalse(added.getIsRated() || added.getIsInPlanner());
	}

	/**
	 * Builds a JSON array with one news per id. The comma is added only once the builder holds
	 * more than "[", so news(1, 2) gives two entries separated by one comma. The id is appended as
	 * the last digit of the timestamp's day, so a larger id sorts as newer and only ids 0 to 9
	 * give a well-formed timestamp.
	 */
	private static String news(int... ids) {
		StringBuilder json = new StringBuilder("[");
		for (int id : ids) {
			json.append(json.length() > 1 ? "," : "").append("{\"news_id\": ").append(id)
					.append(", \"news_title\": \"T").append(id).append("\", \"news_teaser\": \"\", \"news_text\": \"\", ")
					.append("\"news_timestamp\": \"2013-10-2").append(id).append(" 08:00:00\"}");
		}
		return json.append("]").toString();
	}

	@Test
	public void newsKeepTheirReadStateAndUnreadOnesAreCounted() {
		NewsDao newsDao = session.getNewsDao();

		// the first sync marks everything read
		database.HandleRequest(EEventType.insertNews, news(1));
		// On the first sync nothing counts as new, so news 1 is stored read and the counter is 0.
		assertTrue(newsDao.load(1L).getIsRead());
		assertEquals(0, unreadNewsCount());

		// News 2 and 3 are new on this sync, so they stay unread and the counter becomes 2. News 1
		// keeps its read state.
		database.HandleRequest(EEventType.insertNews, news(1, 2, 3));
		assertEquals(2, unreadNewsCount());
		assertTrue(newsDao.load(1L).getIsRead());
		assertFalse(newsDao.load(2L).getIsRead());

		// read news 2 as the news list does
		News read = newsDao.load(2L);
		read.setIsRead(true);
		// insertOrReplace writes the read flag to disk, where the next sync must find it.
		newsDao.insertOrReplace(read);

		// news 1 is gone from the backend, news 2 stays read
		database.HandleRequest(EEventType.insertNews, news(2, 3));
		assertEquals(1, unreadNewsCount());
		session.clear();
		assertNull(newsDao.load(1L));
		assertTrue(newsDao.load(2L).getIsRead());
		assertFalse(newsDao.load(3L).getIsRead());
		// Ordering by timestamp descending puts news 3 first, because its day digit is the
		// highest.
		assertEquals("T3", newsDao.queryBuilder().orderDesc(NewsDao.Properties.Timestamp).list().get(0).getTitle());
	}

	@Test
	public void surveyAndQuizQuestionsWithTheirAnswers() {
		String survey = "["
				+ "{\"question_id\": 5, \"question_name\": \"Wie?\", \"question_type\": \"single\","
				+ " \"answers\": [{\"answer_id\": 51, \"answer_name\": \"Gut\"}, {\"answer_id\": 52, \"answer_name\": \"Schlecht\"}]},"
				+ "{\"question_id\": 6, \"question_name\": \"Warum?\", \"question_type\": \"text\"}]";
		// Question 5 has two answers; question 6 has no answers key, and the check below expects
		// an empty answer list for it rather than a failure.
		database.HandleRequest(EEventType.insertSurveyData, survey);
		Survey stored = session.getSurveyDao().loadAll().get(0);
		// A survey arrives unsent.
		assertFalse(stored.getSent());
		List<Question> questions = stored.getQuestionList();
		assertEquals(2, questions.size());
		assertEquals("Schlecht", questions.get(0).getAnswerList().get(1).getName());
		assertTrue(questions.get(1).getAnswerList().isEmpty());

		// the sent flag of the survey survives the next sync
		stored.setSent(true);
		session.getSurveyDao().update(stored);
		database.HandleRequest(EEventType.insertSurveyData, survey);
		session.clear();
		assertEquals(1, session.getSurveyDao().count());
		assertTrue(session.getSurveyDao().loadAll().get(0).getSent());
		assertEquals(2, session.getAnswerDao().count());

		// Quiz answers keep their correctness as the raw strings "yes" and "no".
		database.HandleRequest(EEventType.insertQuiz, "["
				+ "{\"question_id\": 7, \"question_name\": \"Hauptstadt?\", \"question_correct_message\": \"Richtig\","
				+ " \"question_wrong_message\": \"Falsch\", \"answers\": ["
				+ "{\"answer_id\": 71, \"answer_name\": \"Bonn\", \"answer_correct\": \"no\"},"
				+ "{\"answer_id\": 72, \"answer_name\": \"Berlin\", \"answer_correct\": \"yes\"}]}]");
		Quiz quiz = session.getQuizDao().loadAll().get(0);
		QuizQuestion question = quiz.getQuizQuestionList().get(0);
		assertEquals("Hauptstadt?", question.getName());
		assertEquals("Falsch", question.getWrongMessage());
		assertEquals("yes", question.getQuizAnswerList().get(1).getCorrect());
	}

	@Test
	public void participantsTagsAndDocuments() {
		// Participant a1 lists three own tags and three search tags. Participant b2 has has_tags
		// null and no search_tags key at all.
		database.HandleRequest(EEventType.insertParticipants, "["
				+ "{\"member_id\": \"a1\", \"member_firstname\": \"Eva\", \"member_lastname\": \"Fink\", \"member_chat\": \"no\","
				+ " \"member_photo\": \"null\", \"member_email_flag\": \"yes\", \"member_email\": \"eva@example.org\","
				+ " \"member_company\": \"Fink KG\", \"has_tags\": [3, 1, 2], \"search_tags\": [4, 5, 6]},"
				+ "{\"member_id\": \"b2\", \"member_firstname\": \"Gus\", \"member_lastname\": \"Hahn\", \"member_chat\": \"no\","
				+ " \"member_photo\": \"null\", \"member_email_flag\": \"no\", \"member_email\": \"\","
				+ " \"member_company\": \"\", \"has_tags\": null}]");
		Participant tagged = session.getParticipantDao().load("a1");
		assertEquals("Fink KG", tagged.getCompany());
		// Tags fill the numbered slots in the order given, not sorted: [3, 1, 2] puts 3 into slot
		// 1, and the third search tag is 6.
		assertEquals(3, tagged.getOwnTag1().intValue());
		assertEquals(6, tagged.getSearchTag3().intValue());
		Participant untagged = session.getParticipantDao().load("b2");
		// A missing or null tag list leaves every slot at -1.
		assertEquals(-1, untagged.getOwnTag2().intValue());
		assertEquals(-1, untagged.getSearchTag1().intValue());

		database.HandleRequest(EEventType.insertTags, "[{\"tag_id\": 2, \"tag_name\": \"Cloud\"}, {\"tag_id\": 1, \"tag_name\": \"Apps\"}]");
		// Tags are inserted as 2 then 1; ordering by ID ascending puts tag 1 first.
		List<Tag> tags = session.getTagDao().queryBuilder().orderAsc(TagDao.Properties.ID).list();
		assertEquals("Apps", tags.get(0).getName());
		assertEquals(2, tags.get(1).getID().intValue());

		database.HandleRequest(EEventType.insertDocuments, "["
				+ "{\"document_id\": 1, \"document_name\": \"Folien\", \"document_file\": \"http://127.0.0.1/1.pdf\", \"event_name\": \"Keynote\"},"
				+ "{\"document_id\": 2, \"document_name\": \"Handout\", \"document_file\": \"null\", \"event_name\": \"Workshop\"}]");
		// Documents are linked to events only by event name, so the filter on "Keynote" returns
		// just document 1.
		List<Document> keynote = session.getDocumentDao().queryBuilder()
				.where(DocumentDao.Properties.Event_name.eq("Keynote")).list();
		assertEquals(1, keynote.size());
		assertEquals("Folien", keynote.get(0).getDocument_name());
		assertEquals("http://127.0.0.1/1.pdf", keynote.get(0).getDocument_file());
	}
}
