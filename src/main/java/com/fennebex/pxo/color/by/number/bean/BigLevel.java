/*
 * Gson target mirroring the whole big-level JSON document, level list included.
 */
package com.fennebex.pxo.color.by.number.bean;

import java.util.List;

/**
 * 大等级列表json对象
 */
public class BigLevel {
    //版本号
    public String version;
    public int newLevel;

    //大等级列表
    public List<BigLevelBean> list;
}
