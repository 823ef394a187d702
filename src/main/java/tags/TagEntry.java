package tags;

import java.util.Objects;

/**
 * A normal tag of an image list (lt_nortag).
 */
public class TagEntry {
    public String id;
    public String name;
    /** number of images */
    public int detail;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TagEntry)) return false;
        TagEntry t = (TagEntry) o;
        // The image count counts too: one tag with two counts gives two unequal entries.
        return detail == t.detail && Objects.equals(id, t.id) && Objects.equals(name, t.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, detail);
    }
}
