/*
 * Turns JSON payload text into rows of the local greenDAO database, and every writer goes through
 * one shared DaoSession. HandleRequest dispatches on the event type. The combined payload goes to
 * insertData, which pulls out every section and hands each to its own table writer. Survey and
 * quiz payloads have their own parsers, and every other type is parsed as a JSON array and routed
 * by insertArray. Most writers empty their table and refill it in one transaction, while
 * insertEvents and insertNews first read the stored rows so user state such as rating, planner and
 * read flags carries over to the new records. JSON errors are printed and swallowed, so callers
 * get no signal that an import failed.
 */
package net.caldetra.mea.controll;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import net.caldetra.mea.Main;
import net.caldetra.mea.entity.json.EventAnswer;
import net.caldetra.mea.entity.json.EventVoting;
import net.caldetra.mea.model.greenDao.Answer;
import net.caldetra.mea.model.greenDao.Block;
import net.caldetra.mea.model.greenDao.BlockDao;
import net.caldetra.mea.model.greenDao.Categorie;
import net.caldetra.mea.model.greenDao.CategorieDao;
import net.caldetra.mea.model.greenDao.DaoMaster;
import net.caldetra.mea.model.greenDao.DaoSession;
import net.caldetra.mea.model.greenDao.Day;
import net.caldetra.mea.model.greenDao.DayDao;
import net.caldetra.mea.model.greenDao.Document;
import net.caldetra.mea.model.greenDao.DocumentDao;
import net.caldetra.mea.model.greenDao.Event;
import net.caldetra.mea.model.greenDao.EventAnswerDao;
import net.caldetra.mea.model.greenDao.EventDao;
import net.caldetra.mea.model.greenDao.EventVotingDao;
import net.caldetra.mea.model.greenDao.EventsHaveBlocks;
import net.caldetra.mea.model.greenDao.EventsHaveBlocksDao;
import net.caldetra.mea.model.greenDao.EventsHaveSpeakers;
import net.caldetra.mea.model.greenDao.EventsHaveSpeakersDao;
import net.caldetra.mea.model.greenDao.Exhibitor;
import net.caldetra.mea.model.greenDao.ExhibitorDao;
import net.caldetra.mea.model.greenDao.MeaMap;
import net.caldetra.mea.model.greenDao.MeaMapDao;
import net.caldetra.mea.model.greenDao.News;
import net.caldetra.mea.model.greenDao.NewsDao;
import net.caldetra.mea.model.greenDao.Nominee;
import net.caldetra.mea.model.greenDao.NomineeDao;
import net.caldetra.mea.model.greenDao.Participant;
import net.caldetra.mea.model.greenDao.ParticipantDao;
import net.caldetra.mea.model.greenDao.Photo;
import net.caldetra.mea.model.greenDao.PhotoDao;
import net.caldetra.mea.model.greenDao.Question;
import net.caldetra.mea.model.greenDao.Quiz;
import net.caldetra.mea.model.greenDao.QuizAnswer;
import net.caldetra.mea.model.greenDao.QuizDao;
import net.caldetra.mea.model.greenDao.QuizQuestion;
import net.caldetra.mea.model.greenDao.Role;
import net.caldetra.mea.model.greenDao.RoleDao;
import net.caldetra.mea.model.greenDao.Speaker;
import net.caldetra.mea.model.greenDao.SpeakerDao;
import net.caldetra.mea.model.greenDao.Sponsor;
import net.caldetra.mea.model.greenDao.SponsorDao;
import net.caldetra.mea.model.greenDao.Survey;
import net.caldetra.mea.model.greenDao.SurveyDao;
import net.caldetra.mea.model.greenDao.Tag;
import net.caldetra.mea.model.greenDao.TagDao;
import net.caldetra.mea.model.greenDao.Track;
import net.caldetra.mea.model.greenDao.TrackDao;
import net.caldetra.mea.model.greenDao.TracksHaveBlocks;
import net.caldetra.mea.model.greenDao.TracksHaveBlocksDao;
import net.caldetra.mea.setting.Setting;
import net.caldetra.mea.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that owns the database session. The constructor is private and only getInstance
 * creates an instance, so every writer here, and any outside caller, shares the same DaoMaster and
 * DaoSession.
 */
public class DatabaseController {
    /**
     * Created lazily by the first getInstance call and kept for the rest of the process.
     */
    private static DatabaseController sInstance;
    private static final String TAG = "DatabaseController";
    /**
     * Built when the singleton is first created, so Setting.db must already be set before the
     * first getInstance call; a later change to Setting.db does not reach this master.
     */
    public DaoMaster daoMaster = new DaoMaster(Setting.db);
    /**
     * Public so that other classes use the same session; insertNews also reaches it back through
     * getInstance, which returns this same object.
     */
    public DaoSession daoSession = daoMaster.newSession();

    private DatabaseController() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DatabaseController getInstance() {
        if (sInstance == null) {
            sInstance = new DatabaseController();
        }
        return sInstance;
    }

    /**
     * Every branch casts params[0] to String, so the payload text must be the first argument. An
     * empty params array throws ArrayIndexOutOfBoundsException, and a non-String first argument
     * throws ClassCastException. insertTags, insertParticipants and every type not listed go to
     * insertArray, which picks the writer itself.
     */
    public void HandleRequest(EEventType eventType, Object... params) {
        Log.d(TAG, "Handle Request: " + eventType.toString());
        switch (eventType) {
            case insertData:
                insertData((String) params[0]);
                break;
            case insertTags:
                insertArray(eventType, (String) params[0]);
                break;
            case insertSurveyData:
                insertSurveyData((String) params[0]);
                break;
            case insertQuiz:
                insertQuizData((String) params[0]);
                break;
            case insertParticipants:
                insertArray(eventType, (String) params[0]);
                break;
            // A type that insertArray does not know falls through its default as well, so nothing
            // is written for it.
            default:
                insertArray(eventType, (String) params[0]);
                break;
        }
    }

    /**
     * Expects one JSON object holding seventeen named arrays, one per table or link table, and
     * refreshes all of them from that single payload.
     */
    private void insertData(String params) {
        long start = System.currentTimeMillis();
        try {
            // Every section is read before any write, so malformed text or a missing key throws
            // here and leaves all tables as they were.
            JSONObject json = new JSONObject(params);
            JSONArray days = json.getJSONArray("days");
            JSONArray tracks = json.getJSONArray("tracks");
            JSONArray blocks = json.getJSONArray("blocks");
            JSONArray events = json.getJSONArray("events");
            JSONArray speakers = json.getJSONArray("speakers");
            JSONArray roles = json.getJSONArray("roles");
            JSONArray blocks_have_events = json.getJSONArray("blocks_have_events");
            JSONArray tracks_have_blocks = json.getJSONArray("tracks_have_blocks");
            JSONArray events_have_speakers = json.getJSONArray("events_have_speakers");
            JSONArray categories = json.getJSONArray("nominee_categories");
            JSONArray nominees = json.getJSONArray("nominees");
            JSONArray exhibitors = json.getJSONArray("exhibitors");
            JSONArray sponsors = json.getJSONArray("sponsors");
            JSONArray maps = json.getJSONArray("maps");
            JSONArray newsJSON = json.getJSONArray("news");
            JSONArray photos = json.getJSONArray("photos");
            JSONArray eventVoting = json.getJSONArray("event_voting");
            // Once writing starts, each writer catches its own JSONException. A bad record in one
            // section stops only that section, and the later writers still run.
            insertDays(days);
            insertTracks(tracks);
            insertBlocks(blocks);
            insertEvents(events);
            // Event voting is parsed with Jackson instead of org.json, so its array is serialised
            // back to text for that parser.
            insertEventVoting(eventVoting.toString());
            insertNews(newsJSON);
            insertSpeakers(speakers);
            insertRoles(roles);
            insertBlocksHaveEvents(blocks_have_events);
            insertTracksHaveBlocks(tracks_have_blocks);
            insertEventsHaveSpeakers(events_have_speakers);
            insertCategories(categories);
            insertNominees(nominees);
            insertExhibitors(exhibitors);
            insertSponsors(sponsors);
            insertMaps(maps);
            insertPhotos(photos);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The elapsed time covers parsing and every section writer, including writers that hit an
        // error and stopped early.
        long end = System.currentTimeMillis();
        Log.b(TAG, "InsertData ElapsedTime = " + (end - start));
    }


    /**
     * The payload must be a top-level JSON array; any other text throws before a table is touched.
     * Types that HandleRequest handles in its own branches, such as insertData, reach the default
     * here only if routed wrongly, and then nothing happens.
     */
    private void insertArray(EEventType eventType, String params) {
        try {
            JSONArray eventData = new JSONArray(params);
            switch (eventType) {
                case insertDays:
                    insertDays(eventData);
                    break;
                case insertTracks:
                    insertTracks(eventData);
                    break;
                case insertBlocks:
                    insertBlocks(eventData);
                    break;
                case insertEvents:
                    insertEvents(eventData);
                    break;
                case insertSpeakers:
                    insertSpeakers(eventData);
                    break;
                case insertRoles:
                    insertRoles(eventData);
                    break;
                case insertCategories:
                    insertCategories(eventData);
                    break;
                case insertNominees:
                    insertNominees(eventData);
                    break;
                case insertExhibitors:
                    insertExhibitors(eventData);
                    break;
                case insertSponsors:
                    insertSponsors(eventData);
                    break;
                case insertMaps:
                    insertMaps(eventData);
                    break;
                case insertNews:
                    insertNews(eventData);
                    break;
                case insertPhotos:
                    insertPhotos(eventData);
                    break;
                case insertBlocksHaveEvents:
                    insertBlocksHaveEvents(eventData);
                    break;
                case insertEventsHaveSpeakers:
                    insertEventsHaveSpeakers(eventData);
                    break;
                case insertTracksHaveBlocks:
                    insertTracksHaveBlocks(eventData);
                    break;
                case insertTags:
                    insertTags(eventData);
                    break;
                case insertDocuments:
                    insertDocuments(eventData);
                    break;
                case insertParticipants:
                    insertParticipants(eventData);
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Imports a JSON array of survey questions, each with an id, name and type and, unless the
     * type is text, a list of answers.
     */
    private void insertSurveyData(String params) {
        long start = System.currentTimeMillis();

        // Questions and answers are cleared first and written one insert at a time, with no
        // transaction. A JSON error part way through therefore leaves only the questions and
        // answers processed before it.
        daoSession.getAnswerDao().deleteAll();
        daoSession.getQuestionDao().deleteAll();

        SurveyDao surveyDAO = daoSession.getSurveyDao();
        Survey survey;
        // Reuses the first stored survey so that its sent flag survives a reload; when none is
        // stored, a survey with id 1 and sent set to false is created.
        if (surveyDAO.loadAll().size() > 0) {
            survey = surveyDAO.loadAll().get(0);
        } else {
            survey = new Survey();
            survey.setId(1L);
            survey.setSent(false);
            surveyDAO.insert(survey);
        }

        try {
            JSONArray questionsJSON = new JSONArray(params);

            for (int j = 0, l = questionsJSON.length(); j < l; j++) {
                Long question_id = questionsJSON.getJSONObject(j).getLong("question_id");
                String question_name = questionsJSON.getJSONObject(j).getString("question_name");
                String question_type = questionsJSON.getJSONObject(j).getString("question_type");
                Question q = new Question();
                q.setId(question_id);
                q.setType(question_type);
                q.setName(question_name);
                // Every question is linked to the single survey row through its id.
                q.setSurveyId(survey.getId());
                daoSession.getQuestionDao().insert(q);

                // Only non-text questions need an answers array. A text question without that key
                // is accepted, while any other type without it throws and ends the import at that
                // question.
                if (!question_type.equals("text")) {
                    JSONArray answersJSON = questionsJSON.getJSONObject(j).getJSONArray("answers");

                    for (int i = 0; i < answersJSON.length(); i++) {
                        Answer answer = new Answer();
                        Long answer_id = answersJSON.getJSONObject(i).getLong("answer_id");
                        String answerName = answersJSON.getJSONObject(i).getString("answer_name");
                        answer.setId(answer_id);
                        answer.setName(answerName);
                        // Answers point to their question by the JSON question_id, the same value
                        // stored above as the question's primary key.
                        answer.setQuestionId(question_id);
                        daoSession.getAnswerDao().insert(answer);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        long end = System.currentTimeMillis();
        Log.b(TAG, "InsertSurveys ElapsedTime = " + (end - start));
    }

    /**
     * Imports a JSON array of quiz questions, each with a name, correct and wrong feedback
     * messages, and a list of answers.
     */
    private void insertQuizData(String params) {
        long start = System.currentTimeMillis();
        // Quiz answers and questions are cleared first. The quiz row itself is kept, or created
        // with id 1 when the table is empty, so the ids stay stable across reloads.
        daoSession.getQuizAnswerDao().deleteAll();
        daoSession.getQuizQuestionDao().deleteAll();

        QuizDao quizDAO = daoSession.getQuizDao();
        Quiz quiz;
        if (quizDAO.loadAll().size() > 0) {
            quiz = quizDAO.loadAll().get(0);
        } else {
            quiz = new Quiz();
            quiz.setId(1L);
            quizDAO.insert(quiz);
        }

        try {
            JSONArray questionsJSON = new JSONArray(params);

            for (int j = 0, l = questionsJSON.length(); j < l; j++) {
                Long question_id = questionsJSON.getJSONObject(j).getLong("question_id");
                String question_name = questionsJSON.getJSONObject(j).getString("question_name");
                String question_correct_message = questionsJSON.getJSONObject(j).getString("question_correct_message");
                String question_wrong_message = questionsJSON.getJSONObject(j).getString("question_wrong_message");

                QuizQuestion q = new QuizQuestion();
                q.setId(question_id);
                q.setCorrectMessage(question_correct_message);
                q.setWrongMessage(question_wrong_message);
                q.setName(question_name);
                q.setQuizId(quiz.getId());
                daoSession.getQuizQuestionDao().insert(q);

                // Unlike survey questions, every quiz question must carry an answers array. A
                // missing one throws and stops the import, and the questions already written stay
                // in place.
                JSONArray answersJSON = questionsJSON.getJSONObject(j).getJSONArray("answers");

                for (int i = 0; i < answersJSON.length(); i++) {
                    QuizAnswer answer = new QuizAnswer();
                    Long answer_id = answersJSON.getJSONObject(i).getLong("answer_id");
                    String answer_name = answersJSON.getJSONObject(i).getString("answer_name");
                    // answer_correct is read and stored as a string; it is not turned into a
                    // boolean here.
                    String answer_correct = answersJSON.getJSONObject(i).getString("answer_correct");
                    answer.setId(answer_id);
                    answer.setName(answer_name);
                    answer.setQuestionId(question_id);
                    answer.setCorrect(answer_correct);
                    daoSession.getQuizAnswerDao().insert(answer);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        long end = System.currentTimeMillis();
        Log.b(TAG, "InsertQuiz ElapsedTime = " + (end - start));
    }


    /**
     * Same replace pattern as most table writers: clear the table, build one entity per JSON
     * object, then write them all in one transaction. deleteAll runs before parsing, so a JSON
     * error in any record leaves the table empty instead of restoring the old rows. An empty array
     * also just empties the table.
     */
    private void insertDays(JSONArray params) {
        long start = System.currentTimeMillis();
        try {

            DayDao d = daoSession.getDayDao();
            d.deleteAll();
            JSONArray eventData = params;
            Day[] dayArray = new Day[eventData.length()];
            for (int i = 0, l = eventData.length(); i < l; i++) {
                JSONObject dataObject = eventData.getJSONObject(i);
                dayArray[i] = new Day(dataObject.getLong("day_id"), dataObject.getString("day_date"));
            }
            // insertOrReplaceInTx writes the whole array in one transaction. A day_id that occurs
            // twice in the payload ends up as one row holding the later record.
            d.insertOrReplaceInTx(dayArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        long end = System.currentTimeMillis();
        Log.d(TAG, "InsertDays ElapsedTime = " + (end - start));
    }


    private void insertTracks(JSONArray params) {
        long start = System.currentTimeMillis();
        try {

            TrackDao d = daoSession.getTrackDao();
            d.deleteAll();
            JSONArray eventData = params;
            Track[] trackArray = new Track[eventData.length()];
            for (int i = 0, l = eventData.length(); i < l; i++) {
                JSONObject dataObject = eventData.getJSONObject(i);
                // Each track stores the day_id it belongs to; this writer does not check that the
                // day exists.
                trackArray[i] = new Track(dataObject.getLong("track_id"), dataObject.getString("track_name"), dataObject.getLong("day_id"));
            }
            d.insertOrReplaceInTx(trackArray);


        } catch (JSONException e) {
            e.printStackTrace();
        }


        long end = System.currentTimeMillis();
        Log.d(TAG, "InsertTracks ElapsedTime = " + (end - start));
    }


    private void insertBlocks(JSONArray params) {
        long start = System.currentTimeMillis();
        try {


            BlockDao d = daoSession.getBlockDao();
            d.deleteAll();
            JSONArray eventData = params;
            Block[] blockArray = new Block[eventData.length()];
            for (int i = 0, l = eventData.length(); i < l; i++) {
                JSONObject dataObject = eventData.getJSONObject(i);
                // Start, end and room are kept as the raw strings from the payload; no time
                // parsing happens here.
                blockArray[i] = new Block(dataObject.getLong("block_id"), dataObject.getString("block_start"), dataObject.getString("block_end"), dataObject.getString("block_room"));
            }
            d.insertOrReplaceInTx(blockArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        long end = System.currentTimeMillis();
        Log.d(TAG, "InsertBlocks ElapsedTime = " + (end - start));
    }


    /**
     * Rebuilds the events table while keeping per-user state. For an event_id that is already
     * stored, isRated and isInPlanner are copied from the old row, and new events start with both
     * set to false. Every other field comes from the payload.
     */
    private void insertEvents(JSONArray params) {
        long start = System.currentTimeMillis();
        try {

            EventDao eventDao = daoSession.getEventDao();
            // Old rows are loaded before anything is removed, and deleteAll runs only after the
            // whole array has parsed. A JSON error therefore leaves the previous events untouched,
            // unlike the simpler writers.
            List<Event> oldEvents = eventDao.loadAll();
            JSONArray eventData = params;
            Event[] eventArray = new Event[eventData.length()];
            for (int i = 0, l = eventData.length(); i < l; i++) {
                JSONObject dataObject = eventData.getJSONObject(i);
                boolean isFound = false;

                // event_options is required, and a record without it throws and aborts the whole
                // event import. The individual options inside it are optional.
                JSONObject jsonObject = dataObject.getJSONObject("event_options");
                // A linear search over the stored events runs for each incoming record, so the
                // cost grows with the product of the two counts.
                for (int z = 0, k = oldEvents.size(); z < k; z++) {

                    if (oldEvents.get(z).getId() == dataObject.getLong("event_id")) {
                        // Each option flag is read with optInt defaulting to 0 and is true only
                        // for the value 1. For example, livevoting 1 gives true, while a missing
                        // key, 0 or 2 give false. detail is read twice: once as a string
                        // defaulting to "0" and once as a flag.
                        eventArray[i] = new Event(dataObject.getLong("event_id"), dataObject.getString("event_name"), dataObject.getString("event_desc"),
                                oldEvents.get(z).getIsRated(), jsonObject.optString("detail", "0"), oldEvents.get(z).getIsInPlanner(),
                                intToBool(jsonObject.optInt("livevoting", 0)), intToBool(jsonObject.optInt("eventrating", 0)), intToBool(jsonObject.optInt("eventsurvey", 0)),
                                intToBool(jsonObject.optInt("notes", 0)), intToBool(jsonObject.optInt("question", 0)), intToBool(jsonObject.optInt("planner", 0)),
                                intToBool(jsonObject.optInt("detail", 0)), intToBool(jsonObject.optInt("documents", 0)));
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    eventArray[i] = new Event(dataObject.getLong("event_id"), dataObject.getString("event_name"), dataObject.getString("event_desc"),
                            false, jsonObject.optString("detail", "0"), false,
                            intToBool(jsonObject.optInt("livevoting", 0)), intToBool(jsonObject.optInt("eventrating", 0)), intToBool(jsonObject.optInt("eventsurvey", 0)),
                            intToBool(jsonObject.optInt("notes", 0)), intToBool(jsonObject.optInt("question", 0)), intToBool(jsonObject.optInt("planner", 0)),
                            intToBool(jsonObject.optInt("detail", 0)), intToBool(jsonObject.optInt("documents", 0)));
                }
            }
            // Clearing before insertOrReplaceInTx also removes events that are no longer in the
            // payload.
            eventDao.deleteAll();
            eventDao.insertOrReplaceInTx(eventArray);


        } catch (JSONException e) {
            e.printStackTrace();
        }


        long end = System.currentTimeMillis();
        Log.d(TAG, "InsertEvents ElapsedTime = " + (end - start));
    }

    /**
     * Only exactly 1 maps to true; every other value, including negatives and 2, maps to false.
     */
    private boolean intToBool(int i) {
        return i == 1;
    }

    /**
     * Both voting tables are cleared before parsing. If Jackson fails, result stays the empty list
     * and both tables end up empty. Each voting row is inserted first and then its answers, each
     * of which gets its eventVotingId set from the parent voting's id.
     */
    private void insertEventVoting(String json) {
        EventVotingDao eventVotingDao = daoSession.getEventVotingDao();
        EventAnswerDao eventAnswerDao = daoSession.getEventAnswerDao();
        eventVotingDao.deleteAll();
        eventAnswerDao.deleteAll();

        ObjectMapper om = new ObjectMapper();
        List<EventVoting> result = new ArrayList<>();
        try {
            result = om.readValue(json, new TypeReference<List<EventVoting>>() {
            });
        } catch (Exception e) {
            Log.e(TAG, "Unable to load event voting data: " + e.getMessage());
            e.printStackTrace();
        }

        for (EventVoting ev : result) {
            eventVotingDao.insert(ev.getEntity());
            // A voting whose answers list is null is stored without answers.
            if(ev.getAnswers() != null) {
                for (EventAnswer ea : ev.getAnswers()) {
                    // The fully qualified name separates the database entity from the JSON
                    // EventAnswer type imported above.
                    net.caldetra.mea.model.greenDao.EventAnswer answer = ea.getEntity();
                    answer.setEventVotingId(ev.getId());
                    eventAnswerDao.insert(answer);
                }
            }
        }
    }


    private void insertSpeakers(JSONArray params) {
        long start = System.currentTimeMillis();
        try {


            SpeakerDao d = daoSession.getSpeakerDao();
            d.deleteAll();
            JSONArray eventData = params;
            Speaker[] speakerArray = new Speaker[eventData.length()];
            for (int i = 0, l = eventData.length(); i < l; i++) {
                JSONObject dataObject = eventData.getJSONObject(i);
                // All five speaker text fields are required, and a missing one aborts the import
                // after the table has already been cleared.
                speakerArray[i] = new Speaker(dataObject.getLong("speaker_id"), dataObject.getString("speaker_firstname"), dataObject.getString("speaker_familyname"), dataObject.getString("speaker_title"), dataObject.getString("speaker_desc"), dataObject.getString("speaker_pic"));
            }
            d.insertOrReplaceInTx(speakerArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        long end = System.currentTimeMillis();
        Log.d(TAG, "InsertSpeakers ElapsedTime = " + (end - start));
    }

    /**
     * Each participant keeps at most three own tags and three search tags as separate ints, where
     * -1 means an empty slot.
     */
    private void insertParticipants(JSONArray params)
    {

        long startTime = System.currentTimeMillis();
        try {
            ParticipantDao participantDao = daoSession.getParticipantDao();
            participantDao.deleteAll();
            JSONArray Array = params;
            int entryCount = Array.length();
            Participant[] participantsArray = new Participant[entryCount];
            for (int Index = 0; Index < entryCount; Index++) {
                JSONObject dataObject = Array.getJSONObject(Index);

                int OwnTag1 = -1;
                int OwnTag2 = -1;
                int OwnTag3 = -1;
                int SearchTag1 = -1;
                int SearchTag2 = -1;
                int SearchTag3 = -1;

                // isNull is true both for a missing key and for a JSON null, so either leaves all
                // three slots at -1. optInt with default -1 fills the slots past the end of the
                // array: has_tags [4, 9] gives 4, 9, -1. Entries after the third are ignored.
                if (!dataObject.isNull("has_tags")) {
                    JSONArray OwnTags = dataObject.getJSONArray("has_tags");
                    OwnTag1 = OwnTags.optInt(0, -1);
                    OwnTag2 = OwnTags.optInt(1, -1);
                    OwnTag3 = OwnTags.optInt(2, -1);
                }

                if (!dataObject.isNull("search_tags")) {
                    JSONArray SearchTags = dataObject.getJSONArray("search_tags");
                    SearchTag1 = SearchTags.optInt(0, -1);
                    SearchTag2 = SearchTags.optInt(1, -1);
                    SearchTag3 = SearchTags.optInt(2, -1);
                }




                // member_id is kept as a string, unlike the numeric ids used elsewhere. Every
                // member field listed is required, and a missing one aborts the import with the
                // table already empty.
                participantsArray[Index] = new Participant(dataObject.getString("member_id"), dataObject.getString("member_firstname"), dataObject.getString("member_lastname"), dataObject.getString("member_chat"), dataObject.getString("member_photo"), dataObject.getString("member_email_flag"), dataObject.getString("member_email"), dataObject.getString("member_company"), OwnTag1, OwnTag2, OwnTag3, SearchTag1, SearchTag2, SearchTag3);
            }
            participantDao.insertOrReplaceInTx(participantsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        long endTime = System.currentTimeMillis();
        Log.d(TAG, "InsertParticipants ElapsedTime = " + (endTime - startTime));
    }


    private void insertTags(JSONArray params) {
        long startTime = System.currentTimeMillis();
        try {
            TagDao tagDao = daoSession.getTagDao();
            tagDao.deleteAll();
            JSONArray Array = params;
            int entryCount = Array.length();

            Tag[] tagsArray = new Tag[entryCount];

            for (int Index = 0; Index < entryCount; Index++) {
                JSONObject dataObject = Array.getJSONObject(Index);
                // tag_id is read as an int rather than a long, so the Tag constructor receives an
                // int id.
                tagsArray[Index] = new Tag(dataObject.getInt("tag_id"), dataObject.getString("tag_name"));
            }
            tagDao.insertOrReplaceInTx(tagsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        long endTime = System.currentTimeMillis();
        Log.d(TAG, "InsertTags ElapsedTime = " + (endTime - startTime));
    }


    private void insertRoles(JSONArray params) {
        long start = System.currentTimeMillis();
        try {


            RoleDao d = daoSession.getRoleDao();
            d.deleteAll();
            JSONArray eventData = params;
            Role[] roleArray = new Role[eventData.length()];
            for (int i = 0, l = eventData.length(); i < l; i++) {
                JSONObject dataObject = eventData.getJSONObject(i);
                // Roles are only id and name; speaker links refer to them through role_id.
                roleArray[i] = new Role(dataObject.getLong("role_id"), dataObject.getString("role_name"));
            }
            d.insertOrReplaceInTx(roleArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        long end = System.currentTimeMillis();
        Log.d(TAG, "InsertRoles ElapsedTime = " + (end - start));
    }

    private void insertAnswers(String params) {

    }

    /**
     * Writes link rows between events and speakers, each with an optional role.
     */
    private void insertEventsHaveSpeakers(JSONArray params) {
        long start = System.currentTimeMillis();
        try {

            EventsHaveSpeakersDao d = daoSession.getEventsHaveSpeakersDao();
            d.deleteAll();
            JSONArray eventSpeakerData = params;
            EventsHaveSpeakers[] ehsArray = new EventsHaveSpeakers[eventSpeakerData.length()];
            for (int j = 0, k = eventSpeakerData.length(); j < k; j++) {
                JSONObject eventHaveSpeakerObject = eventSpeakerData.getJSONObject(j);
                EventsHaveSpeakers eventHaveSpeaker = new EventsHaveSpeakers();
                eventHaveSpeaker.setEvent_id(eventHaveSpeakerObject.getLong("event_id"));
                eventHaveSpeaker.setSpeaker_id(eventHaveSpeakerObject.getLong("speaker_id"));

                // role_id may be absent or null; then setRole_id is never called and the entity
                // keeps its default value.
                if (!eventHaveSpeakerObject.isNull("role_id")) {
                    eventHaveSpeaker.setRole_id(eventHaveSpeakerObject.getLong("role_id"));
                }
                ehsArray[j] = eventHaveSpeaker;
            }
            d.insertOrReplaceInTx(ehsArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        long end = System.currentTimeMillis();
        Log.d(TAG, "InsertEventsHaveSpeakers ElapsedTime = " + (end - start));
    }

    /**
     * Reads the payload's blocks_have_events section but writes the EventsHaveBlocks table; each
     * row pairs an event_id with a block_id.
     */
    private void insertBlocksHaveEvents(JSONArray params) {
        long start = System.currentTimeMillis();
        try {

            EventsHaveBlocksDao d = daoSession.getEventsHaveBlocksDao();
            d.deleteAll();

            JSONArray eventBlockData = params;
            EventsHaveBlocks[] ehbArray = new EventsHaveBlocks[eventBlockData.length()];
            for (int j = 0, k = eventBlockData.length(); j < k; j++) {
                JSONObject eventHaveBlockObject = eventBlockData.getJSONObject(j);
                EventsHaveBlocks eventHaveBlock = new EventsHaveBlocks();
                eventHaveBlock.setEvent_id(eventHaveBlockObject.getLong("event_id"));
                eventHaveBlock.setBlock_id(eventHaveBlockObject.getLong("block_id"));
                ehbArray[j] = eventHaveBlock;
            }
            d.insertOrReplaceInTx(ehbArray);
            System.out.println("test");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        long end = System.currentTimeMillis();
        Log.d(TAG, "InsertEventsHaveBlocks ElapsedTime = " + (end - start));
    }


    private void insertTracksHaveBlocks(JSONArray params) {
        long start = System.currentTimeMillis();
        try {

            TracksHaveBlocksDao d = daoSession.getTracksHaveBlocksDao();
            d.deleteAll();

            JSONArray tracksHaveBlocksData = params;
            TracksHaveBlocks[] thbArray = new TracksHaveBlocks[tracksHaveBlocksData.length()];
            for (int t = 0, tl = tracksHaveBlocksData.length(); t < tl; t++) {
                JSONObject tracksBlockObj = tracksHaveBlocksData.getJSONObject(t);

                // Each link row pairs a track_id with a block_id through the two-argument
                // constructor.
                thbArray[t] = new TracksHaveBlocks(tracksBlockObj.getLong("track_id"), tracksBlockObj.getLong("block_id"));
            }

            d.insertOrReplaceInTx(thbArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        long end = System.currentTimeMillis();
        Log.d(TAG, "InsertTracksHaveBlocks ElapsedTime = " + (end - start));
    }

    private void insertCategories(JSONArray params) {

        long start = System.currentTimeMillis();
        try {


            CategorieDao d = daoSession.getCategorieDao();
            d.deleteAll();
            JSONArray eventData = params;
            Categorie[] catArray = new Categorie[eventData.length()];
            for (int i = 0, l = eventData.length(); i < l; i++) {
                JSONObject dataObject = eventData.getJSONObject(i);
                // Categories are keyed by category_id, the same value that nominees carry to refer
                // to their category.
                catArray[i] = new Categorie(dataObject.getLong("category_id"), dataObject.getString("category_name"));
            }
            d.insertOrReplaceInTx(catArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        long end = System.currentTimeMillis();
        Log.d(TAG, "InsertCategories ElapsedTime = " + (end - start));
    }

    private void insertNominees(JSONArray params) {

        long start = System.currentTimeMillis();
        try {


            NomineeDao d = daoSession.getNomineeDao();
            d.deleteAll();
            JSONArray eventData = params;
            Nominee[] nomArray = new Nominee[eventData.length()];
            for (int i = 0, l = eventData.length(); i < l; i++) {
                JSONObject dataObject = eventData.getJSONObject(i);
                // Each nominee stores its category_id as a long taken straight from the payload.
                nomArray[i] = new Nominee(dataObject.getLong("nominee_id"), dataObject.getString("nominee_name"), dataObject.getString("nominee_desc"), dataObject.getString("nominee_pic"),dataObject.getLong("category_id"));
            }
            d.insertOrReplaceInTx(nomArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        long end = System.currentTimeMillis();
        Log.d(TAG, "InsertNominees ElapsedTime = " + (end - start));
    }

    private void insertExhibitors(JSONArray params) {

        long start = System.currentTimeMillis();
        try {


            ExhibitorDao d = daoSession.getExhibitorDao();
            d.deleteAll();
            JSONArray eventData = params;
            Exhibitor[] exArray = new Exhibitor[eventData.length()];
            for (int i = 0, l = eventData.length(); i < l; i++) {
                JSONObject dataObject = eventData.getJSONObject(i);
                // Exhibitor link and picture are stored as the raw strings from the payload.
                exArray[i] = new Exhibitor(dataObject.getLong("exhibitor_id"), dataObject.getString("exhibitor_title"), dataObject.getString("exhibitor_description"), dataObject.getString("exhibitor_link"),dataObject.getString("exhibitor_pic"));
            }
            d.insertOrReplaceInTx(exArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        long end = System.currentTimeMillis();
        Log.d(TAG, "InsertExhibitors ElapsedTime = " + (end - start));
    }

    private void insertSponsors(JSONArray params) {

        long start = System.currentTimeMillis();
        try {


            SponsorDao d = daoSession.getSponsorDao();
            d.deleteAll();
            JSONArray eventData = params;
            Sponsor[] sponsorArray = new Sponsor[eventData.length()];
            for (int i = 0, l = eventData.length(); i < l; i++) {
                JSONObject dataObject = eventData.getJSONObject(i);
                // sponsor_sort is read as a long and sponsor_category as a string, both stored as
                // received.
                sponsorArray[i] = new Sponsor(dataObject.getLong("sponsor_id"), dataObject.getString("sponsor_title"), dataObject.getString("sponsor_category"), dataObject.getString("sponsor_link"),dataObject.getLong("sponsor_sort"), dataObject.getString("sponsor_pic"));
            }
            d.insertOrReplaceInTx(sponsorArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        long end = System.currentTimeMillis();
        Log.d(TAG, "InsertSponsors ElapsedTime = " + (end - start));
    }

    private void insertPhotos(JSONArray params) {

        long start = System.currentTimeMillis();
        try {


            PhotoDao d = daoSession.getPhotoDao();
            d.deleteAll();
            JSONArray eventData = params;
            Photo[] photoArray = new Photo[eventData.length()];
            for (int i = 0, l = eventData.length(); i < l; i++) {
                JSONObject dataObject = eventData.getJSONObject(i);
                // Each photo keeps both a full picture string and a thumbnail string.
                photoArray[i] = new Photo(dataObject.getLong("photo_id"), dataObject.getString("photo_name"), dataObject.getString("photo_pic"), dataObject.getString("photo_thumb"));
            }
            d.insertOrReplaceInTx(photoArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        long end = System.currentTimeMillis();
        Log.d(TAG, "InsertPhotos ElapsedTime = " + (end - start));
    }

    private void insertMaps(JSONArray params) {

        long start = System.currentTimeMillis();
        try {


            MeaMapDao d = daoSession.getMeaMapDao();
            d.deleteAll();
            JSONArray eventData = params;
            MeaMap[] mapArray = new MeaMap[eventData.length()];
            for (int i = 0, l = eventData.length(); i < l; i++) {
                JSONObject dataObject = eventData.getJSONObject(i);
                // Maps are only id, name and picture string.
                mapArray[i] = new MeaMap(dataObject.getLong("map_id"), dataObject.getString("map_name"), dataObject.getString("map_pic"));
            }
            d.insertOrReplaceInTx(mapArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        long end = System.currentTimeMillis();
        Log.d(TAG, "InsertMaps ElapsedTime = " + (end - start));
    }

    /**
     * Merges the incoming news with the stored news instead of wiping the table, so read flags
     * survive a reload. The resulting unread count is saved in shared preferences under
     * UNREAD_NEWS_COUNT.
     */
    private void insertNews(JSONArray params) {

        long start = System.currentTimeMillis();
        try {

            // The count starts at the number of incoming items and drops once for each item that
            // matches a stored item already marked read.
            int newNewsCount = 0;
            JSONArray eventData = params;
            newNewsCount = eventData.length();
            List<News> newsList = new ArrayList<>();
            NewsDao d = daoSession.getNewsDao();

            QueryBuilder<News> qb = d.queryBuilder();
            // Stored news is read before any change, so the comparison below sees the state from
            // before this import.
            List<News> oldNewsList = qb.list();


            for (int i = 0, l = eventData.length(); i < l; i++) {
                JSONObject dataObject = eventData.getJSONObject(i);
                // news_isRead is optional and defaults to false; it is overwritten below for any
                // id that is already stored.
                newsList.add(new News(dataObject.getLong("news_id"), dataObject.getString("news_title"),dataObject.getString("news_teaser"), dataObject.getString("news_text"), dataObject.getString("news_timestamp"), dataObject.optBoolean("news_isRead", false)));
                // With no stored news at all, every incoming item is marked read and the count is
                // forced to 0, so the first load shows nothing as unread.
                if (oldNewsList.size() == 0) {
                    newsList.get(i).setIsRead(true);
                    newNewsCount = 0; // no stored news yet: treat everything as read
                }

            }


            int oldNewsListSize = oldNewsList.size();
            if (oldNewsListSize != 0) {

                int newNewsListSize = newsList.size();

                // For each stored item, its read flag is copied onto any incoming item with the
                // same id, and the count drops once per read match. A stored item with no match is
                // deleted. Example: stored 1 (read), 2 (unread), 3 (read), incoming 2, 3, 4. The
                // count starts at 3, id 3 lowers it to 2, id 2 leaves it, and id 1 is deleted,
                // leaving items 2 and 4 unread.
                for (int j = 0; j < oldNewsListSize; j++) {
                    boolean flag = false;
                    News curOldNews = oldNewsList.get(j);

                    for (int k = 0; k < newNewsListSize; k++) {
                        News curNewNews = newsList.get(k);
                        if (curOldNews.getId() == curNewNews.getId()) {
                            curNewNews.setIsRead(curOldNews.getIsRead());
                            if (curNewNews.getIsRead()) {
                                newNewsCount--;
                            }
                            flag = true;
                        }
                    }

                    if (!flag) {
                        NewsDao n = DatabaseController.getInstance().daoSession.getNewsDao();
                        n.delete(curOldNews);
                    }

                }
            }

            // The count is committed before the rows are written, so the saved count and the table
            // can briefly disagree.
            SharedPreferences settings = Main.getAppContext().getSharedPreferences("net.caldetra.meaPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("UNREAD_NEWS_COUNT", newNewsCount);
            editor.commit();
            // insertOrReplaceInTx updates rows whose ids already exist and adds the new ones;
            // stored rows without a match were already deleted above.
            d.insertOrReplaceInTx(newsList);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        long end = System.currentTimeMillis();
        Log.d(TAG, "InsertNews ElapsedTime = " + (end - start));

    }


    /**
     * Replaces all documents from a JSON array, storing each one's file and the event name as
     * plain text instead of an event id.
     */
    private void insertDocuments(JSONArray params) {
        long start = System.currentTimeMillis();
        try {
            DocumentDao d = daoSession.getDocumentDao();
            d.deleteAll();
            JSONArray documentListData = params;
            Document[] documentsArray = new Document[documentListData.length()];
            for (int i = 0, k = documentListData.length(); i < k; i++) {
                JSONObject documentObject = documentListData.getJSONObject(i);
                Document document = new Document(documentObject.getLong("document_id"), documentObject.getString("document_name"), documentObject.getString("document_file"), documentObject.getString("event_name"));
                documentsArray[i] = document;
            }
            d.insertOrReplaceInTx(documentsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        Log.d(TAG, "InsertDocuments ElapsedTime = " + (end - start));
    }


}
