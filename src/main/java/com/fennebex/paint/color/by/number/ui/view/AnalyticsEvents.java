/*
 * Static helpers that forward fixed analytics event names, sometimes with a string value, to
 * AnalyticsLogger, so callers never spell event strings themselves. Most methods make a single
 * call with constant arguments. logPremiumSuccessBySku and logStorePackageBySku map a purchase SKU
 * string onto one of those helpers, and lastPathSegment trims a path down to its last segment. The
 * class holds no state, so calls may come in any order.
 */
package com.fennebex.paint.color.by.number.ui.view;

public class AnalyticsEvents {
    /**
     * Returns the text after the last slash. With no slash, lastIndexOf gives -1, so the +1 starts
     * at 0 and the whole string comes back. For example, "art/daily/rose.png" gives "rose.png",
     * and "art/" gives an empty string. A null path throws inside the try and yields "error"
     * instead.
     */
    public static String lastPathSegment(String path) {
        String fallback = "error";
        try {
            return path.substring(path.lastIndexOf("/") + 1);
        } catch (Exception e) {
            return fallback;
        }
    }

    public static void logMineArtworkPicClick() {
        AnalyticsLogger.logEvent("mine_artwork_pic_click");
    }

    public static void logMineArtworkPicComplete() {
        AnalyticsLogger.logEvent("mine_artwork_pic_complete");
    }

    /**
     * Passes the caller's string through unchanged as the value of pic_click; no check is made on
     * it here.
     */
    public static void logPicClick(String str) {
        AnalyticsLogger.logEventWithValue("pic_click", str);
    }

    public static void logBlankEvent() {
        AnalyticsLogger.logEvent("");
    }

    /**
     * The pic_dialog_click family shares one event name and tells choices apart by value: an empty
     * value here, then "premium" and "loading_premium" in the next two helpers.
     */
    public static void logPicDialogClickEmpty() {
        AnalyticsLogger.logEventWithValue("pic_dialog_click", "");
    }

    public static void logPicDialogClickPremium() {
        AnalyticsLogger.logEventWithValue("pic_dialog_click", "premium");
    }

    public static void logPicDialogClickLoadingPremium() {
        AnalyticsLogger.logEventWithValue("pic_dialog_click", "loading_premium");
    }

    public static void logPicDialogPremium() {
        AnalyticsLogger.logEvent("pic_dialog_premium");
    }

    public static void logLockWatchRewardClick() {
        AnalyticsLogger.logEvent("pic_dialog_ad");
    }

    public static void logWatchAdClick() {
        AnalyticsLogger.logEvent("dailygift_dialog_ad");
    }

    /**
     * pic_dialog_show is likewise split by value into regular and loading variants.
     */
    public static void logPicDialogShowRegular() {
        AnalyticsLogger.logEventWithValue("pic_dialog_show", "regular");
    }

    public static void logPicDialogShowLoading() {
        AnalyticsLogger.logEventWithValue("pic_dialog_show", "loading");
    }

    public static void logPicIncomplete(String str) {
        AnalyticsLogger.logEventWithValue("pic_incomplete", str);
    }

    public static void logPremiumFreeWeekly() {
        AnalyticsLogger.logEventWithValue("premium_free", "weekly");
    }

    public static void logPremiumRestoreClick() {
        AnalyticsLogger.logEventWithValue("premium_restore", "click");
    }

    public static void logPremiumRestoreComplete() {
        AnalyticsLogger.logEventWithValue("premium_restore", "complete");
    }

    public static void logPremiumSubscribeMonthly() {
        AnalyticsLogger.logEventWithValue("premium_subscribe", "monthly");
    }

    public static void logPremiumSubscribeYearly() {
        AnalyticsLogger.logEventWithValue("premium_subscribe", "yearly");
    }

    public static void logSettingAnimationOff() {
        AnalyticsLogger.logEvent("setting_animation_off");
    }

    public static void logSettingAnimationOn() {
        AnalyticsLogger.logEvent("setting_animation_on");
    }

    public static void logStoreBomb10() {
        AnalyticsLogger.logEvent("store_bomb_10");
    }

    public static void logStoreBomb30() {
        AnalyticsLogger.logEvent("store_bomb_30");
    }

    public static void logStoreBomb50() {
        AnalyticsLogger.logEvent("store_bomb_50");
    }

    public static void logStoreBucket10() {
        AnalyticsLogger.logEvent("store_bucket_10");
    }

    public static void logStoreBucket30() {
        AnalyticsLogger.logEvent("store_bucket_30");
    }

    public static void logStoreBucket50() {
        AnalyticsLogger.logEvent("store_bucket_50");
    }

    public static void logStoreEnter() {
        AnalyticsLogger.logEvent("store_enter");
    }

    /**
     * Premium_enter, Premium_enter_user and the Premium_success_* names start with a capital P,
     * unlike the lower-case premium_* events above, and are passed exactly as written.
     */
    public static void logPremiumEnter() {
        AnalyticsLogger.logEvent("Premium_enter");
    }

    public static void logStoreWand15() {
        AnalyticsLogger.logEvent("store_wand_15");
    }

    public static void logPremiumEnterUser() {
        AnalyticsLogger.logEvent("Premium_enter_user");
    }

    public static void logStoreWand30() {
        AnalyticsLogger.logEvent("store_wand_30");
    }

    public static void logPremiumSuccessMonth() {
        AnalyticsLogger.logEvent("Premium_success_month");
    }

    public static void logStoreWand5() {
        AnalyticsLogger.logEvent("store_wand_5");
    }

    public static void logPremiumSuccessWeek() {
        AnalyticsLogger.logEvent("Premium_success_week");
    }

    /**
     * Maps a subscription SKU to its Premium_success_* event, and any other SKU logs nothing. For
     * example, "premium_monthly_id" ends up logging Premium_success_month. A null SKU throws
     * NullPointerException from the string switch.
     */
    public static void logPremiumSuccessBySku(String str) {
        switch (str) {
            case "premium_yearly_id":
                logPremiumSuccessYear();
                return;
            case "premium_monthly_id":
                logPremiumSuccessMonth();
                return;
            case "premium_weekly_id":
                logPremiumSuccessWeek();
                return;
            default:
                return;
        }
    }

    public static void logPremiumSuccessYear() {
        AnalyticsLogger.logEvent("Premium_success_year");
    }

    public static void logToolDialogPremiumAd() {
        AnalyticsLogger.logEvent("tool_dialog_premium_ad");
    }

    /**
     * Maps a store SKU to the matching store_* event; unknown SKUs log nothing, and null throws
     * from the switch. The *_package SKUs go to the lowest counts: bucket_package and bomb_package
     * log the _10 events, and wand_package logs store_wand_5.
     */
    public static void logStorePackageBySku(String str) {
        switch (str) {
            case "bucket_30":
                logStoreBucket30();
                return;
            case "bucket_package":
                logStoreBucket10();
                return;
            case "wand_package":
                logStoreWand5();
                return;
            case "bucket_50":
                logStoreBucket50();
                return;
            case "bomb_30":
                logStoreBomb30();
                return;
            case "bomb_50":
                logStoreBomb50();
                return;
            case "bomb_package":
                logStoreBomb10();
                return;
            case "wand_15":
                logStoreWand15();
                return;
            case "wand_30":
                logStoreWand30();
                return;
            default:
                return;
        }
    }

    /**
     * The tool_dialog_premium_click family uses an empty value, "purchase" or "loading_purchase"
     * under one event name.
     */
    public static void logToolDialogPremiumClickEmpty() {
        AnalyticsLogger.logEventWithValue("tool_dialog_premium_click", "");
    }

    public static void logCompleteEnter() {
        AnalyticsLogger.logEvent("complete_enter");
    }

    public static void logToolDialogPremiumClickPurchase() {
        AnalyticsLogger.logEventWithValue("tool_dialog_premium_click", "purchase");
    }

    public static void logDailyCheckin() {
        AnalyticsLogger.logEvent("daily_checkin");
    }

    public static void logToolDialogPremiumClickLoadingPurchase() {
        AnalyticsLogger.logEventWithValue("tool_dialog_premium_click", "loading_purchase");
    }

    public static void logDailyEnter() {
        AnalyticsLogger.logEvent("daily_enter");
    }

    /**
     * tool_dialog_premium_purchase records which tool was bought as its value: bomb here, and wand
     * below.
     */
    public static void logToolDialogPremiumPurchaseBomb() {
        AnalyticsLogger.logEventWithValue("tool_dialog_premium_purchase", "bomb");
    }

    public static void logDailyPicClick(String str) {
        AnalyticsLogger.logEventWithValue("daily_pic_click", str);
    }

    public static void logToolDialogPremiumPurchaseWand() {
        AnalyticsLogger.logEventWithValue("tool_dialog_premium_purchase", "wand");
    }

    public static void logDailyPicComplete(String str) {
        AnalyticsLogger.logEventWithValue("daily_pic_complete", str);
    }

    public static void logToolDialogPremiumShowRegular() {
        AnalyticsLogger.logEventWithValue("tool_dialog_premium_show", "regular");
    }

    public static void logDailyTodayClick() {
        AnalyticsLogger.logEvent("daily_today_click");
    }

    public static void logToolDialogPremiumShowLoading() {
        AnalyticsLogger.logEventWithValue("tool_dialog_premium_show", "loading");
    }

    /**
     * dailygift_dialog_click takes the values collect, collect2 and loading_collect; the separate
     * dailygift_dialog_collect events below carry no value.
     */
    public static void logDailyGiftCollectClick() {
        AnalyticsLogger.logEventWithValue("dailygift_dialog_click", "collect");
    }

    public static void logToolDialogRegularAd() {
        AnalyticsLogger.logEvent("tool_dialog_regular_ad");
    }

    public static void logDailyGiftCollect2Click() {
        AnalyticsLogger.logEventWithValue("dailygift_dialog_click", "collect2");
    }

    /**
     * tool_dialog_regular_click follows the same pattern, with an empty value, "premium" or
     * "loading_premium".
     */
    public static void logToolDialogRegularClickEmpty() {
        AnalyticsLogger.logEventWithValue("tool_dialog_regular_click", "");
    }

    public static void logDailyGiftLoadingCollectClick() {
        AnalyticsLogger.logEventWithValue("dailygift_dialog_click", "loading_collect");
    }

    public static void logToolDialogRegularClickPremium() {
        AnalyticsLogger.logEventWithValue("tool_dialog_regular_click", "premium");
    }

    public static void logDailyGiftCollect() {
        AnalyticsLogger.logEvent("dailygift_dialog_collect");
    }

    public static void logToolDialogRegularClickLoadingPremium() {
        AnalyticsLogger.logEventWithValue("tool_dialog_regular_click", "loading_premium");
    }

    public static void logDailyGiftCollect2() {
        AnalyticsLogger.logEvent("dailygift_dialog_collect2");
    }

    public static void logToolDialogRegularPremium() {
        AnalyticsLogger.logEvent("tool_dialog_regular_premium");
    }

    public static void logDailyGiftShowRegular() {
        AnalyticsLogger.logEventWithValue("dailygift_dialog_show", "regular");
    }

    public static void logToolDialogRegularShowRegular() {
        AnalyticsLogger.logEventWithValue("tool_dialog_regular_show", "regular");
    }

    public static void logDailyGiftShowLoading() {
        AnalyticsLogger.logEventWithValue("dailygift_dialog_show", "loading");
    }

    public static void logToolDialogRegularShowLoading() {
        AnalyticsLogger.logEventWithValue("tool_dialog_regular_show", "loading");
    }

    /**
     * The three diy_leave_show events are plain names with no value.
     */
    public static void logDiyLeaveShow() {
        AnalyticsLogger.logEvent("diy_leave_show");
    }

    /**
     * tool_dialog_show is split by value into regular, loading and premium.
     */
    public static void logToolDialogShowRegular() {
        AnalyticsLogger.logEventWithValue("tool_dialog_show", "regular");
    }

    public static void logDiyLeaveShowContinue() {
        AnalyticsLogger.logEvent("diy_leave_show_continue");
    }

    public static void logToolDialogShowLoading() {
        AnalyticsLogger.logEventWithValue("tool_dialog_show", "loading");
    }

    public static void logDiyLeaveShowLeave() {
        AnalyticsLogger.logEvent("diy_leave_show_leave");
    }

    public static void logToolDialogShowPremium() {
        AnalyticsLogger.logEventWithValue("tool_dialog_show", "premium");
    }

    public static void logFirstTopUpSuccess() {
        AnalyticsLogger.logEvent("firstTopUp_success");
    }

    public static void logGalleryEnter() {
        AnalyticsLogger.logEvent("gallery_enter");
    }

    /**
     * Like logPicClick and the daily helpers, the gallery helpers forward the caller's string as
     * the event value.
     */
    public static void logGalleryPicClick(String str) {
        AnalyticsLogger.logEventWithValue("gallery_pic_click", str);
    }

    public static void logGalleryPicComplete(String str) {
        AnalyticsLogger.logEventWithValue("gallery_pic_complete", str);
    }
}
