/*
 * Maps QuizQuestion objects to the SQLite table "quizQuestions" through the greenDAO AbstractDao
 * base and serves the question list of a quiz. The base class binds entities into statements with
 * bindValues, rebuilds them from cursor rows with readEntity, and writes the new row id back with
 * updateKeyAfterInsert. Each Properties ordinal equals the column's position in CREATE TABLE and
 * its cursor offset, and is one less than its bind index, so adding a column means updating all of
 * them. Loaded questions receive the session in attachEntity, which is what lets
 * QuizQuestion.getQuizAnswerList work.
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
 * DAO for table "quizQuestions".
*/
public class QuizQuestionDao extends AbstractDao<QuizQuestion, Long> {

    public static final String TABLENAME = "quizQuestions";

    /**
     * Properties of entity QuizQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property CorrectMessage = new Property(2, String.class, "correctMessage", false, "CORRECT_MESSAGE");
        public final static Property WrongMessage = new Property(3, String.class, "wrongMessage", false, "WRONG_MESSAGE");
        /**
         * QUIZ_ID is the column the quiz relation query filters on.
         */
        public final static Property QuizId = new Property(4, long.class, "quizId", false, "QUIZ_ID");
    };

    private DaoSession daoSession;

    /**
     * Shared across calls and threads once built; guarded by synchronizing on this DAO.
     */
    private Query<QuizQuestion> quiz_QuizQuestionListQuery;

    public QuizQuestionDao(DaoConfig config) {
        super(config);
    }
    
    public QuizQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the text becomes CREATE TABLE IF NOT EXISTS 'quizQuestions' (...),
        // so running it against an existing table is a no-op rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'quizQuestions' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'CORRECT_MESSAGE' TEXT," + // 2: correctMessage
                "'WRONG_MESSAGE' TEXT," + // 3: wrongMessage
                "'QUIZ_ID' INTEGER NOT NULL );"); // 4: quizId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'quizQuestions'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, QuizQuestion entity) {
        // Because unset indexes stay NULL after clearing, a null message is stored as SQL NULL
        // rather than the previous entity's text.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String correctMessage = entity.getCorrectMessage();
        if (correctMessage != null) {
            stmt.bindString(3, correctMessage);
        }
 
        String wrongMessage = entity.getWrongMessage();
        if (wrongMessage != null) {
            stmt.bindString(4, wrongMessage);
        }
        // QUIZ_ID is NOT NULL and comes from a primitive long, so it is always bound, with 0 when
        // no quiz was set.
        stmt.bindLong(5, entity.getQuizId());
    }

    @Override
    protected void attachEntity(QuizQuestion entity) {
        super.attachEntity(entity);
        // Without this, questions loaded here could not resolve their answer list and would throw
        // on getQuizAnswerList.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QuizQuestion readEntity(Cursor cursor, int offset) {
        QuizQuestion entity = new QuizQuestion( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // correctMessage
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // wrongMessage
            cursor.getLong(offset + 4) // quizId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuizQuestion entity, int offset) {
        // Overwrites every field of an existing instance using the same offsets as the constructor
        // variant, so a NULL text column resets the field to null.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCorrectMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWrongMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQuizId(cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(QuizQuestion entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QuizQuestion entity) {
        // For a non-null entity the primitive id is boxed, so a question created with new and
        // never inserted reports key 0 rather than null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "quizQuestionList" to-many relationship of Quiz. */
    public List<QuizQuestion> _queryQuiz_QuizQuestionList(long quizId) {
        synchronized (this) {
            if (quiz_QuizQuestionListQuery == null) {
                QueryBuilder<QuizQuestion> queryBuilder = queryBuilder();
                // The value given here is replaced on each call: parameter 0 is set to the wanted
                // quiz id before the query runs.
                queryBuilder.where(Properties.QuizId.eq(null));
                quiz_QuizQuestionListQuery = queryBuilder.build();
            }
        }
        Query<QuizQuestion> query = quiz_QuizQuestionListQuery.forCurrentThread();
        query.setParameter(0, quizId);
        return query.list();
    }

}
