/*
 * greenDAO uses this class to map each history bean to a table row. Four places must agree on the
 * column positions: Properties, createTable, bindValues and readEntity. The id comes first,
 * followed by ten text columns in the same order everywhere. DaoMaster calls createTable when it
 * creates the schema, and greenDAO calls the binding and reading methods during inserts, updates
 * and loads.
 */
package com.dbGen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Beans.db.AIPaintingsHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to the AI paintings history: one row per AIPaintingsHistoryBean, one column per
 * field, the id as row key (given on insert when the bean has none). Written in the form greenDAO's
 * generator gives (the bean carries no greenDAO annotations to generate from).
 */
public class AIPaintingsHistoryBeanDao extends AbstractDao<AIPaintingsHistoryBean, Long> {

    /**
     * The table name, also used in the CREATE statement.
     */
    public static final String TABLENAME = "AIPAINTINGS_HISTORY_BEAN";

    /** The columns, in table order; read by greenDAO's DaoConfig and used in queries. */
    public static class Properties {
        /**
         * Ordinal 0, mapped to "_id", the primary key.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property QueueId = new Property(1, String.class, "queueId", false, "QUEUE_ID");
        public static final Property AiImageUrl = new Property(2, String.class, "AiImageUrl", false, "AI_IMAGE_URL");
        public static final Property Msg = new Property(3, String.class, "msg", false, "MSG");
        public static final Property Model = new Property(4, String.class, "model", false, "MODEL");
        public static final Property ShowModel = new Property(5, String.class, "showModel", false, "SHOW_MODEL");
        public static final Property NetUrl = new Property(6, String.class, "netUrl", false, "NET_URL");
        public static final Property Time = new Property(7, String.class, "time", false, "TIME");
        public static final Property NetUrlStatus = new Property(8, String.class, "netUrlStatus", false, "NET_URL_STATUS");
        public static final Property AiUrlStatusMsg = new Property(9, String.class, "AiUrlStatusMsg", false, "AI_URL_STATUS_MSG");
        public static final Property HttpUrl = new Property(10, String.class, "httpUrl", false, "HTTP_URL");
    }

    public AIPaintingsHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * When ifNotExists is true, "IF NOT EXISTS" makes repeated calls harmless;
     * DaoMaster.OpenHelper passes false because it runs only on first creation.
     */
    static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, SQLite gives each row an increasing id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"QUEUE_ID\" TEXT,"
                + "\"AI_IMAGE_URL\" TEXT,"
                + "\"MSG\" TEXT,"
                + "\"MODEL\" TEXT,"
                + "\"SHOW_MODEL\" TEXT,"
                + "\"NET_URL\" TEXT,"
                + "\"TIME\" TEXT,"
                + "\"NET_URL_STATUS\" TEXT,"
                + "\"AI_URL_STATUS_MSG\" TEXT,"
                + "\"HTTP_URL\" TEXT);");
    }

    /** Binds the bean's fields to greenDAO's insert and update statements, as parameters 1 … 11. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AIPaintingsHistoryBean entity) {
        // Clearing first means a null field stays unbound and is stored as NULL, rather than
        // keeping an earlier entity's value on a reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns the key; updateKeyAfterInsert
        // then writes it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The order must match columns 2 to 11: queueId first, httpUrl last.
        String[] texts = {entity.getQueueId(), entity.getAiImageUrl(), entity.getMsg(), entity.getModel(),
                entity.getShowModel(), entity.getNetUrl(), entity.getTime(), entity.getNetUrlStatus(),
                entity.getAiUrlStatusMsg(), entity.getHttpUrl()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                // Parameter 1 is the id, hence i + 2: i = 0 binds queueId to 2, and i = 9 binds
                // httpUrl to 11.
                stmt.bindString(i + 2, texts[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AIPaintingsHistoryBean entity) {
        // The Android statement is wrapped, so both paths share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; a NULL key reads as null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AIPaintingsHistoryBean readEntity(Cursor cursor, int offset) {
        AIPaintingsHistoryBean entity = new AIPaintingsHistoryBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AIPaintingsHistoryBean entity, int offset) {
        // Each offset + n matches Properties ordinal n.
        entity.setId(readKey(cursor, offset));
        entity.setQueueId(text(cursor, offset + 1));
        entity.setAiImageUrl(text(cursor, offset + 2));
        entity.setMsg(text(cursor, offset + 3));
        entity.setModel(text(cursor, offset + 4));
        entity.setShowModel(text(cursor, offset + 5));
        entity.setNetUrl(text(cursor, offset + 6));
        entity.setTime(text(cursor, offset + 7));
        entity.setNetUrlStatus(text(cursor, offset + 8));
        entity.setAiUrlStatusMsg(text(cursor, offset + 9));
        entity.setHttpUrl(text(cursor, offset + 10));
    }

    private static String text(Cursor cursor, int index) {
        // A NULL column is read as null.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final Long updateKeyAfterInsert(AIPaintingsHistoryBean entity, long rowId) {
        // The insert's row id becomes the bean's id, so later updates and deletes can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AIPaintingsHistoryBean entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AIPaintingsHistoryBean entity) {
        // A bean without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // greenDAO may update rows that are already stored.
        return true;
    }
}
