/*
 * Maps Participant objects to the SQLite table participants for the greenDAO AbstractDao base
 * class. Unlike the other tables here it is keyed by a text ID column instead of an integer _id,
 * so the key type is String. bindValues writes the fourteen fields in column order, and readKey
 * and the two readEntity overloads read them back in the same order. The Properties ordinals fix
 * that order for both directions. Every field is an object type that may be null: eight are text
 * columns and six are Integer values stored in INTEGER columns.
 */
package net.caldetra.mea.model.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "participants".
*/
public class ParticipantDao extends AbstractDao<Participant, String> {

    /**
     * The table name shared by createTable and dropTable.
     */
    public static final String TABLENAME = "participants";

    /**
     * Properties of entity Participant.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key property: ordinal 0, a String mapped to the ID column, which is declared PRIMARY
         * KEY NOT NULL, so each stored row needs a distinct non-null value.
         */
        public final static Property ID = new Property(0, String.class, "ID", true, "ID");
        public final static Property Firstname = new Property(1, String.class, "Firstname", false, "FIRSTNAME");
        public final static Property Lastname = new Property(2, String.class, "Lastname", false, "LASTNAME");
        /**
         * ChatAllowed and EmailAllowed are TEXT columns read and written as strings, not as
         * integer flags, so whatever text they hold passes through unchanged.
         */
        public final static Property ChatAllowed = new Property(3, String.class, "ChatAllowed", false, "CHAT_ALLOWED");
        public final static Property FotoPath = new Property(4, String.class, "FotoPath", false, "FOTO_PATH");
        public final static Property EmailAllowed = new Property(5, String.class, "EmailAllowed", false, "EMAIL_ALLOWED");
        public final static Property Email = new Property(6, String.class, "Email", false, "EMAIL");
        public final static Property Company = new Property(7, String.class, "Company", false, "COMPANY");
        /**
         * The six tag properties are Integer values in INTEGER columns, and a Java null maps to
         * NULL. Ordinals 8 to 13 place them at bind indexes 9 to 14 and at cursor positions
         * offset+8 to offset+13.
         */
        public final static Property OwnTag1 = new Property(8, Integer.class, "OwnTag1", false, "OWN_TAG1");
        public final static Property OwnTag2 = new Property(9, Integer.class, "OwnTag2", false, "OWN_TAG2");
        public final static Property OwnTag3 = new Property(10, Integer.class, "OwnTag3", false, "OWN_TAG3");
        public final static Property SearchTag1 = new Property(11, Integer.class, "SearchTag1", false, "SEARCH_TAG1");
        public final static Property SearchTag2 = new Property(12, Integer.class, "SearchTag2", false, "SEARCH_TAG2");
        public final static Property SearchTag3 = new Property(13, Integer.class, "SearchTag3", false, "SEARCH_TAG3");
    };


    public ParticipantDao(DaoConfig config) {
        super(config);
    }
    
    public ParticipantDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the IF NOT EXISTS clause lets creation run again on an existing
        // table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'participants' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: ID
                "'FIRSTNAME' TEXT," + // 1: Firstname
                "'LASTNAME' TEXT," + // 2: Lastname
                "'CHAT_ALLOWED' TEXT," + // 3: ChatAllowed
                "'FOTO_PATH' TEXT," + // 4: FotoPath
                "'EMAIL_ALLOWED' TEXT," + // 5: EmailAllowed
                "'EMAIL' TEXT," + // 6: Email
                "'COMPANY' TEXT," + // 7: Company
                "'OWN_TAG1' INTEGER," + // 8: OwnTag1
                "'OWN_TAG2' INTEGER," + // 9: OwnTag2
                "'OWN_TAG3' INTEGER," + // 10: OwnTag3
                "'SEARCH_TAG1' INTEGER," + // 11: SearchTag1
                "'SEARCH_TAG2' INTEGER," + // 12: SearchTag2
                "'SEARCH_TAG3' INTEGER);"); // 13: SearchTag3
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is true, dropping an absent table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'participants'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Participant entity) {
        // Every field here is optional and each null is skipped below. Clearing first leaves those
        // slots NULL instead of keeping a value bound for the previous entity.
        stmt.clearBindings();
 
        // ID must be set before a write: a null ID is left unbound, which puts NULL into a PRIMARY
        // KEY NOT NULL column, and SQLite rejects that.
        String ID = entity.getID();
        if (ID != null) {
            stmt.bindString(1, ID);
        }
 
        // Text fields follow one pattern: read the getter, then bind at ordinal+1 only when the
        // value is non-null; for example Firstname, ordinal 1, is bound at 2.
        String Firstname = entity.getFirstname();
        if (Firstname != null) {
            stmt.bindString(2, Firstname);
        }
 
        String Lastname = entity.getLastname();
        if (Lastname != null) {
            stmt.bindString(3, Lastname);
        }
 
        String ChatAllowed = entity.getChatAllowed();
        if (ChatAllowed != null) {
            stmt.bindString(4, ChatAllowed);
        }
 
        String FotoPath = entity.getFotoPath();
        if (FotoPath != null) {
            stmt.bindString(5, FotoPath);
        }
 
        String EmailAllowed = entity.getEmailAllowed();
        if (EmailAllowed != null) {
            stmt.bindString(6, EmailAllowed);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(7, Email);
        }
 
        String Company = entity.getCompany();
        if (Company != null) {
            stmt.bindString(8, Company);
        }
 
        Integer OwnTag1 = entity.getOwnTag1();
        if (OwnTag1 != null) {
            // The Integer is unboxed to a long for bindLong, so OwnTag1 = 7 binds 7 at index 9.
            // The null check comes first, so a missing tag is never unboxed.
            stmt.bindLong(9, OwnTag1);
        }
 
        Integer OwnTag2 = entity.getOwnTag2();
        if (OwnTag2 != null) {
            stmt.bindLong(10, OwnTag2);
        }
 
        Integer OwnTag3 = entity.getOwnTag3();
        if (OwnTag3 != null) {
            stmt.bindLong(11, OwnTag3);
        }
 
        Integer SearchTag1 = entity.getSearchTag1();
        if (SearchTag1 != null) {
            stmt.bindLong(12, SearchTag1);
        }
 
        Integer SearchTag2 = entity.getSearchTag2();
        if (SearchTag2 != null) {
            stmt.bindLong(13, SearchTag2);
        }
 
        Integer SearchTag3 = entity.getSearchTag3();
        if (SearchTag3 != null) {
            stmt.bindLong(14, SearchTag3);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is text and may be NULL in the cursor, so it is checked with isNull, unlike the
        // integer keys of the other DAOs.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Participant readEntity(Cursor cursor, int offset) {
        // Positions 0 to 7 are read as strings and 8 to 13 as ints, each guarded by isNull so that
        // NULL becomes null. The argument order must match the Participant constructor's parameter
        // order, or values land in the wrong fields.
        Participant entity = new Participant( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Firstname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Lastname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ChatAllowed
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // FotoPath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // EmailAllowed
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Email
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Company
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // OwnTag1
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // OwnTag2
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // OwnTag3
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // SearchTag1
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // SearchTag2
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // SearchTag3
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Participant entity, int offset) {
        // Applies the same fourteen-column mapping through setters to an existing instance; it and
        // the constructing overload must change together.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFirstname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChatAllowed(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFotoPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmailAllowed(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCompany(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // getInt is autoboxed to Integer here; the isNull guard keeps a NULL tag as null instead
        // of a number.
        entity.setOwnTag1(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setOwnTag2(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setOwnTag3(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSearchTag1(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSearchTag2(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSearchTag3(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Participant entity, long rowId) {
        // The row id is ignored because the key is the caller-supplied text ID, which an insert
        // does not generate, so the ID already in the entity is returned unchanged.
        return entity.getID();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Participant entity) {
        // A null entity gives null; otherwise the ID string, which may itself still be null if it
        // was never assigned.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
