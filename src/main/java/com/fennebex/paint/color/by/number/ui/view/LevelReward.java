package com.fennebex.paint.color.by.number.ui.view;

/**
 * A level whose completion gift was collected (a row of LEVEL_REWARD).
 */
public class LevelReward {
    private Long id;
    private int levelId;

    public LevelReward(Long id, int levelId) {
        this.id = id;
        this.levelId = levelId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }
}
