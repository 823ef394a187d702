package app.entity;

import java.util.List;
import java.util.Objects;

/**
 * A normal tag in the search index: one row of Table_Search_Tag_Normal_Model.
 */
public class EntryItem {
    /** hc_lt_page: hash of pages */
    public String source;
    /** id_nortag */
    public String id;
    /** id_nortag_for_search: the row id, also the FTS docid */
    public int sourceHash;
    /** thumb */
    public String image;
    /** lt_page: the page links */
    public List<String> pages;
    /** name_nortag */
    public String title;
    /** total_img */
    public int total;
    /** total_page */
    public int totalPages;

    /**
     * All fields are compared, pages element by element, so a single changed page link makes two
     * items unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EntryItem)) return false;
        EntryItem c = (EntryItem) o;
        return sourceHash == c.sourceHash && total == c.total && totalPages == c.totalPages
                && Objects.equals(source, c.source) && Objects.equals(id, c.id)
                && Objects.equals(image, c.image) && Objects.equals(pages, c.pages) && Objects.equals(title, c.title);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields of equals, so equal items hash alike.
        return Objects.hash(source, id, sourceHash, image, pages, title, total, totalPages);
    }
}
