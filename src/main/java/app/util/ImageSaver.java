/*
 * Downloads an image by URL and writes it into shared media storage, reporting the outcome through
 * broadcast intents. download derives the file name from the URL. startDownload stores the
 * caller's callback in AppConfig, sends a start broadcast and enqueues a DownloadRequest whose
 * success handler passes the bytes to saveImage and whose failure handler passes the error to
 * sendError. saveImage uses MediaStore on Android 10 (Q) and later and a direct file write under
 * DCIM/Camera on older releases. Reported failures share one error action with the message in the
 * "dm_2" extra, and a successful save sends one completion action.
 */
package app.util;

import download.DownloadManager;
import download.DownloadRequest;

import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import common.ResultCallback;
import com.android.volley.VolleyError;

public class ImageSaver {
    private static volatile ImageSaver instance;

    private ImageSaver() {
    }

    /**
     * Returns without broadcasting or enqueueing when context is null or url is blank, so no
     * listener hears about the request.
     */
    private void startDownload(Context context, String url, String fileName, ResultCallback resultCallback) {
        if (context == null || !StringUtils.getInstance().isNotBlank(url)) {
            return;
        }
        context.sendBroadcast(new Intent("com.prisanex.hd.hinhnencl1"));
        AppConfig.getInstance().setResultCallback(resultCallback);
        DownloadRequest request = new DownloadRequest(url,
                bytes -> saveImage(context, fileName, bytes),
                error -> sendError(context, error));
        // The download manager gets the application context, while the lambdas above keep the
        // caller's context for the later saves and broadcasts.
        DownloadManager.getInstance(context.getApplicationContext()).enqueue(request);
    }

    public static synchronized ImageSaver getInstance() {
        if (instance == null) {
            synchronized (ImageSaver.class) {
                if (instance == null) {
                    instance = new ImageSaver();
                }
            }
        }
        return instance;
    }

    private void saveImage(Context context, String fileName, byte[] imageBytes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveToMediaStore(context, imageBytes, fileName);
        } else {
            saveToLegacyDir(context, imageBytes, fileName);
        }
    }

    /**
     * Relays a network failure as the error broadcast, with the Volley error's message in the
     * extra.
     */
    private static void sendError(Context context, VolleyError error) {
        Intent intent = new Intent("com.prisanex.hd.hinhnencl2");
        intent.putExtra("dm_2", error.getMessage());
        context.sendBroadcast(intent);
    }

    private void saveToLegacyDir(Context context, byte[] imageBytes, String fileName) {
        if (context == null) {
            return;
        }

        // Builds DCIM/Camera under the root from getExternalStorageDirectory; mkdirs results are
        // only logged, so a failed create shows up later as the IOException from FileOutputStream.
        File sdDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        if (!sdDir.exists()) {
            boolean result = sdDir.mkdirs();
            Logger.getInstance().log("createFolder mkdirsDCIM:" + result);
        }
        File mediaDir = new File(sdDir, "Camera");
        if (!mediaDir.exists()) {
            boolean result = mediaDir.mkdirs();
            Logger.getInstance().log("createFolder mediaDirCamera:" + result);
        }
        File mediaFile = new File(mediaDir, fileName);

        // An existing file with the same name is overwritten, because FileOutputStream truncates
        // it.
        try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
            fos.write(imageBytes);
            // The written file itself is scanned into MediaStore, so the gallery shows it once.
            MediaScannerConnection.scanFile(context, new String[]{mediaFile.getAbsolutePath()}, null, null);

            // Sent only after the bytes are written and the scan is requested; the scan itself
            // finishes asynchronously.
            context.sendBroadcast(new Intent("com.prisanex.hd.hinhnenImage_DM_PublicDir_Utils"));
        } catch (IOException e) {
            Intent intent = new Intent("com.prisanex.hd.hinhnencl2");
            intent.putExtra("dm_2", e.getMessage());
            context.sendBroadcast(intent);
        }
    }

    private void saveToMediaStore(Context context, byte[] imageBytes, String fileName) {
        if (context == null) {
            return;
        }
        ContentResolver cr = context.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        cv.put(MediaStore.Images.Media.MIME_TYPE, MimeUtils.getInstance().getMimeType(fileName));
        cv.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // IS_PENDING=1 keeps the new row hidden from other apps until the bytes are written; the
        // update after the write clears it.
        cv.put(MediaStore.Images.Media.IS_PENDING, 1);

        // Targets the primary external volume; a null collection URI is reported as "Empty media"
        // and nothing is written.
        Uri collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        if (collection == null) {
            Intent intent = new Intent("com.prisanex.hd.hinhnencl2");
            intent.putExtra("dm_2", "Empty media");
            context.sendBroadcast(intent);
            return;
        }
        try {
            // Remove existing images with the same name before inserting
            try (Cursor cursor = context.getContentResolver().query(collection,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DISPLAY_NAME + " = ?",
                    new String[]{fileName}, null)) {

                if (cursor == null) {
                    Intent intent = new Intent("com.prisanex.hd.hinhnencl2");
                    intent.putExtra("dm_2", "Empty media");
                    context.sendBroadcast(intent);
                    return;
                }
                // Each matching row is deleted by id; deleting a row that another app owns throws
                // SecurityException, which is caught below and ends the save.
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

                    int delete = cr.delete(
                            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id),
                            MediaStore.Images.Media._ID + " = ?",
                            new String[]{id + ""});

                    Logger.getInstance().log("delete:" + delete);
                }
            }
        } catch (SecurityException securityException) {
            // A recoverable one carries the message the system wrote for the user.
            Intent intent = new Intent("com.prisanex.hd.hinhnencl2");
            intent.putExtra("dm_2", securityException instanceof RecoverableSecurityException
                    ? ErrorMessages.getMessage((RecoverableSecurityException) securityException)
                    : securityException.getMessage());
            context.sendBroadcast(intent);
            return;
        }
        // insert returns null when the provider refuses the row, and that case is reported as
        // "Empty media".
        Uri imageUri = cr.insert(collection, cv);
        if (imageUri == null) {
            Intent intent = new Intent("com.prisanex.hd.hinhnencl2");
            intent.putExtra("dm_2", "Empty media");
            context.sendBroadcast(intent);
            return;
        }
        try (OutputStream fos = cr.openOutputStream(imageUri)) {
            if (fos != null) {
                fos.write(imageBytes);
            }

            // cv is reused, so this update also rewrites the name, MIME type and relative path
            // with the same values.
            cv.put(MediaStore.Images.Media.IS_PENDING, 0);
            cr.update(imageUri, cv, null, null);

            context.sendBroadcast(new Intent("com.prisanex.hd.hinhnenImage_DM_PublicDir_Utils"));
        } catch (IOException e) {
            // The pending row is dropped with the failed write.
            cr.delete(imageUri, null, null);
            Intent intent = new Intent("com.prisanex.hd.hinhnencl2");
            intent.putExtra("dm_2", e.getMessage());
            context.sendBroadcast(intent);
        }
    }

    /**
     * A URL that ends in its host or fails to parse yields an empty file name, which is still
     * passed on to startDownload.
     */
    public void download(Context context, String url, ResultCallback resultCallback) {
        String fileName = MimeUtils.getInstance().getFileNameFromUrl(url);
        startDownload(context, url, fileName, resultCallback);
    }
}
