package dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.entity.AltEntryItem;
import app.entity.EntryItem;
import app.entity.ItemEntry;

/**
 * The search index: every normal and special tag, searched by name through the FTS4 tables, and
 * the entry that tells which search data is stored.
 */
public interface SearchTagDao {
  /**
   * Makes the entry the only one stored.
   */
  void replaceItemEntry(ItemEntry entry);

  /**
   * The one stored entry, or null until replaceItemEntry has run.
   */
  LiveData<ItemEntry> observeItemEntry();

  /**
   * Stores the tags; a tag with the same search id is replaced.
   */
  void insertEntryItems(List<EntryItem> items);

  /**
   * Works like insertEntryItems, but for special tags.
   */
  void insertAltEntryItems(List<AltEntryItem> items);

  /**
   * Normal tags whose name matches the FTS4 query.
   */
  LiveData<List<EntryItem>> searchEntryItems(String match);

  /**
   * Special tags whose name matches the FTS4 query, as searchEntryItems does for normal tags.
   */
  LiveData<List<AltEntryItem>> searchAltEntryItems(String match);
}
