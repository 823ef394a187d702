package app.entity;

import java.util.List;
import java.util.Objects;

/**
 * An image that was seen or bookmarked: one row of Table_Child_Data_Image_V1_Model. The type
 * (a BookmarkKey value) tells the screen it is kept for.
 */
public class HistoryEntry {
    /** hc_lt_id_nortag: hash of tagIds. */
    public String tagIdsHash;
    /** hc_lt_id_sptag: hash of specialTagIds. */
    public String specialTagIdsHash;
    /** id_img */
    public String id;
    /** link_img */
    public String url;
    /** thumb */
    public String imagePath;
    /** list_id_nortag: ids of the image's normal tags. */
    public List<String> tagIds;
    /** lt_id_sptag: ids of the image's special tags. */
    public List<String> specialTagIds;
    /** open_img_from_view: BookmarkKey.getKey() */
    public int type;

    /**
     * type is part of equality, so the same image kept as a bookmark and as history gives two
     * unequal entries.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HistoryEntry)) return false;
        HistoryEntry e = (HistoryEntry) o;
        return type == e.type && Objects.equals(tagIdsHash, e.tagIdsHash)
                && Objects.equals(specialTagIdsHash, e.specialTagIdsHash)
                && Objects.equals(id, e.id) && Objects.equals(url, e.url)
                && Objects.equals(imagePath, e.imagePath) && Objects.equals(tagIds, e.tagIds)
                && Objects.equals(specialTagIds, e.specialTagIds);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields of equals, so equal entries hash alike.
        return Objects.hash(tagIdsHash, specialTagIdsHash, id, url, imagePath, tagIds, specialTagIds, type);
    }
}
