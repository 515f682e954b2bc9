/*
 * Maps Nominee objects to the SQLite table nominees for the greenDAO AbstractDao base class, keyed
 * by the long _id column. Writes go through bindValues, and reads go through readKey and the two
 * readEntity overloads, all in the column order fixed by the Properties ordinals. It also serves
 * the nomineeList relation of Categorie: a query filtering on CATEGORY_ID is built once and cached
 * in a field. Each call then takes a per-thread copy of that query with a fresh parameter.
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
 * DAO for table "nominees".
*/
public class NomineeDao extends AbstractDao<Nominee, Long> {

    public static final String TABLENAME = "nominees";

    /**
     * Properties of entity Nominee.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        /**
         * CategoryId is a primitive long in a NOT NULL column, so unlike the string properties it
         * is never skipped on bind and never null-checked on read.
         */
        public final static Property CategoryId = new Property(4, long.class, "categoryId", false, "CATEGORY_ID");
    };

    /**
     * Null until the first _queryCategorie_NomineeList call, which builds it and stores it for
     * reuse; that call guards it by synchronizing on this DAO.
     */
    private Query<Nominee> categorie_NomineeListQuery;

    public NomineeDao(DaoConfig config) {
        super(config);
    }
    
    public NomineeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CATEGORY_ID carries NOT NULL, so every row must name a category id even though no
        // foreign key is declared.
        db.execSQL("CREATE TABLE " + constraint + "'nominees' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'DESCRIPTION' TEXT," + // 2: description
                "'URL' TEXT," + // 3: url
                "'CATEGORY_ID' INTEGER NOT NULL );"); // 4: categoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'nominees'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Nominee entity) {
        stmt.clearBindings();
 
        // id and categoryId are primitives and always bound. The three strings are bound only when
        // non-null, and clearBindings leaves the skipped ones as NULL.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        stmt.bindLong(5, entity.getCategoryId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's block, starting at offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Nominee readEntity(Cursor cursor, int offset) {
        // categoryId is read with getLong and no isNull check because its column is NOT NULL,
        // while the string columns turn NULL into null.
        Nominee entity = new Nominee( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.getLong(offset + 4) // categoryId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Nominee entity, int offset) {
        // Same mapping as the constructing overload, applied through setters; both overloads must
        // change together.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategoryId(cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Nominee entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the SQLite row id equals it and is copied into the
        // entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Nominee entity) {
        // A null entity has no key; otherwise the primitive id is boxed.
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
    
    /** Internal query to resolve the "nomineeList" to-many relationship of Categorie. */
    public List<Nominee> _queryCategorie_NomineeList(long categoryId) {
        // Only the build-and-store step is locked, so at most one thread builds the query. The
        // steps after it run outside the lock on a per-thread copy.
        synchronized (this) {
            if (categorie_NomineeListQuery == null) {
                QueryBuilder<Nominee> queryBuilder = queryBuilder();
                // eq(null) only reserves a placeholder parameter at index 0; the real category id
                // is filled in on every call.
                queryBuilder.where(Properties.CategoryId.eq(null));
                categorie_NomineeListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting a parameter
        // here does not change the query other threads are running.
        Query<Nominee> query = categorie_NomineeListQuery.forCurrentThread();
        query.setParameter(0, categoryId);
        // Returns every matching nominee; for example, categoryId 3 yields each row whose
        // CATEGORY_ID is 3, and an empty list when there is none.
        return query.list();
    }

}
