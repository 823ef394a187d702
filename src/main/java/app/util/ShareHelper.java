package app.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

public class ShareHelper {

    private static volatile ShareHelper instance;

    private ShareHelper() {
    }

    public static synchronized ShareHelper getInstance() {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper();
                }
            }
        }

        return instance;
    }

    public void openEmailClient(Activity activity, String title, String receiveEmail, String subjectEmail,
                                String messageEmail) {
        if (activity == null) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // Blank fields become empty strings, so the intent never carries null extras; a blank
            // title falls back to a fixed chooser label.
            intent.setData(Uri.fromParts("mailto", StringUtils.getInstance().nonBlankOrEmpty(receiveEmail), null));
            intent.putExtra(Intent.EXTRA_SUBJECT, StringUtils.getInstance().nonBlankOrEmpty(subjectEmail));
            intent.putExtra(Intent.EXTRA_TEXT, StringUtils.getInstance().nonBlankOrEmpty(messageEmail));
            activity.startActivity(Intent.createChooser(intent, !StringUtils.getInstance().isNotBlank(title) ? "Choose an Email client" : title));
        } catch (Exception exception) {
            // Any exception from building or starting the intent is only logged, so the caller
            // gets no signal.
            Logger.getInstance().log("openEmailClient " + exception.getMessage());
        }
    }

    //Chia sẻ file.
    public void shareFromUri(Activity activity, Uri uri, String title) {
        if (activity == null || uri == null
                || uri.getPath() == null || !StringUtils.getInstance().isNotBlank(uri.getPath())) {
            return;
        }
        // Only the path part of the URI is kept; the scheme and authority are discarded.
        shareFile(activity, new File(uri.getPath()), title);
    }

    //Chia sẻ file.
    public void shareFile(Activity activity, File file, String title) {
        // A file outside the paths the provider is configured for makes getUriForFile throw
        // IllegalArgumentException, which is not caught here.
        if (activity == null || file == null) {
            return;
        }
        // Get access to the URI for the file
        Uri bmpUri = FileProvider.getUriForFile(activity,
                "com.prisanex.hd.hinhnen.provider", file);
        // Construct a ShareIntent with link to image
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent shareActivity = Intent.createChooser(shareIntent, title);
        // MATCH_DEFAULT_ONLY lists the activities that can take the plain share intent.
        List<ResolveInfo> resInfoList = activity.getPackageManager()
                .queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);

        // Besides the read flag on the share intent, read and write access is granted explicitly
        // to every app that can take the share.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            activity.grantUriPermission(packageName, bmpUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // Unlike openEmailClient, this start is not wrapped in a try, so an exception from it
        // reaches the caller.
        activity.startActivity(shareActivity);
    }
}
