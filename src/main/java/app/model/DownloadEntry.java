/*
 * Holds one stored page of a normal tag: its thumbnails, the normal and special tags shown with
 * it, hashes of those three lists, and the page and total counts; instances compare by value.
 */
package app.model;

import java.util.List;
import java.util.Objects;

import media.ThumbnailItem;
import tags.SpecialTagEntry;
import tags.TagEntry;

/**
 * One page of a normal tag: one row of table_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model.
 */
public class DownloadEntry {
    /** hc_lt_data_img: hash of thumbnails */
    public String thumbnailsHash;
    /** hc_lt_nortag: hash of tags */
    public String tagsHash;
    /** hc_lt_sptag: hash of specialTags */
    public String specialTagsHash;
    /** id_nortag */
    public String id;
    /** index_page */
    public int page;
    /** lt_data_img */
    public List<ThumbnailItem> thumbnails;
    /** lt_nortag */
    public List<TagEntry> tags;
    /** lt_sptag */
    public List<SpecialTagEntry> specialTags;
    /** name_nortag */
    public String title;
    /** total_img */
    public int total;
    /** total_page */
    public int totalPages;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DownloadEntry)) return false;
        DownloadEntry d = (DownloadEntry) o;
        // Every field takes part, lists included, so two entries that differ only in a hash string
        // are unequal; list equality rests on the element types' own equals.
        return page == d.page && total == d.total && totalPages == d.totalPages
                && Objects.equals(thumbnailsHash, d.thumbnailsHash) && Objects.equals(tagsHash, d.tagsHash)
                && Objects.equals(specialTagsHash, d.specialTagsHash) && Objects.equals(id, d.id)
                && Objects.equals(thumbnails, d.thumbnails) && Objects.equals(tags, d.tags)
                && Objects.equals(specialTags, d.specialTags) && Objects.equals(title, d.title);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, so equal entries give equal hash
        // codes.
        return Objects.hash(thumbnailsHash, tagsHash, specialTagsHash, id, page, thumbnails, tags, specialTags, title, total, totalPages);
    }
}
