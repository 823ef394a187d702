/*
 * Gives the screens one set of shared tools: they call its public methods to show overlays and
 * messages, ask for choices in dialogs, and act on images by url. Image work follows one path:
 * Glide loads the bitmap or file on the main thread, the blocking step runs on the background
 * executor, and the outcome is posted back to the main executor, which hides the loading view and
 * shows a snackbar. State shared across calls is topInset, written by the insets listener, and
 * pendingSaveUrl, carried from saveImage to the permission result. The download receiver lives
 * from onCreate to onDestroy.
 */
package com.prisanex.hd.hinhnen.activities;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.prisanex.hd.hinhnen.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ads.AdService;
import app.constant.BookmarkKey;
import app.entity.HistoryEntry;
import app.ui.binding.DownloadProgressBinding;
import app.util.AppConfig;
import app.util.EntityMapper;
import app.util.ErrorMessages;
import app.util.ImageSaver;
import app.util.Logger;
import app.util.MimeUtils;
import app.util.PermissionUtils;
import app.util.ShareHelper;
import app.util.StringUtils;
import app.viewmodel.BookmarkViewModel;
import app.viewmodel.HistoryViewModel;
import auth.SignInService;
import callback.BooleanResultCallback;
import callback.ResultCallback;
import constants.WallpaperTarget;
import enums.DialogButton;
import executor.ExecutorProvider;

/**
 * The one activity: hosts the navigation graph and does the work the screens hand to it (loading
 * overlays, messages, dialogs, wallpaper, saving, sharing, favourites and history).
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The IntentFilter matches actions exactly, so these strings must equal the ones the sender
     * uses, or the overlay and callback are never updated.
     */
    private static final String ACTION_DOWNLOAD_STARTED = "com.prisanex.hd.hinhnencl1";
    private static final String ACTION_DOWNLOAD_FAILED = "com.prisanex.hd.hinhnencl2";
    private static final String ACTION_DOWNLOAD_SAVED = "com.prisanex.hd.hinhnenImage_DM_PublicDir_Utils";
    /**
     * Read only from the failed broadcast; when the extra is absent getStringExtra gives null, and
     * that null goes to the callback as is.
     */
    private static final String EXTRA_DOWNLOAD_ERROR = "dm_2";

    /**
     * One provider serves both thread hops: the background executor for blocking work and the main
     * executor to return to the views.
     */
    private final ExecutorProvider executors = new ExecutorProvider();

    /**
     * Both views are looked up in onCreate; showLoading and setDownloadVisible check them for
     * null, so calls made before that do nothing.
     */
    private View loadingView;
    private DownloadProgressBinding downloadBinding;
    /**
     * Top inset of the system bars as last applied to the window; -1 until the first pass.
     */
    private int topInset = -1;
    /**
     * The image waiting for the storage permission (Android 9 and older).
     */
    private String pendingSaveUrl;

    /**
     * Registered in a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires; the answer goes to onStoragePermissionResult.
     */
    private final ActivityResultLauncher<String> storagePermission = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), this::onStoragePermissionResult);

    /**
     * ImageSaver reports by broadcasts: started, saved, or failed with the error in "dm_2". The
     * overlay follows them and the download's callback (kept by AppConfig) gets the result.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        @SuppressWarnings("unchecked")
        public void onReceive(Context context, Intent intent) {
            // Only "started" shows the overlay and returns; any other action hides it first, so
            // the overlay is cleared even when no callback is waiting.
            String action = intent.getAction();
            if (ACTION_DOWNLOAD_STARTED.equals(action)) {
                setDownloadVisible(true);
                return;
            }
            setDownloadVisible(false);
            // The callback is read from AppConfig when the broadcast arrives, not when the
            // download began; if it is null the broadcast only hides the overlay.
            common.ResultCallback<String> callback = AppConfig.getInstance().getResultCallback();
            if (callback == null) return;
            // A save reports the app's own success text, nothing from the intent; a failure
            // forwards the error extra, which may be null.
            if (ACTION_DOWNLOAD_SAVED.equals(action)) {
                callback.onResult(getString(R.string.str_download_success));
            } else if (ACTION_DOWNLOAD_FAILED.equals(action)) {
                callback.onError(intent.getStringExtra(EXTRA_DOWNLOAD_ERROR));
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is drawn behind the status bar; the screens pad their headers by its height.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_main);
        View root = findViewById(R.id.flMainContainer);
        // Stores the top inset for getTopInset but pads only left, right and bottom, so the
        // screens handle the top themselves. Example: bars of top 63 and bottom 126 give topInset
        // 63 and padding (0, 0, 0, 126). The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            topInset = bars.top;
            view.setPadding(bars.left, 0, bars.right, bars.bottom);
            return insets;
        });
        loadingView = findViewById(R.id.pbLoading);
        downloadBinding = DownloadProgressBinding.bind(findViewById(R.id.layoutDownloadProgress));

        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DOWNLOAD_STARTED);
        filter.addAction(ACTION_DOWNLOAD_FAILED);
        filter.addAction(ACTION_DOWNLOAD_SAVED);
        ContextCompat.registerReceiver(this, downloadReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    // --- Insets and overlays ---

    public int getStatusBarHeight() {
        // Looks up the platform dimension by name; getIdentifier returns 0 when it is not found,
        // and the height is then 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The top inset the window was given, or the status bar height before the first insets pass.
     */
    public int getTopInset() {
        // Example: before any insets pass topInset is -1, so the resource height is returned;
        // after a pass with a top of 0, 0 is returned, not the resource height.
        return topInset >= 0 ? topInset : getStatusBarHeight();
    }

    public void showLoading(boolean visible) {
        if (loadingView != null) loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Same as showLoading; both names control the one loading view.
     */
    public void setProgressVisible(boolean visible) {
        showLoading(visible);
    }

    private void setDownloadVisible(boolean visible) {
        if (downloadBinding == null) return;
        // The status text is reset on every call, showing or hiding; only the container's
        // visibility changes with the flag.
        downloadBinding.tvStatusDownload.setText(R.string.str_downloading);
        downloadBinding.constraintLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setActionBarTitle(String title) {
        // Falls back to the window title when the theme provides no support action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        } else {
            setTitle(title);
        }
    }

    // --- Messages and errors ---

    public void showToast(String message) {
        // Null or blank text and a finishing activity are ignored, so callers can pass a raw error
        // message without checking it first.
        if (!StringUtils.getInstance().isNotBlank(message) || isFinishing()) return;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String message) {
        if (!StringUtils.getInstance().isNotBlank(message) || isFinishing()) return;
        // The snackbar is anchored to the main container, the same view that receives the insets
        // padding.
        Snackbar.make(findViewById(R.id.flMainContainer), message, Snackbar.LENGTH_LONG).show();
    }

    public void showThrowable(Throwable throwable) {
        if (throwable == null) return;
        // Every non-null throwable is recorded in Crashlytics before anything is shown; a blank
        // message falls back to the "open the app again" text.
        FirebaseCrashlytics.getInstance().recordException(throwable);
        showMessage(StringUtils.getInstance().isNotBlank(throwable.getMessage())
                ? throwable.getMessage() : getString(R.string.str_please_open_app_again));
    }

    public void showException(Exception exception) {
        showThrowable(exception);
    }

    /**
     * A task that failed reports its exception; a successful one has nothing to report.
     */
    public void handleTask(Task<Boolean> task) {
        // Null and successful tasks return at once; a failed task whose exception is null, such as
        // a cancelled one, shows nothing.
        if (task == null || task.isSuccessful()) return;
        if (task.getException() != null) showException(task.getException());
    }

    public void trackScreen(String screenName) {
        // Only writes a log line prefixed with "Screen: ".
        Logger.getInstance().log("Screen: " + screenName);
    }

    // --- Outside services (stand-ins) ---

    public void requestAd(ResultCallback<Boolean> callback) {
        // Hands the activity and the caller's callback straight to the service singleton; no state
        // is kept here.
        AdService.getInstance().show(this, callback);
    }

    public void requireLogin(BooleanResultCallback<Boolean> callback) {
        SignInService.getInstance().requireSignIn(this, callback);
    }

    // --- Dialogs ---

    /**
     * The action the dialog offers is its negative button; "later" is the positive one and
     * dismissing it answers onError.
     */
    private void showChoiceDialog(int title, int message, int action,
                                  common.ResultCallback<DialogButton> callback) {
        // With a finishing activity or a null callback no dialog appears, and the caller then gets
        // no answer at all.
        if (isFinishing() || callback == null) return;
        // Example: in the rating dialog, "rate us" answers KEY_NEGATIVE_BUTTON and "later" answers
        // KEY_POSITIVE_BUTTON; back or a tap outside gives onError("cancelled"). A button tap
        // dismisses without cancelling, so each dialog answers once.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(action, (dialog, which) -> callback.onResult(DialogButton.KEY_NEGATIVE_BUTTON))
                .setPositiveButton(R.string.str_later, (dialog, which) -> callback.onResult(DialogButton.KEY_POSITIVE_BUTTON))
                .setOnCancelListener(dialog -> callback.onError("cancelled"))
                .show();
    }

    /**
     * The action button offers rating; see showChoiceDialog for which key each button returns.
     */
    public void showRatingDialog(common.ResultCallback<DialogButton> callback) {
        showChoiceDialog(R.string.str_rate_title, R.string.str_rate_message, R.string.str_rate_us, callback);
    }

    /**
     * The action button offers writing an email; the answers are the same as for the rating
     * dialog.
     */
    public void showFeedbackDialog(common.ResultCallback<DialogButton> callback) {
        showChoiceDialog(R.string.str_feedback_title, R.string.str_feedback_message,
                R.string.str_write_email, callback);
    }

    /**
     * Asks which screen gets the wallpaper; closing the dialog answers a null target.
     */
    public void requestWallpaperTarget(ResultCallback<WallpaperTarget> callback) {
        // A null callback or a finishing activity means no dialog and no answer.
        if (isFinishing() || callback == null) return;
        // targets and labels are parallel arrays: setItems reports the tapped row index, so row 1
        // maps to KEY_LOCK_SCREEN. Their order must stay aligned.
        WallpaperTarget[] targets = {WallpaperTarget.KEY_HOME_SCREEN, WallpaperTarget.KEY_LOCK_SCREEN,
                WallpaperTarget.KEY_HOME_AND_LOCK_SCREEN};
        String[] labels = {getString(R.string.str_home_screen), getString(R.string.str_lock_screen),
                getString(R.string.str_home_and_lock_screen)};
        // The cancel button and dismissal both answer onSuccess(null), never onFailure, so callers
        // must read null as "no choice".
        new AlertDialog.Builder(this)
                .setTitle(R.string.str_set_wallpaper_to)
                .setItems(labels, (dialog, which) -> callback.onSuccess(targets[which]))
                .setNegativeButton(R.string.str_cancel, (dialog, which) -> callback.onSuccess(null))
                .setOnCancelListener(dialog -> callback.onSuccess(null))
                .show();
    }

    // --- Images ---

    /**
     * Downloads the image and sets it as the wallpaper of the target screen(s).
     */
    public void applyWallpaper(String url, WallpaperTarget target) {
        // The guards run before the loading view is shown, so a rejected call leaves no overlay
        // visible.
        if (!StringUtils.getInstance().isNotBlank(url) || target == null || isFinishing()) return;
        showLoading(true);
        // Glide is tied to the activity's lifecycle and delivers the bitmap on the main thread;
        // setBitmap can block, so it runs on the background executor, and setWallpaper hides the
        // loading view when done.
        Glide.with(this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                executors.getBackgroundExecutor().execute(() -> setWallpaper(bitmap, target));
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                showLoading(false);
                showMessage(getString(R.string.str_data_empty));
            }

            // Left empty; this target holds no view that would need clearing.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void setWallpaper(Bitmap bitmap, WallpaperTarget target) {
        String message;
        try {
            WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
            // From API 24 the four-argument setBitmap takes the screen flags from
            // target.getValue(); a null crop rect means the whole bitmap and true allows a backup.
            // Older versions have one wallpaper, so the chosen target has no effect there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                manager.setBitmap(bitmap, null, true, target.getValue());
            } else {
                manager.setBitmap(bitmap);
            }
            message = getString(R.string.str_wallpaper_applied);
        } catch (IOException | RuntimeException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            message = StringUtils.getInstance().isNotBlank(e.getMessage())
                    ? e.getMessage() : getString(R.string.str_please_open_app_again);
        }
        // The lambda needs an effectively final value, and message is assigned in two branches.
        String result = message;
        executors.getMainExecutor().execute(() -> {
            showLoading(false);
            showMessage(result);
        });
    }

    /**
     * Saves the image to the gallery; Android 9 and older first need the storage permission.
     */
    public void saveImage(String url) {
        // A blank url is dropped without a message.
        if (!StringUtils.getInstance().isNotBlank(url)) return;
        // Below API 29 saving needs WRITE_EXTERNAL_STORAGE; the url waits in pendingSaveUrl and
        // the permission answer resumes the save. Only one url is held, so a second call before
        // the answer replaces the first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && PermissionUtils.getInstance().isMissingPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            pendingSaveUrl = url;
            storagePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        // Results arrive as snackbars; a blank error falls back to the download-failed text.
        ImageSaver.getInstance().download(this, url, new common.ResultCallback<String>() {
            @Override
            public void onResult(String message) {
                showMessage(message);
            }

            @Override
            public void onError(String error) {
                showMessage(StringUtils.getInstance().isNotBlank(error)
                        ? error : getString(R.string.str_download_failed));
            }
        });
    }

    private void onStoragePermissionResult(Boolean granted) {
        // The pending url is cleared before acting so it is used once. If the activity was
        // recreated while the prompt was open, the field is null and saveImage returns at its
        // blank check.
        String url = pendingSaveUrl;
        pendingSaveUrl = null;
        // granted is a boxed Boolean, so it is checked for null before unboxing.
        if (granted != null && granted) {
            saveImage(url);
        } else {
            showMessage(getString(R.string.str_permission_denied));
        }
    }

    /**
     * Deletes the copies of the image that were saved to the gallery (same file name).
     */
    public void deleteImage(String url) {
        if (!StringUtils.getInstance().isNotBlank(url)) return;
        // The file name derived from the url is matched against both DISPLAY_NAME and TITLE, so
        // several rows can match, and each one is deleted.
        String fileName = MimeUtils.getInstance().getFileNameFromUrl(url);
        // The application context, not the activity, is captured for use on the background thread.
        Context context = getApplicationContext();
        executors.getBackgroundExecutor().execute(() -> {
            String message;
            int deleted = 0;
            Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // try-with-resources closes the cursor; query can return null, which the loop
            // condition handles.
            try (Cursor cursor = context.getContentResolver().query(collection,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DISPLAY_NAME + " = ? OR " + MediaStore.Images.Media.TITLE + " = ?",
                    new String[]{fileName, fileName}, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    // delete returns the number of rows removed; the sum picks the message.
                    // Example: two matching rows deleted give 2 and the "image deleted" text, none
                    // gives the empty-data text.
                    deleted += context.getContentResolver().delete(
                            ContentUris.withAppendedId(collection, id), null, null);
                }
                message = getString(deleted > 0 ? R.string.str_image_deleted : R.string.str_data_empty);
            } catch (SecurityException e) {
                message = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && e instanceof android.app.RecoverableSecurityException
                        ? ErrorMessages.getMessage((android.app.RecoverableSecurityException) e) : e.getMessage();
            }
            String result = message;
            executors.getMainExecutor().execute(() -> showMessage(result));
        });
    }

    /**
     * Downloads the image into the cache and offers it to the apps that take images.
     */
    public void shareImage(String url) {
        // Same guards as applyWallpaper, checked before the loading view appears.
        if (!StringUtils.getInstance().isNotBlank(url) || isFinishing()) return;
        showLoading(true);
        Glide.with(this).asFile().load(url).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                // The copy goes to cache/shared under the url's file name; FileOutputStream
                // overwrites a file of that name from an earlier share.
                File shared = new File(new File(getCacheDir(), "shared"),
                        MimeUtils.getInstance().getFileNameFromUrl(url));
                executors.getBackgroundExecutor().execute(() -> {
                    boolean copied = copy(file, shared);
                    // Back on the main thread the loading view is hidden in both outcomes; the
                    // share sheet opens only if the copy succeeded and the activity is not
                    // finishing.
                    executors.getMainExecutor().execute(() -> {
                        showLoading(false);
                        if (copied && !isFinishing()) {
                            ShareHelper.getInstance().shareFile(MainActivity.this, shared, getString(R.string.str_share));
                        } else {
                            showMessage(getString(R.string.str_please_open_app_again));
                        }
                    });
                });
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                showLoading(false);
                showMessage(getString(R.string.str_data_empty));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * The parent folder is created first; if mkdirs fails, false is returned and no file is
     * opened.
     */
    private static boolean copy(File from, File to) {
        File dir = to.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) return false;
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            // Copies in 8 KiB chunks; read returns -1 at end of file and may fill less than the
            // buffer, so only the bytes read are written.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Both streams are closed by try-with-resources whether the copy ends normally or with
            // an IOException.
            return true;
        } catch (IOException e) {
            Logger.getInstance().log("copy " + e.getMessage());
            return false;
        }
    }

    // --- Favourites and history ---

    /**
     * Records the image the detail pager opened on in the history.
     */
    public void addHistory(HistoryEntry entry) {
        if (entry == null) return;
        // ViewModelProvider(this) returns the activity-scoped instance, so repeated calls reach
        // the same HistoryViewModel.
        new ViewModelProvider(this).get(HistoryViewModel.class).addHistory(entry);
    }

    /**
     * Bookmarks a copy, so the entry the pager holds keeps its own type.
     */
    public void addFavorite(HistoryEntry entry) {
        if (entry == null) return;
        // The same activity-scoped BookmarkViewModel serves both adding and removing.
        new ViewModelProvider(this).get(BookmarkViewModel.class)
                .saveBookmark(EntityMapper.getInstance().applySettingOption(entry, BookmarkKey.KEY_BOOKMARK));
    }

    public void removeFavorite(String id) {
        // Null or blank ids stop here and never reach the view model.
        if (!StringUtils.getInstance().isNotBlank(id)) return;
        new ViewModelProvider(this).get(BookmarkViewModel.class).removeBookmark(id);
    }
}
