/*
 * Holds one stored page of a special tag: its images, the normal and special tags shown with it,
 * hashes of those three lists, and the page and total counts, compared by value.
 */
package app.model;

import java.util.List;
import java.util.Objects;

import media.ThumbnailItem;
import tags.SpecialTagEntry;
import tags.TagEntry;

/**
 * One page of a special tag: one row of table_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model.
 */
public class ImageDetail {
    /** hc_lt_data_img: hash of items */
    public String itemsHash;
    /** hc_lt_nortag: hash of tags */
    public String tagsHash;
    /** hc_lt_sptag: hash of specialTags */
    public String specialTagsHash;
    /** id_sptag */
    public String id;
    /** index_page */
    public int page;
    /** lt_data_img */
    public List<ThumbnailItem> items;
    /** lt_nortag */
    public List<TagEntry> tags;
    /** lt_sptag */
    public List<SpecialTagEntry> specialTags;
    /** name_sptag */
    public String title;
    /** total_img */
    public int total;
    /** total_page */
    public int totalPages;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageDetail)) return false;
        ImageDetail d = (ImageDetail) o;
        // Compares all eleven fields, so a page with the same id but another index_page or
        // totalPages is a different detail.
        return page == d.page && total == d.total && totalPages == d.totalPages
                && Objects.equals(itemsHash, d.itemsHash) && Objects.equals(tagsHash, d.tagsHash)
                && Objects.equals(specialTagsHash, d.specialTagsHash) && Objects.equals(id, d.id)
                && Objects.equals(items, d.items) && Objects.equals(tags, d.tags)
                && Objects.equals(specialTags, d.specialTags) && Objects.equals(title, d.title);
    }

    @Override
    public int hashCode() {
        // Uses the same eleven fields as equals, so equal details give equal hash codes.
        return Objects.hash(itemsHash, tagsHash, specialTagsHash, id, page, items, tags, specialTags, title, total, totalPages);
    }
}
