package com.solrinix.app.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from code that holds no Context. BaseActivity hands it the application context.
 */
public class ToastUtil {
    private static Context context;

    public static void init(Context context) {
        ToastUtil.context = context.getApplicationContext();
    }

    public static void showShortToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
