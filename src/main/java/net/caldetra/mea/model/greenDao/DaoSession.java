/*
 * Gives one unit of work its own set of 28 DAOs over a shared SQLiteDatabase. The constructor
 * takes the config map that DaoMaster filled and works through it in three phases. First it clones
 * each config so that this session's identity scope is separate from the master's and from other
 * sessions' scopes, and initialises that scope with the requested type. Then it builds each DAO
 * from its config and this session. Finally it registers each DAO under its entity class, for the
 * base class's generic entity methods. clear() empties every scope, and the getters hand out the
 * DAOs built once here.
 */
package net.caldetra.mea.model.greenDao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds this session's identity scope, which
     * clear() empties.
     */
    private final DaoConfig eventDaoConfig;
    private final DaoConfig blockDaoConfig;
    private final DaoConfig dayDaoConfig;
    private final DaoConfig trackDaoConfig;
    private final DaoConfig roleDaoConfig;
    private final DaoConfig speakerDaoConfig;
    private final DaoConfig eventVotingDaoConfig;
    private final DaoConfig eventAnswerDaoConfig;
    private final DaoConfig answerDaoConfig;
    private final DaoConfig questionDaoConfig;
    private final DaoConfig surveyDaoConfig;
    private final DaoConfig tracksHaveBlocksDaoConfig;
    private final DaoConfig eventsHaveBlocksDaoConfig;
    private final DaoConfig eventsHaveSpeakersDaoConfig;
    private final DaoConfig categorieDaoConfig;
    private final DaoConfig nomineeDaoConfig;
    private final DaoConfig exhibitorDaoConfig;
    private final DaoConfig meaMapDaoConfig;
    private final DaoConfig newsDaoConfig;
    private final DaoConfig photoDaoConfig;
    private final DaoConfig sponsorDaoConfig;
    private final DaoConfig documentDaoConfig;
    private final DaoConfig quizAnswerDaoConfig;
    private final DaoConfig quizQuestionDaoConfig;
    private final DaoConfig quizDaoConfig;
    private final DaoConfig participantDaoConfig;
    private final DaoConfig tagDaoConfig;
    private final DaoConfig scheduleEntryDaoConfig;

    /**
     * Built once in the constructor and never replaced, so each getter returns the same instance
     * for the life of the session.
     */
    private final EventDao eventDao;
    private final BlockDao blockDao;
    private final DayDao dayDao;
    private final TrackDao trackDao;
    private final RoleDao roleDao;
    private final SpeakerDao speakerDao;
    private final EventVotingDao eventVotingDao;
    private final EventAnswerDao eventAnswerDao;
    private final AnswerDao answerDao;
    private final QuestionDao questionDao;
    private final SurveyDao surveyDao;
    private final TracksHaveBlocksDao tracksHaveBlocksDao;
    private final EventsHaveBlocksDao eventsHaveBlocksDao;
    private final EventsHaveSpeakersDao eventsHaveSpeakersDao;
    private final CategorieDao categorieDao;
    private final NomineeDao nomineeDao;
    private final ExhibitorDao exhibitorDao;
    private final MeaMapDao meaMapDao;
    private final NewsDao newsDao;
    private final PhotoDao photoDao;
    private final SponsorDao sponsorDao;
    private final DocumentDao documentDao;
    private final QuizAnswerDao quizAnswerDao;
    private final QuizQuestionDao quizQuestionDao;
    private final QuizDao quizDao;
    private final ParticipantDao participantDao;
    private final TagDao tagDao;
    private final ScheduleEntryDao scheduleEntryDao;

    /**
     * daoConfigMap belongs to DaoMaster and is only read here; the configs actually used are the
     * clones made below.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class stores the database handle; the DAOs below reach the database through
        // their configs.
        super(db);

        // get returns null for a DAO class that DaoMaster did not register, and calling clone on
        // null throws NullPointerException, so the registrations there and the lookups here must
        // match. Cloning leaves the master's config untouched, so the scope set up next stays
        // private to this session.
        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        // The scope type comes from DaoMaster.newSession. With IdentityScopeType.Session, an Event
        // loaded twice by the same key within this session comes back as one object.
        eventDaoConfig.initIdentityScope(type);

        blockDaoConfig = daoConfigMap.get(BlockDao.class).clone();
        blockDaoConfig.initIdentityScope(type);

        dayDaoConfig = daoConfigMap.get(DayDao.class).clone();
        dayDaoConfig.initIdentityScope(type);

        trackDaoConfig = daoConfigMap.get(TrackDao.class).clone();
        trackDaoConfig.initIdentityScope(type);

        roleDaoConfig = daoConfigMap.get(RoleDao.class).clone();
        roleDaoConfig.initIdentityScope(type);

        speakerDaoConfig = daoConfigMap.get(SpeakerDao.class).clone();
        speakerDaoConfig.initIdentityScope(type);

        eventVotingDaoConfig = daoConfigMap.get(EventVotingDao.class).clone();
        eventVotingDaoConfig.initIdentityScope(type);

        eventAnswerDaoConfig = daoConfigMap.get(EventAnswerDao.class).clone();
        eventAnswerDaoConfig.initIdentityScope(type);

        answerDaoConfig = daoConfigMap.get(AnswerDao.class).clone();
        answerDaoConfig.initIdentityScope(type);

        questionDaoConfig = daoConfigMap.get(QuestionDao.class).clone();
        questionDaoConfig.initIdentityScope(type);

        surveyDaoConfig = daoConfigMap.get(SurveyDao.class).clone();
        surveyDaoConfig.initIdentityScope(type);

        tracksHaveBlocksDaoConfig = daoConfigMap.get(TracksHaveBlocksDao.class).clone();
        tracksHaveBlocksDaoConfig.initIdentityScope(type);

        eventsHaveBlocksDaoConfig = daoConfigMap.get(EventsHaveBlocksDao.class).clone();
        eventsHaveBlocksDaoConfig.initIdentityScope(type);

        eventsHaveSpeakersDaoConfig = daoConfigMap.get(EventsHaveSpeakersDao.class).clone();
        eventsHaveSpeakersDaoConfig.initIdentityScope(type);

        categorieDaoConfig = daoConfigMap.get(CategorieDao.class).clone();
        categorieDaoConfig.initIdentityScope(type);

        nomineeDaoConfig = daoConfigMap.get(NomineeDao.class).clone();
        nomineeDaoConfig.initIdentityScope(type);

        exhibitorDaoConfig = daoConfigMap.get(ExhibitorDao.class).clone();
        exhibitorDaoConfig.initIdentityScope(type);

        meaMapDaoConfig = daoConfigMap.get(MeaMapDao.class).clone();
        meaMapDaoConfig.initIdentityScope(type);

        newsDaoConfig = daoConfigMap.get(NewsDao.class).clone();
        newsDaoConfig.initIdentityScope(type);

        photoDaoConfig = daoConfigMap.get(PhotoDao.class).clone();
        photoDaoConfig.initIdentityScope(type);

        sponsorDaoConfig = daoConfigMap.get(SponsorDao.class).clone();
        sponsorDaoConfig.initIdentityScope(type);

        documentDaoConfig = daoConfigMap.get(DocumentDao.class).clone();
        documentDaoConfig.initIdentityScope(type);

        quizAnswerDaoConfig = daoConfigMap.get(QuizAnswerDao.class).clone();
        quizAnswerDaoConfig.initIdentityScope(type);

        quizQuestionDaoConfig = daoConfigMap.get(QuizQuestionDao.class).clone();
        quizQuestionDaoConfig.initIdentityScope(type);

        quizDaoConfig = daoConfigMap.get(QuizDao.class).clone();
        quizDaoConfig.initIdentityScope(type);

        participantDaoConfig = daoConfigMap.get(ParticipantDao.class).clone();
        participantDaoConfig.initIdentityScope(type);

        tagDaoConfig = daoConfigMap.get(TagDao.class).clone();
        tagDaoConfig.initIdentityScope(type);

        // Each clone must be scoped before its DAO is constructed below, because the DAO takes the
        // config's identity scope as it stands at that point.
        scheduleEntryDaoConfig = daoConfigMap.get(ScheduleEntryDao.class).clone();
        scheduleEntryDaoConfig.initIdentityScope(type);

        // Each DAO is given this session along with its config, so the DAO can reach the session
        // that created it.
        eventDao = new EventDao(eventDaoConfig, this);
        blockDao = new BlockDao(blockDaoConfig, this);
        dayDao = new DayDao(dayDaoConfig, this);
        trackDao = new TrackDao(trackDaoConfig, this);
        roleDao = new RoleDao(roleDaoConfig, this);
        speakerDao = new SpeakerDao(speakerDaoConfig, this);
        eventVotingDao = new EventVotingDao(eventVotingDaoConfig, this);
        eventAnswerDao = new EventAnswerDao(eventAnswerDaoConfig, this);
        answerDao = new AnswerDao(answerDaoConfig, this);
        questionDao = new QuestionDao(questionDaoConfig, this);
        surveyDao = new SurveyDao(surveyDaoConfig, this);
        tracksHaveBlocksDao = new TracksHaveBlocksDao(tracksHaveBlocksDaoConfig, this);
        eventsHaveBlocksDao = new EventsHaveBlocksDao(eventsHaveBlocksDaoConfig, this);
        eventsHaveSpeakersDao = new EventsHaveSpeakersDao(eventsHaveSpeakersDaoConfig, this);
        categorieDao = new CategorieDao(categorieDaoConfig, this);
        nomineeDao = new NomineeDao(nomineeDaoConfig, this);
        exhibitorDao = new ExhibitorDao(exhibitorDaoConfig, this);
        meaMapDao = new MeaMapDao(meaMapDaoConfig, this);
        newsDao = new NewsDao(newsDaoConfig, this);
        photoDao = new PhotoDao(photoDaoConfig, this);
        sponsorDao = new SponsorDao(sponsorDaoConfig, this);
        documentDao = new DocumentDao(documentDaoConfig, this);
        quizAnswerDao = new QuizAnswerDao(quizAnswerDaoConfig, this);
        quizQuestionDao = new QuizQuestionDao(quizQuestionDaoConfig, this);
        quizDao = new QuizDao(quizDaoConfig, this);
        participantDao = new ParticipantDao(participantDaoConfig, this);
        tagDao = new TagDao(tagDaoConfig, this);
        // All DAOs are created before any is registered; registration only records the mapping, so
        // the three phases stay separate.
        scheduleEntryDao = new ScheduleEntryDao(scheduleEntryDaoConfig, this);

        // registerDao maps an entity class to its DAO. This lets the base class's generic methods,
        // such as inserting or loading by entity, find the right DAO from the entity's class
        // alone, so an entity left out here cannot go through those methods.
        registerDao(Event.class, eventDao);
        registerDao(Block.class, blockDao);
        registerDao(Day.class, dayDao);
        registerDao(Track.class, trackDao);
        registerDao(Role.class, roleDao);
        registerDao(Speaker.class, speakerDao);
        registerDao(EventVoting.class, eventVotingDao);
        registerDao(EventAnswer.class, eventAnswerDao);
        registerDao(Answer.class, answerDao);
        registerDao(Question.class, questionDao);
        registerDao(Survey.class, surveyDao);
        registerDao(TracksHaveBlocks.class, tracksHaveBlocksDao);
        registerDao(EventsHaveBlocks.class, eventsHaveBlocksDao);
        registerDao(EventsHaveSpeakers.class, eventsHaveSpeakersDao);
        registerDao(Categorie.class, categorieDao);
        registerDao(Nominee.class, nomineeDao);
        registerDao(Exhibitor.class, exhibitorDao);
        registerDao(MeaMap.class, meaMapDao);
        registerDao(News.class, newsDao);
        registerDao(Photo.class, photoDao);
        registerDao(Sponsor.class, sponsorDao);
        registerDao(Document.class, documentDao);
        registerDao(QuizAnswer.class, quizAnswerDao);
        registerDao(QuizQuestion.class, quizQuestionDao);
        registerDao(Quiz.class, quizDao);
        registerDao(Participant.class, participantDao);
        registerDao(Tag.class, tagDao);
        // The map is keyed by entity class, so registering the same class twice would overwrite
        // the earlier mapping.
        registerDao(ScheduleEntry.class, scheduleEntryDao);
    }
    
    /**
     * Empties every session cache, so later loads read rows from the database again and do not
     * share objects with earlier loads; the database itself is not changed.
     */
    public void clear() {
        eventDaoConfig.getIdentityScope().clear();
        blockDaoConfig.getIdentityScope().clear();
        dayDaoConfig.getIdentityScope().clear();
        trackDaoConfig.getIdentityScope().clear();
        roleDaoConfig.getIdentityScope().clear();
        speakerDaoConfig.getIdentityScope().clear();
        eventVotingDaoConfig.getIdentityScope().clear();
        eventAnswerDaoConfig.getIdentityScope().clear();
        answerDaoConfig.getIdentityScope().clear();
        questionDaoConfig.getIdentityScope().clear();
        surveyDaoConfig.getIdentityScope().clear();
        tracksHaveBlocksDaoConfig.getIdentityScope().clear();
        eventsHaveBlocksDaoConfig.getIdentityScope().clear();
        eventsHaveSpeakersDaoConfig.getIdentityScope().clear();
        categorieDaoConfig.getIdentityScope().clear();
        nomineeDaoConfig.getIdentityScope().clear();
        exhibitorDaoConfig.getIdentityScope().clear();
        meaMapDaoConfig.getIdentityScope().clear();
        newsDaoConfig.getIdentityScope().clear();
        photoDaoConfig.getIdentityScope().clear();
        sponsorDaoConfig.getIdentityScope().clear();
        documentDaoConfig.getIdentityScope().clear();
        quizAnswerDaoConfig.getIdentityScope().clear();
        quizQuestionDaoConfig.getIdentityScope().clear();
        quizDaoConfig.getIdentityScope().clear();
        participantDaoConfig.getIdentityScope().clear();
        tagDaoConfig.getIdentityScope().clear();
        // This list must cover the same configs as the fields; a config left out here keeps
        // serving cached objects after clear().
        scheduleEntryDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the DAO built in the constructor, which is tied to this session's identity scope for
     * Event.
     */
    public EventDao getEventDao() {
        return eventDao;
    }

    public BlockDao getBlockDao() {
        return blockDao;
    }

    public DayDao getDayDao() {
        return dayDao;
    }

    public TrackDao getTrackDao() {
        return trackDao;
    }

    public RoleDao getRoleDao() {
        return roleDao;
    }

    /**
     * Returns the same instance on every call; each getter in this class works the same way, one
     * per entity.
     */
    public SpeakerDao getSpeakerDao() {
        return speakerDao;
    }

    public EventVotingDao getEventVotingDao() {
        return eventVotingDao;
    }

    public EventAnswerDao getEventAnswerDao() {
        return eventAnswerDao;
    }

    public AnswerDao getAnswerDao() {
        return answerDao;
    }

    public QuestionDao getQuestionDao() {
        return questionDao;
    }

    public SurveyDao getSurveyDao() {
        return surveyDao;
    }

    public TracksHaveBlocksDao getTracksHaveBlocksDao() {
        return tracksHaveBlocksDao;
    }

    public EventsHaveBlocksDao getEventsHaveBlocksDao() {
        return eventsHaveBlocksDao;
    }

    public EventsHaveSpeakersDao getEventsHaveSpeakersDao() {
        return eventsHaveSpeakersDao;
    }

    public CategorieDao getCategorieDao() {
        return categorieDao;
    }

    public NomineeDao getNomineeDao() {
        return nomineeDao;
    }

    public ExhibitorDao getExhibitorDao() {
        return exhibitorDao;
    }

    public MeaMapDao getMeaMapDao() {
        return meaMapDao;
    }

    public NewsDao getNewsDao() {
        return newsDao;
    }

    public PhotoDao getPhotoDao() {
        return photoDao;
    }

    public SponsorDao getSponsorDao() {
        return sponsorDao;
    }

    public DocumentDao getDocumentDao() {
        return documentDao;
    }

    public QuizAnswerDao getQuizAnswerDao() {
        return quizAnswerDao;
    }

    public QuizQuestionDao getQuizQuestionDao() {
        return quizQuestionDao;
    }

    public QuizDao getQuizDao() {
        return quizDao;
    }

    public ParticipantDao getParticipantDao() {
        return participantDao;
    }

    public TagDao getTagDao() {
        return tagDao;
    }

    /**
     * Last of the 28 getters. A new entity needs a field, a config clone, a construction, a
     * registration, a clear() line and a getter in this class.
     */
    public ScheduleEntryDao getScheduleEntryDao() {
        return scheduleEntryDao;
    }

}
