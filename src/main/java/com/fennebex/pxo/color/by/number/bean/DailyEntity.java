/*
 * Daily picture entry that reuses ImageBean's fields and parceling but points its local and
 * download paths at the daily folder instead of level. time and parent are not written to the
 * parcel, so they come back as 0 and null after parceling.
 */
package com.fennebex.pxo.color.by.number.bean;

import android.os.Parcel;

import com.fennebex.pxo.color.by.number.MyApp;

public class DailyEntity extends ImageBean {
    public long time;
    public DailyHeadEntity parent;

    public DailyEntity(String id) {
        this.id = id;
    }

    public DailyEntity(Parcel in) {
        super(in);
    }

    /**
     * Its own CREATOR makes unparceling produce a DailyEntity rather than a plain ImageBean.
     */
    public static final Creator<DailyEntity> CREATOR = new Creator<DailyEntity>() {
        @Override
        public DailyEntity createFromParcel(Parcel in) {
            return new DailyEntity(in);
        }

        @Override
        public DailyEntity[] newArray(int size) {
            return new DailyEntity[size];
        }
    };

    @Override
    public String getFilePath() {
        return MyApp.localDirPath + "/daily/" + id;
    }

    @Override
    public String getDownloadPath() {
        return MyApp.channelName + "/daily/" + id;
    }

}
