/*
 * Holds one search result whose type decides whether tagEntry or altTagEntry is read, and compares
 * by value.
 */
package app.item;

import java.util.Objects;

import app.constant.ItemType;
import app.entity.AltEntryItem;
import app.entity.EntryItem;

/**
 * One search result: a normal tag (tagEntry) or a special tag (altTagEntry), by its type.
 */
public class CombinedItem {
    /**
     * Final and set at construction, so a result cannot switch kind; the other fields stay public
     * and mutable.
     */
    public final ItemType type;
    public String title;
    public EntryItem tagEntry;
    public AltEntryItem altTagEntry;

    public CombinedItem(ItemType type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CombinedItem)) return false;
        CombinedItem c = (CombinedItem) o;
        // Compares type, title and both entries, so it relies on the entries' own value equality.
        return type == c.type && Objects.equals(title, c.title) && Objects.equals(tagEntry, c.tagEntry)
                && Objects.equals(altTagEntry, c.altTagEntry);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, title, tagEntry, altTagEntry);
    }
}
