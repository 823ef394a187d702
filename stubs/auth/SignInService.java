// Stand-in for the outside sign-in service, which is not rebuilt here: the user always counts as
// signed in, so the actions that need a sign-in run.
package auth;

import android.app.Activity;

import callback.BooleanResultCallback;

public class SignInService {
    private static volatile SignInService instance;

    private SignInService() {
    }

    public static synchronized SignInService getInstance() {
        if (instance == null) {
            synchronized (SignInService.class) {
                if (instance == null) {
                    instance = new SignInService();
                }
            }
        }
        return instance;
    }

    /**
     * Answers true: signed in.
     */
    public void requireSignIn(Activity activity, BooleanResultCallback<Boolean> callback) {
        if (callback != null) {
            callback.onSuccess(true);
        }
    }
}
