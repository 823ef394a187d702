/*
 * Derives file names, extensions and MIME types from paths and URLs; ImageSaver uses
 * getFileNameFromUrl to name downloads and getMimeType to set the stored image's type.
 */
package app.util;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.net.MalformedURLException;
import java.net.URL;

public class MimeUtils {
    private static volatile MimeUtils instance;

    private MimeUtils() {
    }

    public static synchronized MimeUtils getInstance() {
        if (instance == null) {
            synchronized (MimeUtils.class) {
                if (instance == null) {
                    instance = new MimeUtils();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the text after the last dot, or an empty string when context is null, the path is
     * blank or it has no dot; "a/b.tar.gz" gives "gz", and "dir.v2/file" gives "v2/file".
     */
    public String getFileExtension(Context context, String filePath) {
        String result = "";
        if (context == null || !StringUtils.getInstance().isNotBlank(filePath)) {
            return result;
        }
        if (StringUtils.getInstance().isNotBlank(filePath)) {
            if (filePath.contains(".")) {
                return filePath.substring(filePath.lastIndexOf(".") + 1);
            }
        }

        return result;
    }

    //Lấy tên file download từ url.
    public String getFileNameFromUrl(String urlString) {
        if (urlString == null) {
            return "";
        }
        try {
            URL url = new URL(urlString);
            String host = url.getHost();
            if (host.length() > 0 && urlString.endsWith(host)) {
                // The URL ends with the host, so there is no file name or path segment.
                return "";
            }
        } catch (MalformedURLException e) {
            return "";
        }
        int slashIndex = urlString.lastIndexOf('/') + 1;
        int length = urlString.length();
        int queryIndex = urlString.lastIndexOf('?');
        if (queryIndex == -1) {
            queryIndex = length;
        }
        int fragmentIndex = urlString.lastIndexOf('#');
        if (fragmentIndex == -1) {
            fragmentIndex = length;
        }
        int end = Math.min(queryIndex, fragmentIndex);
        return urlString.substring(slashIndex, end);
    }

    public String getMimeType(String url) {
        String type = "";
        // getFileExtensionFromUrl returns an empty string when it finds no usable extension, and
        // getMimeTypeFromExtension returns null for an unknown extension, so the result can be
        // null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }

        return type;
    }
}
