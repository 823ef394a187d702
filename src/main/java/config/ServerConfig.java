package config;

import android.content.Context;

/**
 * Where the app's store page is opened: the store app when it is installed, else the store's web
 * page. The package name is appended to {@link #getUrlPrefix()}.
 */
public class ServerConfig {
    private static final String STORE_PACKAGE = "com.android.vending";
    private static final String STORE_APP_PREFIX = "market://details?id=";
    private static final String STORE_WEB_PREFIX = "https://play.google.com/store/apps/details?id=";
    private static volatile ServerConfig instance;

    private final Context context;
    /**
     * Starts as the web prefix, so getUrlPrefix() returns a working link even before init() runs.
     */
    private String urlPrefix = STORE_WEB_PREFIX;

    private ServerConfig(Context context) {
        // The application context is kept so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; the context passed by later calls is ignored.
     */
    public static synchronized ServerConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (ServerConfig.class) {
                if (instance == null) {
                    instance = new ServerConfig(context);
                }
            }
        }
        return instance;
    }

    /** Checks whether the store app is installed and picks the prefix to match. */
    public void init() {
        // getLaunchIntentForPackage returns null when the store has no launchable activity, and
        // the web prefix is then chosen.
        boolean storeInstalled = context.getPackageManager().getLaunchIntentForPackage(STORE_PACKAGE) != null;
        urlPrefix = storeInstalled ? STORE_APP_PREFIX : STORE_WEB_PREFIX;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }
}
