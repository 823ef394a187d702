package media;

import java.util.List;
import java.util.Objects;

/**
 * One image of a list column (lt_data_img): the fields of a HistoryEntry without its type.
 * Its field names are the JSON keys that the server sends and the column stores.
 */
public class ThumbnailItem {
    /** hash of primaryUrls (hc_lt_id_nortag once stored) */
    public String label;
    /** hash of secondaryUrls (hc_lt_id_sptag once stored) */
    public String note;
    public String id;
    /** link of the full image */
    public String url;
    /** thumbnail path on the server */
    public String imagePath;
    /** ids of the normal tags */
    public List<String> primaryUrls;
    /** ids of the special tags */
    public List<String> secondaryUrls;

    /**
     * Equal only when all seven fields match; lists are compared element by element, in order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ThumbnailItem)) return false;
        ThumbnailItem t = (ThumbnailItem) o;
        return Objects.equals(label, t.label) && Objects.equals(note, t.note) && Objects.equals(id, t.id)
                && Objects.equals(url, t.url) && Objects.equals(imagePath, t.imagePath)
                && Objects.equals(primaryUrls, t.primaryUrls) && Objects.equals(secondaryUrls, t.secondaryUrls);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal items hash alike.
        return Objects.hash(label, note, id, url, imagePath, primaryUrls, secondaryUrls);
    }
}
