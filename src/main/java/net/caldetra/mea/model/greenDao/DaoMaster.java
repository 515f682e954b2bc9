/*
 * Defines a schema at version 6 for greenDAO. It creates or drops the tables of 28 DAO classes and
 * registers those same classes so that each DaoSession can be built from their configs. OpenHelper
 * passes SCHEMA_VERSION to SQLiteOpenHelper, which calls onCreate for a new database file and
 * onUpgrade when the stored version is lower. DevOpenHelper handles that upgrade by dropping every
 * table and creating them again, so all stored rows are lost. A DaoMaster wraps one open
 * SQLiteDatabase, and its newSession methods pass that database and the shared config map to each
 * new DaoSession.
 */
package net.caldetra.mea.model.greenDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold an older
     * database. With DevOpenHelper that wipes and recreates every table; for example, a stored
     * version 5 against this 6 triggers a full drop.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, each create is skipped for a table that already exists; onCreate
        // passes false because a fresh database has no tables yet. A new entity must be added
        // here, in dropAllTables and in the constructor's registrations, or its table or its DAO
        // config will be missing.
        EventDao.createTable(db, ifNotExists);
        BlockDao.createTable(db, ifNotExists);
        DayDao.createTable(db, ifNotExists);
        TrackDao.createTable(db, ifNotExists);
        RoleDao.createTable(db, ifNotExists);
        SpeakerDao.createTable(db, ifNotExists);
        EventVotingDao.createTable(db, ifNotExists);
        EventAnswerDao.createTable(db, ifNotExists);
        AnswerDao.createTable(db, ifNotExists);
        QuestionDao.createTable(db, ifNotExists);
        SurveyDao.createTable(db, ifNotExists);
        TracksHaveBlocksDao.createTable(db, ifNotExists);
        EventsHaveBlocksDao.createTable(db, ifNotExists);
        EventsHaveSpeakersDao.createTable(db, ifNotExists);
        CategorieDao.createTable(db, ifNotExists);
        NomineeDao.createTable(db, ifNotExists);
        ExhibitorDao.createTable(db, ifNotExists);
        MeaMapDao.createTable(db, ifNotExists);
        NewsDao.createTable(db, ifNotExists);
        PhotoDao.createTable(db, ifNotExists);
        SponsorDao.createTable(db, ifNotExists);
        DocumentDao.createTable(db, ifNotExists);
        QuizAnswerDao.createTable(db, ifNotExists);
        QuizQuestionDao.createTable(db, ifNotExists);
        QuizDao.createTable(db, ifNotExists);
        ParticipantDao.createTable(db, ifNotExists);
        TagDao.createTable(db, ifNotExists);
        ScheduleEntryDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // ifExists lets the drop pass over tables that were never created, which matters when an
        // older schema lacked some of these tables.
        EventDao.dropTable(db, ifExists);
        BlockDao.dropTable(db, ifExists);
        DayDao.dropTable(db, ifExists);
        TrackDao.dropTable(db, ifExists);
        RoleDao.dropTable(db, ifExists);
        SpeakerDao.dropTable(db, ifExists);
        EventVotingDao.dropTable(db, ifExists);
        EventAnswerDao.dropTable(db, ifExists);
        AnswerDao.dropTable(db, ifExists);
        QuestionDao.dropTable(db, ifExists);
        SurveyDao.dropTable(db, ifExists);
        TracksHaveBlocksDao.dropTable(db, ifExists);
        EventsHaveBlocksDao.dropTable(db, ifExists);
        EventsHaveSpeakersDao.dropTable(db, ifExists);
        CategorieDao.dropTable(db, ifExists);
        NomineeDao.dropTable(db, ifExists);
        ExhibitorDao.dropTable(db, ifExists);
        MeaMapDao.dropTable(db, ifExists);
        NewsDao.dropTable(db, ifExists);
        PhotoDao.dropTable(db, ifExists);
        SponsorDao.dropTable(db, ifExists);
        DocumentDao.dropTable(db, ifExists);
        QuizAnswerDao.dropTable(db, ifExists);
        QuizQuestionDao.dropTable(db, ifExists);
        QuizDao.dropTable(db, ifExists);
        ParticipantDao.dropTable(db, ifExists);
        TagDao.dropTable(db, ifExists);
        ScheduleEntryDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because onUpgrade is left to subclasses; only table creation on a new database is
     * shared here.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            // Fixing the version here ties every helper subclass to SCHEMA_VERSION, so no subclass
            // can open the file at another version.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // true, so that tables missing from the old schema do not make the drop fail; onCreate
            // then builds the current set of tables from scratch.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // The base class keeps db and the version. Each registerDaoClass call builds a DaoConfig
        // for that DAO class and stores it in daoConfigMap, which DaoSession later looks up by
        // class, so every DAO a session uses must be registered here.
        super(db, SCHEMA_VERSION);
        registerDaoClass(EventDao.class);
        registerDaoClass(BlockDao.class);
        registerDaoClass(DayDao.class);
        registerDaoClass(TrackDao.class);
        registerDaoClass(RoleDao.class);
        registerDaoClass(SpeakerDao.class);
        registerDaoClass(EventVotingDao.class);
        registerDaoClass(EventAnswerDao.class);
        registerDaoClass(AnswerDao.class);
        registerDaoClass(QuestionDao.class);
        registerDaoClass(SurveyDao.class);
        registerDaoClass(TracksHaveBlocksDao.class);
        registerDaoClass(EventsHaveBlocksDao.class);
        registerDaoClass(EventsHaveSpeakersDao.class);
        registerDaoClass(CategorieDao.class);
        registerDaoClass(NomineeDao.class);
        registerDaoClass(ExhibitorDao.class);
        registerDaoClass(MeaMapDao.class);
        registerDaoClass(NewsDao.class);
        registerDaoClass(PhotoDao.class);
        registerDaoClass(SponsorDao.class);
        registerDaoClass(DocumentDao.class);
        registerDaoClass(QuizAnswerDao.class);
        registerDaoClass(QuizQuestionDao.class);
        registerDaoClass(QuizDao.class);
        registerDaoClass(ParticipantDao.class);
        registerDaoClass(TagDao.class);
        registerDaoClass(ScheduleEntryDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope makes each session cache loaded entities by key, so two loads of the same
        // row within one session return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Same as newSession(), except that the caller chooses the identity scope type applied to
        // every DAO config.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
