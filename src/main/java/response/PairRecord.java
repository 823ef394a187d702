package response;

import java.util.List;
import java.util.Objects;

import app.model.AltEntryRecord;
import app.model.CollectionItem;

/**
 * The search data sent by the server: every normal and special tag, with a hash of each list.
 */
public class PairRecord {
    /** hash of entries */
    public String key;
    /** hash of altEntries */
    public String value;
    public List<CollectionItem> entries;
    public List<AltEntryRecord> altEntries;

    /**
     * Equal when both hashes and both lists match, lists compared by their items' equals, in
     * order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PairRecord)) return false;
        PairRecord p = (PairRecord) o;
        return Objects.equals(key, p.key) && Objects.equals(value, p.value)
                && Objects.equals(entries, p.entries) && Objects.equals(altEntries, p.altEntries);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value, entries, altEntries);
    }
}
