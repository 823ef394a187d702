package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.util.Logger;
import app.util.StringUtils;

/**
 * Opens the app's page in the store, in the store app when there is one, else in the browser
 * (the address is StringUtils.getPackageUrl).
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
        // Nothing to start from without an activity, so the call is ignored.
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(StringUtils.getInstance().getPackageUrl(activity))));
        } catch (ActivityNotFoundException e) {
            Logger.getInstance().log("openStorePage " + e.getMessage());
        }
    }
}
