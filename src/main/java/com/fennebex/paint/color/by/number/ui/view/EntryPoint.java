/*
 * Names the places a flow can start from, each paired with a string value read through getValue.
 */
package com.fennebex.paint.color.by.number.ui.view;

public enum EntryPoint {
    /**
     * Carries no value, so getValue returns null for this constant.
     */
    ENTRY_POINT_UNKNOWN(null),
    ENTRY_POINT_OTHER("other"),
    ENTRY_POINT_MAIN_MENU("main_menu"),
    ENTRY_POINT_HUD(""),
    ENTRY_POINT_EXIT("exit"),
    ENTRY_POINT_FAIL("fail"),
    ENTRY_POINT_COMPLETE("complete"),
    //邮箱
    ENTRY_POINT_INBOX("inbox"),
    //初始化
    ENTRY_POINT_INIT("initialisation"),
    //商店
    ENTRY_POINT_STORE("store");

    public final String value;

    private EntryPoint(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
