package com.fennebex.paint.color.by.number.ui.view;

import com.fennebex.pxo.color.by.number.bean.BigLevelBean;
import com.fennebex.pxo.color.by.number.bean.ImageBean;
import com.fennebex.pxo.color.by.number.bean.ImageLevelBean;
import com.fennebex.pxo.color.by.number.bean.SmallLevelBean;

import java.util.List;
import java.util.Map;

/**
 * The big levels of the local level file, each small level with its pictures' paths and image
 * levels filled in. Read once and kept.
 */
public class BigLevelRepository {
    private static List<BigLevelBean> bigLevels;

    public static synchronized List<BigLevelBean> getBigLevelList() {
        if (bigLevels == null) {
            load();
        }
        return bigLevels;
    }

    /** Reads the level file again. */
    static synchronized void load() {
        List<BigLevelBean> list = BigLevelBean.getBigLevelListFromLocalJson();
        Map<String, ImageLevelBean> imageLevels = CheckInManager.getImageLevelMap();
        for (BigLevelBean big : list) {
            for (int i = 0; i < big.smallLevelList.size(); i++) {
                SmallLevelBean small = big.smallLevelList.get(i);
                small.isLastOfBigLevel = i == big.smallLevelList.size() - 1;
                small.imagePathList.clear();
                for (ImageBean image : small.imageList) {
                    image.imageLevelBean = imageLevels.get(image.expLevel);
                    small.imagePathList.add(image.getFilePath());
                }
            }
        }
        bigLevels = list;
    }
}
