/*
 * Turns the list fields of stored rows into JSON text for the DAO bind code, and parses that text
 * back when rows are read, so each list column holds one JSON array. For example, a list of "a"
 * and "b" becomes ["a","b"]. An empty list becomes [] and reads back as an empty list, not as
 * null.
 */
package converter;

import com.google.gson.Gson;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import media.ThumbnailItem;
import tags.SpecialTagEntry;
import tags.TagEntry;

/**
 * Stores the list columns (lt_*) as JSON text; null stays null both ways.
 */
public final class Converters {

    private static final Gson GSON = new Gson();

    private Converters() {
    }

    /** lt_nortag */
    public static String fromTagList(List<TagEntry> list) {
        return list == null ? null : GSON.toJson(list);
    }

    /** lt_sptag */
    public static String fromSpecialTagList(List<SpecialTagEntry> list) {
        return list == null ? null : GSON.toJson(list);
    }

    /** lt_data_img */
    public static String fromThumbnailList(List<ThumbnailItem> list) {
        return list == null ? null : GSON.toJson(list);
    }

    /** lt_page, list_id_nortag, lt_id_sptag */
    public static String fromStringList(List<String> list) {
        return list == null ? null : GSON.toJson(list);
    }

    public static List<TagEntry> toTagList(String json) {
        // The TypeToken subclass carries the element type, so Gson builds TagEntry objects rather
        // than generic maps; malformed text makes fromJson throw.
        return json == null ? null : GSON.fromJson(json, new TypeToken<List<TagEntry>>() {}.getType());
    }

    public static List<SpecialTagEntry> toSpecialTagList(String json) {
        return json == null ? null : GSON.fromJson(json, new TypeToken<List<SpecialTagEntry>>() {}.getType());
    }

    public static List<ThumbnailItem> toThumbnailList(String json) {
        return json == null ? null : GSON.fromJson(json, new TypeToken<List<ThumbnailItem>>() {}.getType());
    }

    public static List<String> toStringList(String json) {
        return json == null ? null : GSON.fromJson(json, new TypeToken<List<String>>() {}.getType());
    }
}
