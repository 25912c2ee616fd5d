/*
 * Bundles the four DAOs of one session. Each DAO gets its own copy of the master's config, and
 * that copy's identity scope is set to the session's type. Each DAO is then registered under its
 * entity class, so the session's generic entity calls reach the right table.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.fennebex.pxo.color.by.number.database.ArtworkPropertyDao;
import com.fennebex.pxo.color.by.number.database.DailyRewardDao;
import com.fennebex.pxo.color.by.number.database.DiyRewardDao;
import com.fennebex.pxo.color.by.number.database.LevelRewardDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The four DAOs of one open database.
 */
public class DaoSession extends AbstractDaoSession {
    private final ArtworkPropertyDao artworkPropertyDao;
    private final DailyRewardDao dailyRewardDao;
    private final DiyRewardDao diyRewardDao;
    private final LevelRewardDao levelRewardDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        artworkPropertyDao = new ArtworkPropertyDao(this, config(daoConfigMap, ArtworkPropertyDao.class, type));
        dailyRewardDao = new DailyRewardDao(this, config(daoConfigMap, DailyRewardDao.class, type));
        diyRewardDao = new DiyRewardDao(this, config(daoConfigMap, DiyRewardDao.class, type));
        levelRewardDao = new LevelRewardDao(this, config(daoConfigMap, LevelRewardDao.class, type));
        // Pairs each entity with its DAO. ArtWorkItem rows go through ArtworkPropertyDao and
        // DailyRecord rows through DailyRewardDao. DiyReward and LevelReward map to DAOs of the
        // same names.
        registerDao(ArtWorkItem.class, artworkPropertyDao);
        registerDao(DailyRecord.class, dailyRewardDao);
        registerDao(DiyReward.class, diyRewardDao);
        registerDao(LevelReward.class, levelRewardDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning keeps the master's shared config unchanged, so the identity scope set on this
        // copy does not spill into other sessions. If DaoMaster never registered daoClass, get
        // returns null and the clone call fails.
        DaoConfig config = map.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public ArtworkPropertyDao getArtworkPropertyDao() {
        return artworkPropertyDao;
    }

    public DailyRewardDao getDailyRewardDao() {
        return dailyRewardDao;
    }

    public DiyRewardDao getDiyRewardDao() {
        return diyRewardDao;
    }

    public LevelRewardDao getLevelRewardDao() {
        return levelRewardDao;
    }
}
