/*
 * Base picture entry used both as a Gson target and as a Parcelable list item of type 1. Only id,
 * expLevel and imageLevelBean cross a parcel, in a fixed order shared by the Parcel constructor
 * and writeToParcel, so the two boolean flags come back false. Subclasses override the two path
 * methods to switch folders.
 */
package com.fennebex.pxo.color.by.number.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fennebex.pxo.color.by.number.MyApp;
import com.google.gson.annotations.SerializedName;

public class ImageBean implements MultiItemEntity, Parcelable {
    //图片id
    public String id = "";
    //图片等级
    @SerializedName("exp_level")
    public String expLevel = "";
    //图片等级信息
    public ImageLevelBean imageLevelBean;
    public boolean isDailyToday = false;
    //没有完成作品
    public boolean isArtWorkNoComplete = false;

    public ImageBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side without the other
     * misreads every later field.
     */
    public ImageBean(Parcel in) {
        id = in.readString();
        expLevel = in.readString();
        // The class loader lets the nested ImageLevelBean be rebuilt, and a null written by
        // writeParcelable reads back as null.
        imageLevelBean = in.readParcelable(ImageLevelBean.class.getClassLoader());
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };

    @Override
    public int getItemType() {
        // Type 1 separates pictures from headers of type 0 in multi-type adapters.
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFilePath() {
        // The local copy lives at <localDirPath>/level/<id>, while the download path puts the
        // channel name in front of the same folder and id.
        return MyApp.localDirPath + "/level/" + id;
    }

    public String getDownloadPath() {
        return MyApp.channelName + "/level/" + id;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(expLevel);
        dest.writeParcelable(imageLevelBean, flags);
    }
}
