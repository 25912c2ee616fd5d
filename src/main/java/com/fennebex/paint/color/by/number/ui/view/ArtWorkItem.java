/*
 * Plain mutable holder for one artwork row: the constructor sets all eight fields, and each field
 * has a getter and setter with no checks.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.fennebex.pxo.color.by.number.bean.ImageBean;

/**
 * A picture the player has coloured (a row of ARTWORK_PROPERTY): the source picture's path is
 * its key; clickJson is the painting order, colorJson the colour of each painted cell,
 * saveFilePath the coloured picture, currentStep of totalStep cells painted.
 */
public class ArtWorkItem {
    /**
     * ArtWorkRepository keys its in-memory map by this path and deletes the database row by it, so
     * changing it changes which row the item stands for.
     */
    private String imgPath;
    private String clickJson;
    private String colorJson;
    /**
     * deleteArtWork deletes the file at this path when it is not null.
     */
    private String saveFilePath;
    /**
     * Both step counts are boxed and may be null. The repository counts an item as finished only
     * when both are set, totalStep > 0 and currentStep >= totalStep. For example, 120 of 120 is
     * complete, 119 of 120 is in progress, and 0 of 0 is in progress.
     */
    private Integer currentStep;
    private Integer totalStep;
    /**
     * A null time sorts as 0, so such items come last in the newest-first list.
     */
    private Long createdTime;
    private ImageBean imageBean;

    public ArtWorkItem(String imgPath, String clickJson, String colorJson, String saveFilePath,
                       Integer currentStep, Integer totalStep, Long createdTime, ImageBean imageBean) {
        this.imgPath = imgPath;
        this.clickJson = clickJson;
        this.colorJson = colorJson;
        this.saveFilePath = saveFilePath;
        this.currentStep = currentStep;
        this.totalStep = totalStep;
        this.createdTime = createdTime;
        this.imageBean = imageBean;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getClickJson() {
        return clickJson;
    }

    public void setClickJson(String clickJson) {
        this.clickJson = clickJson;
    }

    public String getColorJson() {
        return colorJson;
    }

    public void setColorJson(String colorJson) {
        this.colorJson = colorJson;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public Integer getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(Integer currentStep) {
        this.currentStep = currentStep;
    }

    public Integer getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(Integer totalStep) {
        this.totalStep = totalStep;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public ImageBean getImageBean() {
        return imageBean;
    }

    public void setImageBean(ImageBean imageBean) {
        this.imageBean = imageBean;
    }
}
