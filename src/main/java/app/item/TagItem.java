/*
 * Holds one tag chip's kind, id, name and image count, with value equality.
 */
package app.item;

import java.util.Objects;

/**
 * A tag chip: one row of ChildOne_3_Model.
 */
public class TagItem {
    /** eChild_One: ItemType.getValue() */
    public int type;
    /** id_child */
    public String id;
    /** name_child */
    public String name;
    /** total_img */
    public int total;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TagItem)) return false;
        TagItem t = (TagItem) o;
        // Equal when all four fields match; hashCode uses the same fields.
        return type == t.type && total == t.total && Objects.equals(id, t.id) && Objects.equals(name, t.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, id, name, total);
    }
}
