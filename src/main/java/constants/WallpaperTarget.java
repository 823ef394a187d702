package constants;

import android.app.WallpaperManager;

/**
 * Where a wallpaper is applied; the value is the WallpaperManager flag set.
 */
public enum WallpaperTarget {
    KEY_HOME_SCREEN(WallpaperManager.FLAG_SYSTEM),
    KEY_LOCK_SCREEN(WallpaperManager.FLAG_LOCK),
    /**
     * Both flags are combined, so a single call sets the home and the lock screen together.
     */
    KEY_HOME_AND_LOCK_SCREEN(WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);

    private final int value;

    WallpaperTarget(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
