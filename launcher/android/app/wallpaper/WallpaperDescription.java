package android.app.wallpaper;

/**
 * Part of the device under Robolectric: Robolectric 4.18.1's WallpaperManager shadow names this
 * Android 16 class in its method signatures, and the SDK 35 runtime lacks it, so WallpaperManager
 * can't load without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
