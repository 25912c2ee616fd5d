/*
 * Maps DiyReward objects, each an Integer id and a text path, to the DIY_REWARD table for
 * greenDAO. bindValues writes them to parameters 1 and 2, readEntity reads them from columns
 * offset and offset+1, and createTable and dropTable manage the schema with that column order. The
 * id comes from the entity itself: after an insert, the entity's own id is reported as the key and
 * the row id SQLite returns is not stored back.
 */
package com.fennebex.pxo.color.by.number.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import com.fennebex.paint.color.by.number.ui.view.DaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.fennebex.paint.color.by.number.ui.view.DiyReward;
import org.greenrobot.greendao.Property;

public class DiyRewardDao extends AbstractDao<DiyReward, Integer>
{
    public static final String TABLENAME = "DIY_REWARD";

    public DiyRewardDao(final DaoSession daoSession, final DaoConfig daoConfig) {
        super(daoConfig, daoSession);
    }
    
    /**
     * The ID column is INTEGER PRIMARY KEY without AUTOINCREMENT, so an id the entity supplies is
     * written as the row id. IF NOT EXISTS is added only when ifNotExists is true.
     */
    public static void createTable(final Database db, final boolean ifNotExists) {
        final StringBuilder sb = new StringBuilder().append("CREATE TABLE ");
        String constraint;
        if (ifNotExists) {
            constraint = "IF NOT EXISTS ";
        }
        else {
            constraint = "";
        }
        db.execSQL(sb.append(constraint).append("\"DIY_REWARD\" (").append("\"ID\" INTEGER PRIMARY KEY ,").append("\"PATH\" TEXT);").toString());
    }
    
    /**
     * Adds IF EXISTS only when ifExists is true; otherwise dropping a missing table is an SQL
     * error.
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
        db.execSQL(sb.append(constraint).append("\"DIY_REWARD\"").toString());
    }
    
    @Override
    public final void bindValues(final SQLiteStatement statement, final DiyReward entity) {
        // Reused statements keep their old bindings unless cleared, so this makes a null id or
        // path go in as NULL.
        statement.clearBindings();
        final Integer id = entity.getId();
        if (id != null) {
            // The Integer is unboxed and widened to long, the only integer type that statements
            // bind.
            statement.bindLong(1, (long)id);
        }
        final String path = entity.getPath();
        if (path != null) {
            statement.bindString(2, path);
        }
    }
    
    @Override
    public final void bindValues(final DatabaseStatement statement, final DiyReward entity) {
        statement.clearBindings();
        final Integer id = entity.getId();
        if (id != null) {
            statement.bindLong(1, (long)id);
        }
        final String path = entity.getPath();
        if (path != null) {
            statement.bindString(2, path);
        }
    }
    
    /**
     * Reads id and path from the row starting at offset. NULL columns are kept as null, so the
     * Integer id is not turned into 0.
     */
    @Override
    public DiyReward readEntity(final Cursor cursor, final int offset) {
        final int idIndex = offset + 0;

        final Integer id;
        if (cursor.isNull(idIndex)) {
            id = null;
        }
        else {
            id = cursor.getInt(idIndex);
        }
        final int pathIndex = offset + 1;
        final String path;
        if (cursor.isNull(pathIndex)) {
            path = null;
        }
        else {
            path = cursor.getString(pathIndex);
        }
        return new DiyReward(id, path);
    }
    
    @Override
    public Integer readKey(final Cursor cursor, final int offset) {
        final int keyIndex = offset + 0;
        if (cursor.isNull(keyIndex)) {
            return null;
        }
        return cursor.getInt(keyIndex);
    }
    
    /**
     * Returns the entity's own id and ignores rowId, so an entity inserted with a null id still
     * reports a null key.
     */
    @Override
    public final Integer updateKeyAfterInsert(final DiyReward diyReward, final long rowId) {
        return diyReward.getId();
    }
    
    /**
     * Refreshes the given object in place from a freshly read DiyReward.
     */
    @Override
    public void readEntity(final Cursor cursor, final DiyReward entity, final int offset) {
        DiyReward read = readEntity(cursor, offset);
        entity.setId(read.getId());
        entity.setPath(read.getPath());
    }

    @Override
    public Integer getKey(final DiyReward entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(final DiyReward entity) {
        // A null id means the entity has no key.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties
    {
        /**
         * Descriptors used to build queries; their ordinals match readEntity's offsets, and Id is
         * the primary key on column ID.
         */
        public static final Property Id;
        public static final Property Path;
        
        static {
            Id = new Property(0, Integer.class, "id", true, "ID");
            Path = new Property(1, String.class, "path", false, "PATH");
        }
    }
}
