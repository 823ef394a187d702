package dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model.AltEntryRecord;
import app.model.CollectionItem;

/**
 * All normal tags (store packs) and all special tags, one row per tag id.
 */
public interface NormalTagDao {
  /**
   * Stores the tags in one transaction; a stored tag with the same id is replaced.
   */
  void upsertCollections(List<CollectionItem> items);

  /**
   * Every normal tag, in the order stored.
   */
  LiveData<List<CollectionItem>> observeCollections();

  /**
   * The normal tag with this id, or null when none is stored.
   */
  LiveData<CollectionItem> observeCollection(String id);

  /**
   * Works like upsertCollections, but for special tags.
   */
  void upsertAltRecords(List<AltEntryRecord> items);

  /**
   * The special tag with this id, or null when none is stored.
   */
  LiveData<AltEntryRecord> observeAltRecord(String id);
}
