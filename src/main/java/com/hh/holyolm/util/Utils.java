package com.hh.holyolm.util;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    /**
     * The task packages folder under the app's external files folder, made on first use.
     */
    public static File initTaskDir(Context context) {
        return initDir(new File(context.getExternalFilesDir("packages"), "tasks"));
    }

    /**
     * The card libraries folder under the app's external files folder, made on first use.
     */
    public static File initLibsDir(Context context) {
        return initDir(new File(context.getExternalFilesDir("packages"), "libs"));
    }

    private static File initDir(File dir) {
        if (!dir.exists()) {
            // mkdirs also makes any missing parent, such as packages itself.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The current date and time, for example "2024-05-01 08:30:00".
     */
    public static String GenTimeStr() {
        // A new formatter is made on each call because SimpleDateFormat is not safe to share
        // between threads. The default locale also decides the digits.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
