package app.util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.constant.BookmarkKey;
import app.entity.HistoryEntry;
import app.entity.ImageItem;
import media.ThumbnailItem;

import common.ResultCallback;
import imageurl.ImageUrlBuilder;

/**
 * App-wide settings: the remote-config values and image URL building, and the state handed from
 * one screen to the next.
 */
public class AppConfig {
    /**
     * Volatile so a thread that reads it outside the lock sees a fully built instance.
     */
    private static volatile AppConfig instance;

    private AppConfig() {
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    // ---------------------------------------------------------------------------------------------
    // Remote-config values and image URLs
    // ---------------------------------------------------------------------------------------------

    private static final String[] REMOTE_KEYS = {"base_url", "region", "url_key", "url_suffix", "child_key",
            "loader_key", "thumb_suffix", "full_suffix", "thumbnail_quality", "detail_quality"};

    /** The values the getters answer: a copy of the remote config taken at the last activation. */
    private Map<String, String> remoteValues;
    @SuppressWarnings("rawtypes")
    private ResultCallback resultCallback;

    /** Takes the values that the remote config has just fetched and activated. */
    public synchronized void activateFetched() {
        // Filled completely before it replaces remoteValues, so a getter sees either the old set
        // of values or the new one, never a mix.
        Map<String, String> values = new HashMap<>();
        for (String key : REMOTE_KEYS) {
            // FirebaseRemoteConfig.getString gives an empty string, not null, for a key with no
            // value, so every listed key gets a string.
            values.put(key, FirebaseRemoteConfig.getInstance().getString(key));
        }
        remoteValues = values;
    }

    /**
     * Re-reads every key, like activateFetched.
     */
    public void markRemoteConfigLoaded() {
        activateFetched();
    }

    /**
     * Also just re-reads every key; no other state is reset.
     */
    public void resetStatus() {
        activateFetched();
    }

    private synchronized String remoteValue(String key) {
        // The first read before any activation loads the values the remote config holds at that
        // moment.
        if (remoteValues == null) {
            activateFetched();
        }
        // Null only for a key outside REMOTE_KEYS; every getter here asks for a listed key.
        return remoteValues.get(key);
    }

    public String getBaseUrl() {
        return remoteValue("base_url");
    }

    public String getRegion() {
        return remoteValue("region");
    }

    public String getUrlKey() {
        return remoteValue("url_key");
    }

    public String getUrlSuffix() {
        return remoteValue("url_suffix");
    }

    public String getChildKey() {
        return remoteValue("child_key");
    }

    public String getLoaderKey() {
        return remoteValue("loader_key");
    }

    public String getThumbSuffix() {
        return remoteValue("thumb_suffix");
    }

    public String getFullSuffix() {
        return remoteValue("full_suffix");
    }

    public String getThumbnailQuality() {
        return remoteValue("thumbnail_quality");
    }

    public String getDetailQuality() {
        return remoteValue("detail_quality");
    }

    /**
     * The URL of a size variant of an image: the suffix goes before the file extension, e.g.
     * ".../forest.png" with "_thumb" gives ".../forest_thumb.png".
     */
    public String buildImageUrl(String url, String suffix) {
        // A blank url or suffix returns url as given, so a null url stays null.
        if (!StringUtils.getInstance().isNotBlank(url) || !StringUtils.getInstance().isNotBlank(suffix)) {
            return url;
        }
        // The query is split off first so that a dot in it is not taken for the extension, e.g.
        // "a/b.jpg?v=1.5" with "_t" gives "a/b_t.jpg?v=1.5".
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        String rest = query < 0 ? "" : url.substring(query);
        int dot = path.lastIndexOf('.');
        // No dot after the last slash means no extension, and the suffix goes at the end, e.g.
        // "a.b/c" with "_t" gives "a.b/c_t".
        if (dot <= path.lastIndexOf('/')) {
            return path + suffix + rest;
        }
        return path.substring(0, dot) + suffix + path.substring(dot) + rest;
    }

    /**
     * The URL of the file named by name's last segment, in the folder of path on the server, at the
     * given size suffix.
     */
    public String buildImageUrl(String path, String name, String size) {
        // A blank path or name gives an empty string, not null.
        if (!StringUtils.getInstance().isNotBlank(path) || !StringUtils.getInstance().isNotBlank(name)) {
            return "";
        }
        // Keeps path up to its last slash and name after its last slash, e.g. "tags/cats/a.jpg"
        // with "x/forest.png" gives "tags/cats/forest.png"; a path without a slash keeps only the
        // file name.
        String file = path.substring(0, path.lastIndexOf('/') + 1) + name.substring(name.lastIndexOf('/') + 1);
        // A blank size leaves the built URL unchanged.
        return buildImageUrl(ImageUrlBuilder.getInstance().build(file, getBaseUrl()), size);
    }

    /** Asks the server for the image at the given quality (its "size" query parameter). */
    public String applyQuality(String url, String quality) {
        if (!StringUtils.getInstance().isNotBlank(url) || !StringUtils.getInstance().isNotBlank(quality)) {
            return url;
        }
        // "u.jpg" with "720" gives "u.jpg?size=720"; "u.jpg?a=1" gives "u.jpg?a=1&size=720".
        return url + (url.contains("?") ? "&" : "?") + "size=" + quality;
    }

    /** The callback of the download in progress, answered when the image is saved or fails. */
    @SuppressWarnings("rawtypes")
    public void setResultCallback(ResultCallback resultCallback) {
        // Only one callback is held; a new one replaces the previous, and null clears it.
        this.resultCallback = resultCallback;
    }

    @SuppressWarnings("rawtypes")
    public ResultCallback getResultCallback() {
        return resultCallback;
    }

    // ---------------------------------------------------------------------------------------------
    // Screen-to-screen state (lists handed to the detail pager, flags)
    // ---------------------------------------------------------------------------------------------

    /**
     * The images the detail pager shows next, from the tapped one on, each typed with the key of
     * the screen that handed them over. A screen stores them just before it opens the pager, or
     * just before it goes back to the pager left on the back stack.
     */
    private List<HistoryEntry> historyEntries = new ArrayList<>();
    /**
     * The pager on the back stack is to start again from the first image of a new list when its
     * view comes back: set by a pick in a tag screen opened from the pager (tag mode) or in the
     * history opened from the pager. The pager clears it once it has shown the new list; the
     * normal tag screen clears it when it closes.
     */
    private boolean restoring;
    /**
     * A tag screen was opened from the pager, so a pick there goes back to it: set by the pager
     * when it opens a normal tag's pages, and by the special tag screen as it hands its pick back.
     * Ends with the restore.
     */
    private boolean tagMode;
    /** The history screen was opened from the pager, so a pick goes back to it. */
    private boolean historyFromPager;
    /** The bookmarks hand their pick back instead of opening the pager. Nothing opens them so. */
    private boolean bookmarkSingleResult;
    /** The pager is to rebuild its pages. Only the libraries screen clears it. */
    private boolean savedChanged;

    /** A copy, so that a screen clearing its list leaves the stored one alone. */
    public synchronized List<HistoryEntry> getHistoryEntries() {
        // The list is new but its entries are the same objects as the stored ones.
        return new ArrayList<>(historyEntries);
    }

    /** Images of the newest or top list. */
    public synchronized void saveList(List<ThumbnailItem> items, BookmarkKey key) {
        // Replaces the whole list; a null list stores an empty one.
        historyEntries = fromThumbnails(items, key);
    }

    /** Images of a normal tag page; picked in tag mode, they go back to the pager. */
    public synchronized void setDetailItems(List<ThumbnailItem> items, BookmarkKey key) {
        historyEntries = fromThumbnails(items, key);
        // Only sets restoring; nothing here clears it.
        if (tagMode) {
            restoring = true;
        }
    }

    /** Images of a special tag page, picked to go back to the pager. */
    public synchronized void saveSelection(List<ThumbnailItem> items, BookmarkKey key) {
        // Same effect as setDetailItems, including the restore in tag mode.
        setDetailItems(items, key);
    }

    /** Bookmarked images. */
    public synchronized void setEntries(List<HistoryEntry> entries, BookmarkKey key) {
        historyEntries = fromEntries(entries, key);
    }

    /** Seen images; picked in the history opened from the pager, they go back to it. */
    public synchronized void saveHistorySelection(List<HistoryEntry> entries, BookmarkKey key) {
        historyEntries = fromEntries(entries, key);
        if (historyFromPager) {
            restoring = true;
        }
    }

    /** Images of a user library. */
    public synchronized void setLibraryEntries(List<ImageItem> items, BookmarkKey key) {
        // Library images carry empty tag hashes and leave the tag id lists as HistoryEntry sets
        // them.
        List<HistoryEntry> entries = new ArrayList<>();
        if (items != null) {
            for (ImageItem item : items) {
                if (item == null) continue;
                HistoryEntry entry = new HistoryEntry();
                entry.tagIdsHash = "";
                entry.specialTagIdsHash = "";
                entry.id = item.imageId;
                entry.url = item.imageUrl;
                entry.imagePath = item.imagePath;
                entry.type = keyOf(key);
                entries.add(entry);
            }
        }
        historyEntries = entries;
    }

    public synchronized boolean isRestoring() {
        return restoring;
    }

    /** Clearing it also ends tag mode. */
    public synchronized void setRestoring(boolean restoring) {
        // Setting it true leaves tagMode as it is.
        this.restoring = restoring;
        if (!restoring) {
            tagMode = false;
        }
    }

    public synchronized void setTagMode(boolean tagMode) {
        this.tagMode = tagMode;
    }

    /**
     * Writes the same flag as setHistoryMode.
     */
    public synchronized void setNavigatingToHistory(boolean navigating) {
        historyFromPager = navigating;
    }

    public synchronized boolean isFromOutside() {
        return historyFromPager;
    }

    /** Cleared when the history screen closes. */
    public synchronized void setHistoryMode(boolean historyMode) {
        historyFromPager = historyMode;
    }

    public synchronized boolean isSingleResult() {
        return bookmarkSingleResult;
    }

    /** Cleared when the bookmarks screen closes. */
    public synchronized void setBookmarkActive(boolean active) {
        bookmarkSingleResult = active;
    }

    public synchronized boolean isPendingReload() {
        return savedChanged;
    }

    public synchronized void setSavedChanged(boolean changed) {
        savedChanged = changed;
    }

    private static int keyOf(BookmarkKey key) {
        // A null key is stored as KEY_DEFAULT.
        return (key == null ? BookmarkKey.KEY_DEFAULT : key).getKey();
    }

    private static List<HistoryEntry> fromThumbnails(List<ThumbnailItem> items, BookmarkKey key) {
        List<HistoryEntry> entries = new ArrayList<>();
        // Null items are skipped, so the result can be shorter than the input.
        if (items == null) return entries;
        for (ThumbnailItem item : items) {
            if (item == null) continue;
            HistoryEntry entry = new HistoryEntry();
            entry.tagIdsHash = item.label;
            entry.specialTagIdsHash = item.note;
            entry.id = item.id;
            entry.url = item.url;
            entry.imagePath = item.imagePath;
            entry.tagIds = item.primaryUrls;
            entry.specialTagIds = item.secondaryUrls;
            entry.type = keyOf(key);
            entries.add(entry);
        }
        return entries;
    }

    private static List<HistoryEntry> fromEntries(List<HistoryEntry> items, BookmarkKey key) {
        List<HistoryEntry> entries = new ArrayList<>();
        if (items == null) return entries;
        for (HistoryEntry item : items) {
            if (item != null) entries.add(EntityMapper.getInstance().applySettingOption(item, key));
        }
        return entries;
    }
}
