/*
 * Message payload pairing a string key with an arbitrary object; the constants are the named keys.
 */
package com.fennebex.pxo.color.by.number.bean;

public class MsgBean {
    public static final String CHANGE_THEME_GENDER = "CHANGE_THEME_GENDER";
    /**
     * Unlike the other constants, this key's value differs from its name.
     */
    public static final String DIALOG_DISMISS = "msg_miss";//dialog消失
    public static final String DELETE_ARTWORK = "DELETE_ARTWORK";//删除作品
    public static final String DRAW_NEW_ARTWORK = "DRAW_NEW_ARTWORK";//作画新作品
    public static final String LEVEL_UP = "LEVEL_UP";//升级

    public Object obj;
    public String msg;

    public MsgBean(String msg, Object obj) {
        this.msg = msg;
        this.obj = obj;
    }
}
