/*
 * Models one big level read by Gson from the cached level/big_level file, and finds its picture,
 * mask and display name among Android resources named after its id. getBigLevelListFromLocalJson,
 * getVersionFromJson and getBigLevelFromLocalJson all work from that file's text. getJsonFromLocal
 * feeds the two readers, while getVersionFromJson takes the text as an argument. The list and
 * version readers catch parse errors and fall back to an empty list or 0, while
 * getBigLevelFromLocalJson lets Gson errors reach the caller. Equality and hashing use only id, so
 * beans loaded at different times still match in lookups such as indexOf.
 */
package com.fennebex.pxo.color.by.number.bean;

import android.content.Context;

import com.fennebex.pxo.color.by.number.MyApp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.fennebex.paint.color.by.number.ui.view.FileUtils;
import com.google.gson.annotations.SerializedName;
import com.fennebex.paint.color.by.number.ui.view.MusicPrefs;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 大等级对象
 */
public class BigLevelBean {
    /**
     * Sentinel whose id and name are the same text; because equals compares ids, any bean with id
     * LEVEL_COMING_SOON matches it.
     */
    public static final BigLevelBean LEVEL_COMING_SOON = new BigLevelBean("LEVEL_COMING_SOON", "LEVEL_COMING_SOON");
    //id
    public String id = "";
    //名字
    public String name = "";
    //小等级列表
    @SerializedName("small_level")
    public List<SmallLevelBean> smallLevelList = new ArrayList<>();

    /**
     * A no-arg constructor lets Gson keep the field initializers, so id, name and smallLevelList
     * stay non-null when the JSON omits those keys.
     */
    public BigLevelBean() {
    }

    public BigLevelBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    //获取大等级列表
    public static List<BigLevelBean> getBigLevelListFromLocalJson() {
        // Returned empty if the file is missing, unparsable or has no list key, because every
        // failure inside the try falls through to this value.
        List<BigLevelBean> bigLevelList = new ArrayList<>();
        try {
            String str = getJsonFromLocal();
            // Content that is not a JSON object throws here and ends up in the catch.
            JsonObject jsonObject = new JsonParser().parse(str).getAsJsonObject();
            if (jsonObject.has("list")) {
                JsonElement jsonElementBigLevels = jsonObject.get("list");
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // BigLevelBean items rather than maps.
                Type t = new TypeToken<List<BigLevelBean>>() {}.getType();
                //得到大等级列表数据
                bigLevelList = new Gson().fromJson(jsonElementBigLevels, t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bigLevelList;
    }

    public static String getJsonFromLocal() {
        // Reads the big_level file in the level folder under MyApp.localDirPath.
        return FileUtils.read(new File(MyApp.localDirPath + "/level", "big_level"));
    }

    //从json文件中获取版本号
    public static int getVersionFromJson(String json) {
        // Stays 0 when the key is absent or parsing fails, so bad input reads as version 0.
        int version = 0;
        try {
            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
            if (jsonObject.has("version")) {
                // getAsInt also accepts a numeric string such as "3"; a non-numeric value throws,
                // and the version stays 0.
                version = jsonObject.get("version").getAsInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    //获取大等级列表
    public static BigLevel getBigLevelFromLocalJson() {
        //获取大等级标签
        String json = getJsonFromLocal();
        // Has no try, unlike the list reader, so a malformed file throws straight to the caller.
        return new Gson().fromJson(json, BigLevel.class);
    }

    @Override
    public boolean equals(Object obj) {
        // Two beans are equal only when both ids are non-null and identical; a bean with a null id
        // is not equal even to itself, and other types fall back to identity.
        if (obj instanceof BigLevelBean) {
            BigLevelBean bean = (BigLevelBean) obj;
            if (id != null && bean.id != null) {
                return id.equals(bean.id);
            }
            return false;
        }
        return super.equals(obj);
    }

    //标签标识
    public int getDrawableRes() {
        Context context = MyApp.getAppContext();
        //图片资源使用图片名命名
        String name = "img_big_level_" + (MusicPrefs.getGender() == 0 ? "female" : "male") + "_" + id.toLowerCase();
        //自动获得图片标识
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    //遮罩标识
    public int getMaskDrawableRes() {
        Context context = MyApp.getAppContext();
        //图片资源使用图片名命名
        String name = "img_big_level_" + (MusicPrefs.getGender() == 0 ? "female" : "male") + "_" + id.toLowerCase() + "_mask";
        //自动获得图片标识
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    //显示名称,没有对应字符串资源时使用name
    public String getShownName() {
        Context context = MyApp.getAppContext();
        String name = "big_level_" + id.toLowerCase();
        int stringId = context.getResources().getIdentifier(name, "string", context.getPackageName());

        // Found resource ids are positive and a missing one is 0, so the absence of a
        // big_level_<id> string falls back to the JSON name.
        return stringId > 0 ? context.getString(stringId) : this.name;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: only id contributes, and a null id hashes to 0.
        if (id == null) {
            return 0;
        }
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "BigLevelBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", smallLevelList=" + smallLevelList +
                '}';
    }
}
