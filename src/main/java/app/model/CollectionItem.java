package app.model;

import java.util.List;
import java.util.Objects;

/**
 * A normal tag (a store pack): one row of table_TAGNORMAL_ALL_V1_Model.
 */
public class CollectionItem {
    /** hc_lt_page: hash of pages */
    public String source;
    /** id_nortag */
    public String id;
    /** thumb */
    public String image;
    /** lt_page: the page links */
    public List<String> pages;
    /** name_cl_nortag */
    public String title;
    /** total_img */
    public int total;
    /** total_page */
    public int note;

    /**
     * note holds total_page and is compared with every other field. A change in any page link
     * makes two items unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CollectionItem)) return false;
        CollectionItem c = (CollectionItem) o;
        return total == c.total && note == c.note
                && Objects.equals(source, c.source) && Objects.equals(id, c.id)
                && Objects.equals(image, c.image) && Objects.equals(pages, c.pages) && Objects.equals(title, c.title);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields of equals, so equal items hash alike.
        return Objects.hash(source, id, image, pages, title, total, note);
    }
}
