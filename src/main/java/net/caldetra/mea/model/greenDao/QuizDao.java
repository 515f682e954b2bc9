/*
 * Maps Quiz objects to the SQLite table "quiz" with columns id, SENT and CORRECT_ANSWERS through
 * greenDAO's AbstractDao. Writing binds the fields into a reused statement, and reading rebuilds
 * them from a cursor at a given column offset. The Boolean sent flag is stored as INTEGER 1 or 0
 * and read back as nonzero, with null kept distinct. The DAO also hands its DaoSession to every
 * entity it attaches.
 */
package net.caldetra.mea.model.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "quiz".
*/
public class QuizDao extends AbstractDao<Quiz, Long> {

    public static final String TABLENAME = "quiz";

    /**
     * Properties of entity Quiz.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * SQLite has no boolean type, so this Boolean maps to an INTEGER column.
         */
        public final static Property Sent = new Property(1, Boolean.class, "sent", false, "SENT");
        public final static Property CorrectAnswers = new Property(2, Integer.class, "correctAnswers", false, "CORRECT_ANSWERS");
    };

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * entities.
     */
    private DaoSession daoSession;


    public QuizDao(DaoConfig config) {
        super(config);
    }
    
    public QuizDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'quiz' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'SENT' INTEGER," + // 1: sent
                "'CORRECT_ANSWERS' INTEGER);"); // 2: correctAnswers
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'quiz'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Quiz entity) {
        // Clearing prevents values from a previous entity from persisting when sent or
        // correctAnswers is null and left unbound.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        Boolean sent = entity.getSent();
        if (sent != null) {
            // true binds 1 and false binds 0; for example, false is stored as 0 and later read as
            // getShort 0 != 0, which is false.
            stmt.bindLong(2, sent ? 1l: 0l);
        }
 
        Integer correctAnswers = entity.getCorrectAnswers();
        if (correctAnswers != null) {
            // The Integer is unboxed and widened to long for binding.
            stmt.bindLong(3, correctAnswers);
        }
    }

    @Override
    protected void attachEntity(Quiz entity) {
        super.attachEntity(entity);
        // Runs after the base attach so each entity loaded or inserted through this DAO receives
        // the session.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Quiz readEntity(Cursor cursor, int offset) {
        Quiz entity = new Quiz( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // sent
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // correctAnswers
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Quiz entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setSent(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCorrectAnswers(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Quiz entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, which becomes its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Quiz entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows AbstractDao to update existing quiz rows.
        return true;
    }
    
}
