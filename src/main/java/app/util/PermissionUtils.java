/*
 * Checks runtime permissions: isMissingPermissions returns true as soon as one listed permission
 * is not granted, and false when all are granted, the list is empty, the context is null or the
 * API level is below 23.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    private static volatile PermissionUtils instance;

    private PermissionUtils() {
    }

    public static synchronized PermissionUtils getInstance() {
        if (instance == null) {
            synchronized (PermissionUtils.class) {
                if (instance == null) {
                    instance = new PermissionUtils();
                }
            }
        }

        return instance;
    }

    //Kiểm tra xem các quyền đã được cấp chưa?
    //Nếu true là chưa, ngược lại là đã được cấp quyền
    public boolean isMissingPermissions(Context context, String... permissions) {
        boolean result = false;
        try {
            // Below Android M, permissions are granted at install time, so no check runs and false
            // is returned.
            if (context != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String permission : permissions) {
                    result = ContextCompat.checkSelfPermission(context, permission)
                            != PackageManager.PERMISSION_GRANTED;

                    if (result) {
                        return result;
                    }
                }
            }
        } catch (Exception ex) {
            // An exception leaves result false, so a failed check reads as granted.
            Logger.getInstance().log("isMissingPermissions " + ex.getMessage());
        }

        return result;
    }
}
