/*
 * Maps DailyRecord objects to the DAILY_REWARD table for greenDAO, using a Long id in an
 * auto-incremented _id column and four text columns. bindValues writes id, date, signPic and the
 * two reward image fields to parameters 1 to 5, and readEntity reads them back from columns offset
 * to offset+4. updateKeyAfterInsert copies the row id the database assigns into the entity, so
 * later updates and deletes find that row. createTable and dropTable manage the schema in the same
 * column order.
 */
package com.fennebex.pxo.color.by.number.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import com.fennebex.paint.color.by.number.ui.view.DailyRecord;
import org.greenrobot.greendao.internal.DaoConfig;
import com.fennebex.paint.color.by.number.ui.view.DaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class DailyRewardDao extends AbstractDao<DailyRecord, Long> {
    public static final String TABLENAME = "DAILY_REWARD";

    public DailyRewardDao(DaoSession daoSession, DaoConfig daoConfig) {
        super(daoConfig, daoSession);
    }

    /**
     * Creates the table. IF NOT EXISTS is added only when ifNotExists is true; otherwise an
     * existing table causes an SQL error.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sql = new StringBuilder().append("CREATE TABLE ");
        String constraint;
        if (ifNotExists) constraint = "IF NOT EXISTS ";
        else constraint = "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL id gets a new
        // row id that is not reused even after deletions.
        db.execSQL(sql.append(constraint).append("\"DAILY_REWARD\" (").append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,").append("\"DATE\" TEXT,").append("\"SIGN_PIC\" TEXT,").append("\"REWARD_FIRST_IMG\" TEXT,").append("\"REWARD_SECOND_IMG\" TEXT);").toString());

    }

    /**
     * IF EXISTS is added only when ifExists is true; without it, dropping a missing table fails.
     */
    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sql = new StringBuilder().append("DROP TABLE ");
        String constraint;
        if (ifExists) constraint = "IF EXISTS ";
        else constraint = "";
        db.execSQL(sql.append(constraint).append("\"DAILY_REWARD\"").toString());
    }

    @Override
    public final void bindValues(SQLiteStatement statement, DailyRecord entity) {
        // Clearing first matters because greenDAO reuses statements: any null field is left
        // unbound and so is written as NULL, not as the previous record's value.
        statement.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound so SQLite chooses the key on insert; an id that is set is
        // written as is.
        if (id != null) statement.bindLong(1, id.longValue());

        String date = entity.getDate();
        if (date != null) statement.bindString(2, date);

        String signPic = entity.getSignPic();
        if (signPic != null) statement.bindString(3, signPic);

        String rewardFirstImg = entity.getRewardFirstImg();
        if (rewardFirstImg != null) statement.bindString(4, rewardFirstImg);

        String rewardSecondImg = entity.getRewardSecondImg();
        if (rewardSecondImg != null) statement.bindString(5, rewardSecondImg);
    }

    @Override
    public final void bindValues(DatabaseStatement statement, DailyRecord entity) {
        statement.clearBindings();

        Long id = entity.getId();
        if (id != null) statement.bindLong(1, id.longValue());

        String date = entity.getDate();
        if (date != null) statement.bindString(2, date);

        String signPic = entity.getSignPic();
        if (signPic != null) statement.bindString(3, signPic);

        String rewardFirstImg = entity.getRewardFirstImg();
        if (rewardFirstImg != null) statement.bindString(4, rewardFirstImg);

        String rewardSecondImg = entity.getRewardSecondImg();
        if (rewardSecondImg != null) statement.bindString(5, rewardSecondImg);
    }

    /**
     * Reads one row beginning at column offset and tests each column with isNull, so a NULL
     * becomes null rather than 0 or a default. With offset 0, for example, REWARD_SECOND_IMG is
     * read from index 4.
     */
    @Override
    public DailyRecord readEntity(Cursor cursor, int offset) {
        int idIndex = offset + 0;
        Long id;
        if (cursor.isNull(idIndex)) id = null;
        else id = cursor.getLong(idIndex);

        int dateIndex;
        dateIndex = offset + 1;
        String date;
        if (cursor.isNull(dateIndex)) date = null;
        else date = cursor.getString(dateIndex);

        int signPicIndex;
        signPicIndex = offset + 2;
        String signPic;
        if (cursor.isNull(signPicIndex)) signPic = null;
        else signPic = cursor.getString(signPicIndex);

        int rewardFirstImgIndex;
        rewardFirstImgIndex = offset + 3;
        String rewardFirstImg;
        if (cursor.isNull(rewardFirstImgIndex)) rewardFirstImg = null;
        else rewardFirstImg = cursor.getString(rewardFirstImgIndex);

        int rewardSecondImgIndex;
        rewardSecondImgIndex = offset + 4;
        String rewardSecondImg;
        if (cursor.isNull(rewardSecondImgIndex)) rewardSecondImg = null;
        else rewardSecondImg = cursor.getString(rewardSecondImgIndex);

        return new DailyRecord(id, date, signPic, rewardFirstImg, rewardSecondImg);
    }

    /**
     * Reads only the _id in the first column; a NULL there yields a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        int i = offset + 0;
        if (cursor.isNull(i)) return null;
        return cursor.getLong(i);
    }

    /**
     * Called after an insert with the row id SQLite assigned. Storing it in the entity lets
     * greenDAO track and later update that same row; for example, the first insert of a record
     * with a null id into an empty table sets its id to 1.
     */
    @Override
    public final Long updateKeyAfterInsert(DailyRecord entity, long rowId) {
        entity.setId(rowId);
        return Long.valueOf(rowId);
    }

    /**
     * Refreshes an existing DailyRecord in place by reading a fresh one and copying every field
     * across.
     */
    @Override
    public void readEntity(Cursor cursor, DailyRecord entity, int offset) {
        DailyRecord read = readEntity(cursor, offset);
        entity.setId(read.getId());
        entity.setDate(read.getDate());
        entity.setSignPic(read.getSignPic());
        entity.setRewardFirstImg(read.getRewardFirstImg());
        entity.setRewardSecondImg(read.getRewardSecondImg());
    }

    @Override
    public Long getKey(DailyRecord entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DailyRecord entity) {
        // A null id means the record has no key.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Query descriptors whose ordinals match readEntity's offsets; only Id is flagged as the
     * primary key, and it maps to the _id column.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Date = new Property(1, String.class, "date", false, "DATE");
        public static final Property SignPic = new Property(2, String.class, "signPic", false, "SIGN_PIC");
        public static final Property RewardFirstImg = new Property(3, String.class, "rewardFirstImg", false, "REWARD_FIRST_IMG");
        public static final Property RewardSecondImg = new Property(4, String.class, "rewardSecondImg", false, "REWARD_SECOND_IMG");
    }
}
