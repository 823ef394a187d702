package app.model;

import java.util.List;
import java.util.Objects;

import media.ThumbnailItem;
import tags.SpecialTagEntry;
import tags.TagEntry;

/**
 * The newest or the top list: one row of table_ParentOne_IMAGE_All_Child_V1_Model.
 */
public class NewestEntry {
    /** hc_lt_data_img: hash of items */
    public String itemsHash;
    /** hc_lt_nortag: hash of tags */
    public String tagsHash;
    /** hc_lt_sptag: hash of specialTags */
    public String specialTagsHash;
    /** is_newest: SearchKey.getKey() */
    public int type;
    /** lt_data_img */
    public List<ThumbnailItem> items;
    /** lt_nortag */
    public List<TagEntry> tags;
    /** lt_sptag */
    public List<SpecialTagEntry> specialTags;

    /**
     * type is compared, so a newest list and a top list with the same content are unequal. Both
     * the hashes and the lists are compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NewestEntry)) return false;
        NewestEntry n = (NewestEntry) o;
        return type == n.type && Objects.equals(itemsHash, n.itemsHash) && Objects.equals(tagsHash, n.tagsHash)
                && Objects.equals(specialTagsHash, n.specialTagsHash) && Objects.equals(items, n.items)
                && Objects.equals(tags, n.tags) && Objects.equals(specialTags, n.specialTags);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields of equals, so equal entries hash alike.
        return Objects.hash(itemsHash, tagsHash, specialTagsHash, type, items, tags, specialTags);
    }
}
