package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.util.Logger;

/**
 * Opens the app's page in the store, in the store app when there is one, else in the browser.
 */
public class RateHelper {
    private static volatile RateHelper instance;

    private RateHelper() {
    }

    public static synchronized RateHelper getInstance() {
        if (instance == null) {
            synchronized (RateHelper.class) {
                if (instance == null) {
                    instance = new RateHelper();
                }
            }
        }
        return instance;
    }

    public void openStorePage(Activity activity) {
        if (activity == null) {
            return;
        }
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException noStore) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException noBrowser) {
                Logger.getInstance().log("openStorePage " + noBrowser.getMessage());
            }
        }
    }
}
