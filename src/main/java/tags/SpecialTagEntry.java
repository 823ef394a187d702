/*
 * JSON data holder for a special tag whose equality and hash cover id, name and count, so lists of
 * these compare equal when their entries match in order.
 */
package tags;

import java.util.Objects;

/**
 * A special tag of an image list (lt_sptag).
 */
public class SpecialTagEntry {
    public String id;
    public String name;
    /** number of images */
    public int detail;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SpecialTagEntry)) return false;
        SpecialTagEntry t = (SpecialTagEntry) o;
        return detail == t.detail && Objects.equals(id, t.id) && Objects.equals(name, t.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, detail);
    }
}
