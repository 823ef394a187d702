/*
 * Process-wide logging entry point: log discards every message, while reportError sends non-blank
 * messages to Firebase Crashlytics as recorded non-fatal exceptions.
 */
package app.util;

import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Logger {
    private static volatile Logger instance;

    private Logger() {
    }

    public static synchronized Logger getInstance() {
        if (instance == null) {
            synchronized (Logger.class) {
                if (instance == null) {
                    instance = new Logger();
                }
            }
        }
        return instance;
    }

    public void log(String message) {
    }

    public void reportError(String message) {
        if (StringUtils.getInstance().isNotBlank(message)) {
            // The suffix tags each report with the device model; blank messages are never
            // recorded.
            message = message + "--BuildConfig.DEBUG:false--" + Build.MODEL;
            FirebaseCrashlytics.getInstance().recordException(new Exception(message));
        }
    }
}
