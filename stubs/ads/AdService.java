// Stand-in for the interstitial ad service, which is an outside service and is not rebuilt here:
// no ad ever loads, so every request reports a failure at once and the action behind the ad runs.
package ads;

import android.app.Activity;

import callback.ResultCallback;

public class AdService {
    private static volatile AdService instance;

    private AdService() {
    }

    public static synchronized AdService getInstance() {
        if (instance == null) {
            synchronized (AdService.class) {
                if (instance == null) {
                    instance = new AdService();
                }
            }
        }
        return instance;
    }

    /**
     * Reports through onFailure that no ad was shown.
     */
    public void show(Activity activity, ResultCallback<Boolean> callback) {
        if (callback != null) {
            callback.onFailure("No ad loaded");
        }
    }
}
