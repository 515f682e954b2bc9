/*
 * Maps Question objects to rows of the SQLite table "questions" through the greenDAO AbstractDao
 * base. The base class calls bindValues to fill insert and update statements, readEntity and
 * readKey to turn cursor rows back into objects, and updateKeyAfterInsert to store the new row id.
 * The Properties ordinals, the CREATE TABLE column order, the cursor offsets and the 1-based bind
 * indexes all share one column order, so they must change together. _querySurvey_QuestionList
 * loads the questions that belong to one survey.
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
 * DAO for table "questions".
*/
public class QuestionDao extends AbstractDao<Question, Long> {

    public static final String TABLENAME = "questions";

    /**
     * Properties of entity Question.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property SurveyId = new Property(3, long.class, "surveyId", false, "SURVEY_ID");
    };

    /**
     * Only used by attachEntity to hand the session to loaded questions; it stays null when the
     * one-argument constructor is used.
     */
    private DaoSession daoSession;

    private Query<Question> survey_QuestionListQuery;

    public QuestionDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'questions' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'TYPE' TEXT," + // 2: type
                "'SURVEY_ID' INTEGER NOT NULL );"); // 3: surveyId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'questions'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Question entity) {
        // The statement is reused, so clearing first makes a null name or type, which is skipped
        // below, end up as SQL NULL instead of the value bound for the previous entity.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        stmt.bindLong(4, entity.getSurveyId());
    }

    @Override
    protected void attachEntity(Question entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Question readEntity(Cursor cursor, int offset) {
        // Each index is offset plus the column's ordinal, so the row may start after other
        // columns; with offset 0, a row (5, NULL, 'a', 2) gives Question(5, null, "a", 2).
        Question entity = new Question( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.getLong(offset + 3) // surveyId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Question entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSurveyId(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Question entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, which SQLite makes the row id, so an insert
        // returning 12 leaves the entity with id 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Question entity) {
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
    
    /** Internal query to resolve the "questionList" to-many relationship of Survey. */
    public List<Question> _querySurvey_QuestionList(long surveyId) {
        // Only building the shared query is locked, so it is created once even under concurrent
        // calls; running it happens outside the lock.
        synchronized (this) {
            if (survey_QuestionListQuery == null) {
                QueryBuilder<Question> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.SurveyId.eq(null));
                survey_QuestionListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance, so setting parameter 0, the
        // SURVEY_ID value of the where clause, cannot disturb a query running on another thread.
        Query<Question> query = survey_QuestionListQuery.forCurrentThread();
        query.setParameter(0, surveyId);
        return query.list();
    }

}
