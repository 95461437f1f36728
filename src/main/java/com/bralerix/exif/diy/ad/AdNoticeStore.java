/*
 * Keeps the personalized-ad choice in a private preferences file reached through the App context,
 * so it works only after App.onCreate. opNoticeState always returns true.
 */
package com.bralerix.exif.diy.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralerix.exif.diy.App;

/**
 * 个性化广告的选择，保存在 SharedPreferences 中
 */
public class AdNoticeStore {

    private static final String PREFS = "ad_notice";
    private static final String KEY_PERSONALIZED = "personalized";

    /** 是否展示个性化广告的说明和开关 */
    public static boolean opNoticeState() {
        return true;
    }

    public static boolean isPersonalizedOn() {
        // With nothing stored yet, the choice counts as on.
        return prefs().getBoolean(KEY_PERSONALIZED, true);
    }

    public static void setPersonalized(boolean on) {
        // apply() updates the in-memory copy at once and writes to disk in the background.
        prefs().edit().putBoolean(KEY_PERSONALIZED, on).apply();
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
