/*
 * Plain holder of one reward row, with an empty constructor and a full one. DaoSession registers
 * it with DailyRewardDao. CheckInManager.getDailyBean keys the records by signPic and places both
 * reward pictures just before the daily picture that matches.
 */
package com.fennebex.paint.color.by.number.ui.view;

/**
 * A full week of check-ins (a row of DAILY_REWARD): the day it was earned, the picture checked
 * in on, and the two reward pictures it unlocked.
 */
public class DailyRecord {
    private Long id;
    private String date;
    /**
     * Looked up by each DailyEntity's getFilePath(), so it must hold a path in exactly that form
     * or the rewards never show.
     */
    private String signPic;
    /**
     * getDailyBean adds the second reward before this first one, so the second appears first.
     */
    private String rewardFirstImg;
    private String rewardSecondImg;

    public DailyRecord() {
    }

    public DailyRecord(Long id, String date, String signPic, String rewardFirstImg, String rewardSecondImg) {
        this.id = id;
        this.date = date;
        this.signPic = signPic;
        this.rewardFirstImg = rewardFirstImg;
        this.rewardSecondImg = rewardSecondImg;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSignPic() {
        return signPic;
    }

    public void setSignPic(String signPic) {
        this.signPic = signPic;
    }

    public String getRewardFirstImg() {
        return rewardFirstImg;
    }

    public void setRewardFirstImg(String rewardFirstImg) {
        this.rewardFirstImg = rewardFirstImg;
    }

    public String getRewardSecondImg() {
        return rewardSecondImg;
    }

    public void setRewardSecondImg(String rewardSecondImg) {
        this.rewardSecondImg = rewardSecondImg;
    }
}
