/*
 * Maps LevelReward objects, each a Long id and an integer level id, to the LEVEL_REWARD table for
 * greenDAO. bindValues writes them to parameters 1 and 2, and both readEntity methods read them
 * from columns offset and offset+1. updateKeyAfterInsert stores SQLite's new row id in the entity.
 * createTable and dropTable manage the schema with that column order.
 */
package com.fennebex.pxo.color.by.number.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import com.fennebex.paint.color.by.number.ui.view.DaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.fennebex.paint.color.by.number.ui.view.LevelReward;
import org.greenrobot.greendao.Property;

public class LevelRewardDao extends AbstractDao<LevelReward, Long>
{
    public static final String TABLENAME = "LEVEL_REWARD";

    public LevelRewardDao(final DaoSession daoSession, final DaoConfig daoConfig) {
        super(daoConfig, daoSession);
    }
    
    public static void createTable(final Database db, final boolean ifNotExists) {
        final StringBuilder sb = new StringBuilder().append("CREATE TABLE ");
        String constraint;
        if (ifNotExists) {
            constraint = "IF NOT EXISTS ";
        }
        else {
            constraint = "";
        }
        // LEVEL_ID is NOT NULL, which is why bindValues always binds it and readEntity reads it
        // without a NULL check.
        db.execSQL(sb.append(constraint).append("\"LEVEL_REWARD\" (").append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,").append("\"LEVEL_ID\" INTEGER NOT NULL );").toString());
    }
    
    /**
     * IF EXISTS is added only when ifExists is true; otherwise dropping a missing table fails.
     */
    public static void dropTable(final Database db, final boolean ifExists) {
        final StringBuilder sb = new StringBuilder().append("DROP TABLE ");
        String constraint;
        if (ifExists) {
            constraint = "IF EXISTS ";
        }
        else {
            constraint = "";
        }
        db.execSQL(sb.append(constraint).append("\"LEVEL_REWARD\"").toString());
    }
    
    @Override
    public final void bindValues(final SQLiteStatement statement, final LevelReward entity) {
        // Clearing keeps a reused statement from holding the previous id when this entity's id is
        // null. The parameter then stays unbound, so NULL is written and AUTOINCREMENT assigns the
        // key.
        statement.clearBindings();
        final Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, (long)id);
        }
        // Bound with no null check, matching the NOT NULL column.
        statement.bindLong(2, (long)entity.getLevelId());
    }
    
    @Override
    public final void bindValues(final DatabaseStatement statement, final LevelReward entity) {
        statement.clearBindings();
        final Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, (long)id);
        }
        statement.bindLong(2, (long)entity.getLevelId());
    }
    
    /**
     * Reads the row starting at offset. A NULL id stays null, while the level id is read with
     * getInt directly because its column cannot be NULL.
     */
    @Override
    public LevelReward readEntity(final Cursor cursor, final int offset) {
        final int idIndex = offset + 0;

        final Object id;
        if (cursor.isNull(idIndex)) {
            id = null;
        }
        else {
            id = cursor.getLong(idIndex);
        }
        // The id is held as an Object and cast back to Long; the boxed value from getLong makes
        // that cast succeed.
        return new LevelReward((Long) id, cursor.getInt(offset + 1));
    }
    
    @Override
    public Long readKey(final Cursor cursor, final int offset) {
        final int keyIndex = offset + 0;
        if (cursor.isNull(keyIndex)) {
            return null;
        }
        return cursor.getLong(keyIndex);
    }
    
    /**
     * Stores the row id SQLite assigned, so an entity inserted with a null id can later be updated
     * by key; for example, the first insert into an empty table sets its id to 1.
     */
    @Override
    public final Long updateKeyAfterInsert(final LevelReward levelReward, final long rowId) {
        levelReward.setId(rowId);
        return rowId;
    }
    
    /**
     * Unlike the other readEntity, this sets the two fields directly from the cursor without
     * building a new LevelReward.
     */
    @Override
    public void readEntity(final Cursor cursor, final LevelReward entity, final int offset) {
        // offset itself is the id column, the same index as offset + 0 in the other readers.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setLevelId(cursor.getInt(offset + 1));
    }

    @Override
    public Long getKey(final LevelReward entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(final LevelReward entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Descriptors for building queries. LevelId uses Integer.TYPE, the primitive int class,
     * matching the NOT NULL column.
     */
    public static class Properties
    {
        public static final Property Id;
        public static final Property LevelId;
        
        static {
            Id = new Property(0, Long.class, "id", true, "_id");
            LevelId = new Property(1, Integer.TYPE, "levelId", false, "LEVEL_ID");
        }
    }
}
