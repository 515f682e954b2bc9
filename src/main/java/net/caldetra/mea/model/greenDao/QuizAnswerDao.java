/*
 * Maps QuizAnswer objects to the SQLite table "quizAnswers" through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema; bindValues writes an entity into an insert or
 * update statement, and the readEntity overloads and readKey rebuild it from a cursor. The column
 * positions in Properties, the CREATE statement, the bind indices and the cursor offsets must all
 * agree. A cached query lists the answers belonging to one question id.
 */
package net.caldetra.mea.model.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "quizAnswers".
*/
public class QuizAnswerDao extends AbstractDao<QuizAnswer, Long> {

    public static final String TABLENAME = "quizAnswers";

    /**
     * Properties of entity QuizAnswer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property ordinals 0 to 3 match the column order, and the read methods add these
         * positions to the cursor offset.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Correct = new Property(2, String.class, "correct", false, "CORRECT");
        public final static Property QuestionId = new Property(3, long.class, "questionId", false, "QUESTION_ID");
    };

    /**
     * Built once on first use and then shared by all threads; access to the field is guarded by
     * synchronizing on this DAO.
     */
    private Query<QuizAnswer> quizQuestion_QuizAnswerListQuery;

    public QuizAnswerDao(DaoConfig config) {
        super(config);
    }
    
    public QuizAnswerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, calling this on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'quizAnswers' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'CORRECT' TEXT," + // 2: correct
                "'QUESTION_ID' INTEGER NOT NULL );"); // 3: questionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'quizAnswers'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, QuizAnswer entity) {
        // Clearing first matters because the statement is reused: a null name or correct value is
        // simply left unbound, so it becomes NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // SQLite parameters are 1-based, so column 0 (id) binds at index 1.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String correct = entity.getCorrect();
        if (correct != null) {
            stmt.bindString(3, correct);
        }
        // QUESTION_ID is NOT NULL in the schema and is always bound.
        stmt.bindLong(4, entity.getQuestionId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start anywhere in a wider row; with offset 4, the
        // id is read from column 4.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QuizAnswer readEntity(Cursor cursor, int offset) {
        QuizAnswer entity = new QuizAnswer( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // correct
            cursor.getLong(offset + 3) // questionId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuizAnswer entity, int offset) {
        // Fills an existing object in place instead of allocating a new one.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCorrect(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestionId(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(QuizAnswer entity, long rowId) {
        // Stores the generated row id back into the entity so later updates and deletes target
        // that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QuizAnswer entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows AbstractDao to refresh and update existing rows for this entity.
        return true;
    }
    
    /** Internal query to resolve the "quizAnswerList" to-many relationship of QuizQuestion. */
    public List<QuizAnswer> _queryQuizQuestion_QuizAnswerList(long questionId) {
        // The lock covers only the lazy build, so concurrent first calls build the query once.
        synchronized (this) {
            if (quizQuestion_QuizAnswerListQuery == null) {
                QueryBuilder<QuizAnswer> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 as a placeholder that each call fills in below.
                queryBuilder.where(Properties.QuestionId.eq(null));
                quizQuestion_QuizAnswerListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own Query copy, so setting the parameter here
        // cannot change another thread's query.
        Query<QuizAnswer> query = quizQuestion_QuizAnswerListQuery.forCurrentThread();
        query.setParameter(0, questionId);
        // Returns every answer whose QUESTION_ID equals the given id, or an empty list when none
        // match.
        return query.list();
    }

}
