package com.solrinix.app.utils;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

public class ZCUtils {
    /** Clicks closer together than this are taken as one. */
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * True when this click comes less than MIN_CLICK_DELAY_TIME after the last one accepted;
     * otherwise the click is accepted and its time remembered.
     */
    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void showMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
