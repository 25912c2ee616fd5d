package com.fennebex.paint.color.by.number.ui.view;

/**
 * A DIY picture whose reward was given (a row of DIY_REWARD).
 */
public class DiyReward {
    private Integer id;
    private String path;

    public DiyReward(Integer id, String path) {
        this.id = id;
        this.path = path;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
