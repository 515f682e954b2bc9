/*
 * Maps Answer objects to the SQLite table answers through greenDAO. createTable and dropTable
 * manage the schema. bindValues writes an entity into a prepared statement, and both readEntity
 * overloads read one back. All three use the column order id, name, questionId.
 * _queryQuestion_AnswerList builds one query that selects answers by question id on first use and
 * reuses it per thread afterwards.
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
 * DAO for table "answers".
*/
public class AnswerDao extends AbstractDao<Answer, Long> {

    public static final String TABLENAME = "answers";

    /**
     * Properties of entity Answer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must equal the cursor offsets in readEntity. They are one less than the
         * bind indexes in bindValues.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property QuestionId = new Property(2, long.class, "questionId", false, "QUESTION_ID");
    };

    /**
     * Built on first use and then shared by all callers. Creation is guarded by synchronizing on
     * this DAO.
     */
    private Query<Answer> question_AnswerListQuery;

    public AnswerDao(DaoConfig config) {
        super(config);
    }
    
    public AnswerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'answers' (...),
        // so running it again on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'answers' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'QUESTION_ID' INTEGER NOT NULL );"); // 2: questionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'answers'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Answer entity) {
        // The statement is reused across entities. A null name skips index 2, which reads as NULL
        // only because the old bindings were cleared first.
        stmt.clearBindings();
 
        // SQLite bind indexes start at 1, so column ordinal n is bound at index n + 1.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getQuestionId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. The key is the first of
        // them.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Answer readEntity(Cursor cursor, int offset) {
        // Arguments follow the Answer constructor: id, name, questionId. A NULL name column
        // becomes null.
        Answer entity = new Answer( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2) // questionId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Answer entity, int offset) {
        // Refills an existing instance in place, with the same null handling as the overload that
        // builds a new one.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestionId(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Answer entity, long rowId) {
        // The id is a primitive long, so the row id SQLite assigned is written back into the
        // entity. For example, a new row 42 leaves getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Answer entity) {
        // A null entity gives a null key; otherwise the primitive id is boxed to Long.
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
    
    /** Internal query to resolve the "answerList" to-many relationship of Question. */
    public List<Answer> _queryQuestion_AnswerList(long questionId) {
        synchronized (this) {
            if (question_AnswerListQuery == null) {
                QueryBuilder<Answer> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0, which each call fills with the real question id.
                queryBuilder.where(Properties.QuestionId.eq(null));
                question_AnswerListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting parameter 0
        // here does not interfere with other threads.
        Query<Answer> query = question_AnswerListQuery.forCurrentThread();
        query.setParameter(0, questionId);
        return query.list();
    }

}
