/*
 * Shared string helpers: blank checks and blank-to-empty conversion used across the utilities, URL
 * encoding of a whole value or of a URL's path, accent stripping, and assembly of feedback text
 * and the store link from device and app details. All methods are reached through the process-wide
 * instance.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import com.prisanex.hd.hinhnen.R;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.Normalizer;

import config.ServerConfig;

public class StringUtils {

    private static volatile StringUtils instance;

    private StringUtils() {
    }

    public static synchronized StringUtils getInstance() {
        if (instance == null) {
            synchronized (StringUtils.class) {
                if (instance == null) {
                    instance = new StringUtils();
                }
            }
        }

        return instance;
    }

    public String buildFeedbackText(Context context, String body) {
        if (context == null) {
            return "";
        }
        //Chuẩn bị nội dung gửi phản hồi
        try {
            // Eight leading blank lines precede the separator, followed by the caller's body, the
            // device model and manufacturer, the Android release, and the app label with the
            // version from getAppVersion.
            String text = " \n \n \n \n \n \n \n \n";
            text += "\n -------------------- \n";
            text += body;
            text += " Android Device: " + Build.MODEL + " (" + Build.MANUFACTURER + ")" + "\n";
            text += " Android Version: " + Build.VERSION.RELEASE + "\n";
            text += context.getString(R.string.app_mapp) + getAppVersion();
            return text;
        } catch (Exception ignored) {
            Logger.getInstance().log("generateSignature " + ignored.getMessage());
            return "";
        }
    }

    public String encodeForUrl(String string) {
        if (!StringUtils.getInstance().isNotBlank(string)) {
            return "";
        }

        try {
            // URLEncoder uses form encoding, so spaces become "+": "a b&c" gives "a+b%26c".
            string = URLEncoder.encode(string, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }

        return string;
    }

    //Thực hiện encode phần path của url để có được url dạng %20
    public String encodeUrlPath(String urlString) {
        if (!StringUtils.getInstance().isNotBlank(urlString)) {
            return "";
        }

        try {
            URL url = new URL(urlString);
            return url.getProtocol() + "://" + url.getAuthority()
                    + URLEncoder.encode(url.getPath(), "UTF-8")
                    .replace("%2F", "/")
                    .replace("+", "%20")
                    + (url.getQuery() != null ? "?" + url.getQuery() : "")
                    + (url.getRef() != null ? "#" + url.getRef() : "");
        } catch (UnsupportedEncodingException use) {
            Logger.getInstance().reportError(use.getMessage());
        } catch (MalformedURLException e) {
            Logger.getInstance().reportError(e.getMessage());
        }

        // A malformed URL is reported to Crashlytics and returned unencoded.
        return urlString;
    }

    public String nonBlankOrEmpty(String str) {
        if (!StringUtils.getInstance().isNotBlank(str)) {
            return "";
        }

        return str;
    }

    //Đường dẫn đến ứng dụng.
    public String getPackageUrl(Context context) {
        if (context == null) {
            return "";
        }
        ServerConfig serverConfig = ServerConfig.getInstance(context);
        // init runs on every call before the prefix is read; the result is that prefix with the
        // package name appended.
        serverConfig.init();
        return ServerConfig.getInstance(context).getUrlPrefix() + "com.prisanex.hd.hinhnen";
    }

    public String getAppVersion() {
        return "1.0.27(27)";
    }

    public boolean isNotBlank(String s) {
        // Whitespace-only strings count as blank: "  " is blank, but " a " is not.
        return s != null && (!s.trim().isEmpty());
    }

    public String stripAccents(String s) {
        try {
            // NFD splits a letter such as "á" into a base letter and a combining mark, which the
            // regex removes; "Đ" and "đ" have no decomposition, so they are replaced by hand.
            s = Normalizer.normalize(s, Normalizer.Form.NFD);
            String regex = "[\\p{InCombiningDiacriticalMarks}]";
            s = s.replaceAll(regex, "");
            s = s.replace("Đ", "D").replace("đ", "d");

            return s;
        } catch (Exception ex) {
            Logger.getInstance().log(" stripAccents" + ex.getMessage());
            return "";
        }
    }
}
