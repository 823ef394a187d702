package app.util;

import java.util.List;
import java.util.Objects;

import app.entity.HistoryEntry;
import app.entity.ImageItem;
import app.entity.ItemEntry;
import app.entity.LibraryData;
import app.item.CombinedItem;
import app.model.AltEntryRecord;
import app.model.CollectionItem;
import app.model.DownloadEntry;
import app.model.ImageDetail;
import app.model.NewestEntry;
import response.PairRecord;

/**
 * Int keys of lists and entries, so that screens skip saving or showing data that did not change.
 * Each key is a hash of the content (0 for null); equal content gives equal keys.
 */
public class ListKeyHelper {

    /**
     * Volatile so a thread that reads it outside the lock sees a fully built instance.
     */
    private static volatile ListKeyHelper instance;

    private ListKeyHelper() {
    }

    public static ListKeyHelper getInstance() {
        if (instance == null) {
            synchronized (ListKeyHelper.class) {
                if (instance == null) {
                    instance = new ListKeyHelper();
                }
            }
        }
        return instance;
    }

    public int keyForLibraries(List<LibraryData> libraries) {
        // Null gives 0; a list key changes with the order of its elements and relies on their
        // hashCode, and equal keys do not prove equal content.
        return Objects.hashCode(libraries);
    }

    public int keyForLibraryImages(List<ImageItem> items) {
        return Objects.hashCode(items);
    }

    /** The key of a normal tag page: its images. */
    public int computeHash(DownloadEntry entry) {
        // A null entry and null thumbnails both give 0.
        return entry == null ? 0 : Objects.hashCode(entry.thumbnails);
    }

    public int computeListKey(List<AltEntryRecord> records) {
        return Objects.hashCode(records);
    }

    /** The key of a special tag page: its images. */
    public int computeDataKey(ImageDetail detail) {
        return detail == null ? 0 : Objects.hashCode(detail.items);
    }

    public int computeHistoryKey(List<HistoryEntry> entries) {
        return Objects.hashCode(entries);
    }

    public int keyForNewest(NewestEntry entry) {
        return Objects.hashCode(entry);
    }

    public int keyForStore(List<CollectionItem> items) {
        return Objects.hashCode(items);
    }

    /** Equals keyForItems of the ItemEntry that EntityMapper makes of the same record. */
    public int keyForPair(PairRecord record) {
        // A record with both fields null gives 961, not 0: 31 * (31 * 1 + 0) + 0.
        return record == null ? 0 : Objects.hash(record.key, record.value);
    }

    public int keyForSearch(List<CombinedItem> results) {
        return Objects.hashCode(results);
    }

    public int keyForItems(ItemEntry entry) {
        return Objects.hashCode(entry);
    }
}
