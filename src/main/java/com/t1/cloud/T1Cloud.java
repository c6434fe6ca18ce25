/*
 * Holds the app key and token as process-wide static fields, replacing both only when initialize
 * receives two non-empty values.
 */
package com.t1.cloud;

import android.content.Context;
import android.text.TextUtils;

public class T1Cloud {

    public static String APP_KEY = "";
    public static String APP_TOKEN = "";

    public static void initialize(Context context, String key, String token) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(token))
            return;

        APP_KEY = key;
        APP_TOKEN = token;
    }
}
