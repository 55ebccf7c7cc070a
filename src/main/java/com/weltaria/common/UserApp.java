/*
 * Publishes the Application in a static field during onCreate, so curApp gives null before that;
 * LogD just forwards to Log.d.
 */
package com.weltaria.common;

import android.app.Application;
import android.util.Log;

public class UserApp extends Application {

    private static UserApp instance;

    public static UserApp curApp() {
        return instance;
    }

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
