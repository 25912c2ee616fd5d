/*
 * One progress row for a single level: the level number, the experience it started from, how far
 * it got, the level's target and the overflow carried on. UserInfo builds rows with the
 * five-argument constructor; the three-argument one leaves toExp and remainExp at 0.
 */
package com.fennebex.pxo.color.by.number.bean;

public class LevelUpDetailBean {
    // 等级
    private int level;
    // 起始经验
    private int fromExp;
    // 过程经验
    private int toExp;
    // 升级所需经验
    private int maxExp;
    // 剩余经验
    private int remainExp;


    public int getFromExp() {
        return fromExp;
    }

    public int getLevel() {
        return level;
    }

    public int getMaxExp() {
        return maxExp;
    }

    public int getRemainExp() {
        return remainExp;
    }

    public int getToExp() {
        return toExp;
    }

    public void setFromExp(int fromExp) {
        this.fromExp = fromExp;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMaxExp(int maxExp) {
        this.maxExp = maxExp;
    }

    public void setRemainExp(int remainExp) {
        this.remainExp = remainExp;
    }

    public void setToExp(int toExp) {
        this.toExp = toExp;
    }

    public LevelUpDetailBean(int level, int fromExp, int maxExp) {
        this.level = level;
        this.fromExp = fromExp;
        this.maxExp = maxExp;
    }

    /**
     * Example: level 4 with target 100, starting at 80 and gaining 50, gives from 80, to 100 and
     * remain 30.
     */
    public LevelUpDetailBean(int level, int fromExp, int toExp, int maxExp, int remainExp) {
        this.level = level;
        this.fromExp = fromExp;
        this.toExp = toExp;
        this.maxExp = maxExp;
        this.remainExp = remainExp;
    }
}
