package imageurl;

import app.util.StringUtils;

/**
 * Turns the image and page paths the server sends into URLs.
 */
public class ImageUrlBuilder {
    private static volatile ImageUrlBuilder instance;

    private ImageUrlBuilder() {
    }

    public static synchronized ImageUrlBuilder getInstance() {
        if (instance == null) {
            synchronized (ImageUrlBuilder.class) {
                if (instance == null) {
                    instance = new ImageUrlBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * Joins a path to the base URL with one "/" between them. A blank path gives "", and a path
     * that is already a full URL is returned as it is.
     */
    public String build(String path, String baseUrl) {
        if (!StringUtils.getInstance().isNotBlank(path)) {
            return "";
        }
        // Example: build("img/1", "root/") gives "root/img/1"; build("/img/1", "") gives "/img/1"
        // unchanged.
        if (path.contains("://") || !StringUtils.getInstance().isNotBlank(baseUrl)) {
            return path;
        }
        // Trims one trailing "/" so the join adds exactly one separator.
        String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        return base + (path.startsWith("/") ? path : "/" + path);
    }

    /**
     * The URL as given: the server sends its URLs in plain form.
     */
    public String buildUrl(String url, String key) {
        return url;
    }
}
