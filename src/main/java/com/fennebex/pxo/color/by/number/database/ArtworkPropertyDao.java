/*
 * Maps ArtWorkItem objects to rows of the ARTWORK_PROPERTY table for greenDAO, keyed by the text
 * path that getImgPath returns. createTable and dropTable manage the schema. The two bindValues
 * methods write an entity's fields into statement parameters 1 to 8, and the two readEntity
 * methods read cursor columns offset to offset+7 back into an entity. All of these, and the
 * Properties ordinals, rely on one shared column order from ORIGINAL_FILE_PATH to IMAGE_BEAN. The
 * ImageBean field is turned into text by one shared imageBeanConverter on write and back into an
 * object on read.
 */
package com.fennebex.pxo.color.by.number.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkItem;
import org.greenrobot.greendao.internal.DaoConfig;
import com.fennebex.paint.color.by.number.ui.view.DaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.fennebex.paint.color.by.number.ui.view.ImageBeanConverter;
import org.greenrobot.greendao.Property;
import com.fennebex.pxo.color.by.number.bean.ImageBean;

public class ArtworkPropertyDao extends AbstractDao<ArtWorkItem, String> {
    public static final String TABLENAME = "ARTWORK_PROPERTY";

    /**
     * Both bindValues methods and readEntity use this one instance, so the text written to
     * IMAGE_BEAN and the text parsed back from it go through the same converter.
     */
    public final ImageBeanConverter imageBeanConverter = new ImageBeanConverter();

    public ArtworkPropertyDao(DaoSession daoSession, DaoConfig daoConfig) {
        super(daoConfig, daoSession);
    }

    /**
     * Builds and runs the CREATE TABLE statement. With ifNotExists true, the IF NOT EXISTS prefix
     * turns a repeat call into a no-op instead of an SQL error. The column order here must match
     * parameter indexes 1 to 8 in bindValues and offsets 0 to 7 in readEntity.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sql = new StringBuilder().append("CREATE TABLE ");
        String constraint;
        if (ifNotExists) constraint = "IF NOT EXISTS ";
        else constraint = "";
        // ORIGINAL_FILE_PATH is the primary key and NOT NULL, so an entity with a null imgPath is
        // rejected on insert, because bindValues leaves that parameter unbound.
        db.execSQL(sql.append(constraint).append("\"ARTWORK_PROPERTY\" (").append("\"ORIGINAL_FILE_PATH\" TEXT PRIMARY KEY NOT NULL UNIQUE ,").append("\"CLICK_JSON\" TEXT,").append("\"COLOR_JSON\" TEXT,").append("\"SAVE_FILE_PATH\" TEXT,").append("\"CURRENT_STEP\" INTEGER,").append("\"TOTAL_STEP\" INTEGER,").append("\"CREATED_TIME\" INTEGER,").append("\"IMAGE_BEAN\" TEXT);").toString());

    }

    /**
     * With ifExists false, dropping a table that does not exist fails with an SQL error; true adds
     * IF EXISTS so the drop is skipped.
     */
    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sql = new StringBuilder().append("DROP TABLE ");
        String constraint;
        if (ifExists) constraint = "IF EXISTS ";
        else constraint = "";
        db.execSQL(sql.append(constraint).append("\"ARTWORK_PROPERTY\"").toString());
    }

    @Override
    public final void bindValues(SQLiteStatement statement, ArtWorkItem entity) {
        // Statements are reused between entities, so old bindings are cleared first. A null field
        // below is then simply not bound and is written as SQL NULL rather than the previous
        // entity's value.
        statement.clearBindings();

        String imgPath = entity.getImgPath();
        if (imgPath != null) statement.bindString(1, imgPath);

        String clickJson = entity.getClickJson();
        if (clickJson != null) statement.bindString(2, clickJson);

        String colorJson = entity.getColorJson();
        if (colorJson != null) statement.bindString(3, colorJson);

        String saveFilePath = entity.getSaveFilePath();
        if (saveFilePath != null) statement.bindString(4, saveFilePath);

        // The Integer step values are widened to long because statements bind integers only as
        // long.
        Integer currentStep = entity.getCurrentStep();
        if (currentStep != null) statement.bindLong(5, currentStep.intValue());

        Integer totalStep = entity.getTotalStep();
        if (totalStep != null) statement.bindLong(6, totalStep.intValue());

        Long createdTime = entity.getCreatedTime();
        if (createdTime != null) statement.bindLong(7, createdTime.longValue());

        ImageBean imageBean = entity.getImageBean();
        // Only a non-null ImageBean is converted, and the column stores its text form rather than
        // the object.
        if (imageBean != null) statement.bindString(8, this.imageBeanConverter.convertToDatabaseValue(imageBean));
    }

    /**
     * Same mapping as the SQLiteStatement overload, for greenDAO's Database wrapper statements; a
     * change to one must be made to the other, or the two paths will write different columns.
     */
    @Override
    public final void bindValues(DatabaseStatement statement, ArtWorkItem entity) {
        statement.clearBindings();

        String imgPath = entity.getImgPath();
        if (imgPath != null) statement.bindString(1, imgPath);

        String clickJson = entity.getClickJson();
        if (clickJson != null) statement.bindString(2, clickJson);

        String colorJson = entity.getColorJson();
        if (colorJson != null) statement.bindString(3, colorJson);

        String saveFilePath = entity.getSaveFilePath();
        if (saveFilePath != null) statement.bindString(4, saveFilePath);

        Integer currentStep = entity.getCurrentStep();
        if (currentStep != null) statement.bindLong(5, currentStep.intValue());

        Integer totalStep = entity.getTotalStep();
        if (totalStep != null) statement.bindLong(6, totalStep.intValue());

        Long createdTime = entity.getCreatedTime();
        if (createdTime != null) statement.bindLong(7, createdTime.longValue());

        ImageBean imageBean = entity.getImageBean();
        if (imageBean != null)
            statement.bindString(8, this.imageBeanConverter.convertToDatabaseValue(imageBean));
    }

    /**
     * Reads one row starting at column offset, so it also works when this entity's columns follow
     * other columns in a query. Each column is checked with isNull first, so a NULL stays null
     * instead of becoming 0 or an empty value. For example, with offset 3 the CREATED_TIME column
     * is read from index 9.
     */
    @Override
    public ArtWorkItem readEntity(Cursor cursor, int offset) {
        int imgPathIndex = offset + 0;
        String imgPath;
        if (cursor.isNull(imgPathIndex)) imgPath = null;
        else imgPath = cursor.getString(imgPathIndex);

        int clickJsonIndex;

        clickJsonIndex = offset + 1;
        String clickJson;
        if (cursor.isNull(clickJsonIndex)) clickJson = null;
        else clickJson = cursor.getString(clickJsonIndex);

        int colorJsonIndex;

        colorJsonIndex = offset + 2;
        String colorJson;
        if (cursor.isNull(colorJsonIndex)) colorJson = null;
        else colorJson = cursor.getString(colorJsonIndex);

        int saveFilePathIndex;

        saveFilePathIndex = offset + 3;
        String saveFilePath;
        if (cursor.isNull(saveFilePathIndex)) saveFilePath = null;
        else saveFilePath = cursor.getString(saveFilePathIndex);

        int currentStepIndex;

        currentStepIndex = offset + 4;
        Integer currentStep;
        if (cursor.isNull(currentStepIndex)) currentStep = null;
        else currentStep = cursor.getInt(currentStepIndex);

        int totalStepIndex;

        totalStepIndex = offset + 5;
        Integer totalStep;
        if (cursor.isNull(totalStepIndex)) totalStep = null;
        else totalStep = cursor.getInt(totalStepIndex);

        int createdTimeIndex;

        createdTimeIndex = offset + 6;
        Long createdTime;
        if (cursor.isNull(createdTimeIndex)) createdTime = null;
        else createdTime = cursor.getLong(createdTimeIndex);

        int imageBeanIndex;

        imageBeanIndex = offset + 7;
        ImageBean imageBean;
        if (cursor.isNull(imageBeanIndex)) imageBean = null;
        else imageBean = this.imageBeanConverter.convertToEntityProperty(cursor.getString(imageBeanIndex));

        return new ArtWorkItem(imgPath, clickJson, colorJson, saveFilePath, currentStep, totalStep, createdTime, imageBean);

    }

    /**
     * Reads only the primary key, the path in the first column of the row; a NULL there yields
     * null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        int i = offset + 0;
        if (cursor.isNull(i)) return null;
        return cursor.getString(i);
    }

    /**
     * The key is the text path the entity already carries, so the rowId that SQLite returns is not
     * used.
     */
    @Override
    public final String updateKeyAfterInsert(ArtWorkItem entity, long rowId) {
        return entity.getImgPath();
    }

    /**
     * Refreshes an existing object in place. It reads a fresh ArtWorkItem and copies each field
     * over, so callers holding this instance see the row's current values.
     */
    @Override
    public void readEntity(Cursor cursor, ArtWorkItem entity, int offset) {
        ArtWorkItem read = readEntity(cursor, offset);
        entity.setImgPath(read.getImgPath());
        entity.setClickJson(read.getClickJson());
        entity.setColorJson(read.getColorJson());
        entity.setSaveFilePath(read.getSaveFilePath());
        entity.setCurrentStep(read.getCurrentStep());
        entity.setTotalStep(read.getTotalStep());
        entity.setCreatedTime(read.getCreatedTime());
        entity.setImageBean(read.getImageBean());
    }

    @Override
    public String getKey(ArtWorkItem entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getImgPath() : null;
    }

    @Override
    public boolean hasKey(ArtWorkItem entity) {
        // An entity with a null path counts as having no key.
        return entity.getImgPath() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Column descriptors used to build queries. The first argument is the ordinal matching
     * readEntity's offsets, the boolean marks the primary key, and the last argument is the column
     * name.
     */
    public static class Properties {
        public static final Property ImgPath = new Property(0, String.class, "imgPath", true, "ORIGINAL_FILE_PATH");
        public static final Property ClickJson = new Property(1, String.class, "clickJson", false, "CLICK_JSON");
        public static final Property ColorJson = new Property(2, String.class, "colorJson", false, "COLOR_JSON");
        public static final Property SaveFilePath = new Property(3, String.class, "saveFilePath", false, "SAVE_FILE_PATH");
        public static final Property CurrentStep = new Property(4, Integer.class, "currentStep", false, "CURRENT_STEP");
        public static final Property TotalStep = new Property(5, Integer.class, "totalStep", false, "TOTAL_STEP");
        public static final Property CreatedTime = new Property(6, Long.class, "createdTime", false, "CREATED_TIME");
        /**
         * Declared as String because the column holds the converter's text form rather than an
         * ImageBean.
         */
        public static final Property ImageBean = new Property(7, String.class, "imageBean", false, "IMAGE_BEAN");
    }
}
