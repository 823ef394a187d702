package app.entity;

import java.util.Objects;

/**
 * Marks which search data is stored: one row of Table_Search_All_With_Hashcode_V1_Model.
 */
public class ItemEntry {
    /** hc_lt_nortag: hash of the normal tag list */
    public String key;
    /** hc_lt_sptag: hash of the special tag list */
    public String value;

    /**
     * Two entries are equal only when both hashes match, nulls included.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ItemEntry)) return false;
        ItemEntry e = (ItemEntry) o;
        return Objects.equals(key, e.key) && Objects.equals(value, e.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }
}
