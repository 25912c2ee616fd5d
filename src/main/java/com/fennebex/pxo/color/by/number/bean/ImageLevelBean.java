/*
 * Per-picture level data: a level string, an exp value and bomb, stick and bucket rewards. Gson
 * parses it from snake_case keys, and it is passed between components as a Parcelable.
 */
package com.fennebex.pxo.color.by.number.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class ImageLevelBean implements Parcelable {
    //等级
    public String level;
    //经验值
    public int exp;
    //奖励炸弹
    @SerializedName("reward_bomb")
    public int rewardBomb;
    //奖励魔法棒
    @SerializedName("reward_stick")
    public int rewardStick;
    //奖励水桶
    @SerializedName("reward_bucket")
    public int rewardBucket;

    /**
     * The field order here must match writeToParcel: level first, then exp and the three rewards.
     */
    public ImageLevelBean(Parcel in) {
        level = in.readString();
        exp = in.readInt();
        rewardBomb = in.readInt();
        rewardStick = in.readInt();
        rewardBucket = in.readInt();
    }

    /**
     * ImageBean's readParcelable uses this CREATOR to rebuild the nested level object.
     */
    public static final Creator<ImageLevelBean> CREATOR = new Creator<ImageLevelBean>() {
        @Override
        public ImageLevelBean createFromParcel(Parcel in) {
            return new ImageLevelBean(in);
        }

        @Override
        public ImageLevelBean[] newArray(int size) {
            return new ImageLevelBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(level);
        dest.writeInt(exp);
        dest.writeInt(rewardBomb);
        dest.writeInt(rewardStick);
        dest.writeInt(rewardBucket);
    }
}
