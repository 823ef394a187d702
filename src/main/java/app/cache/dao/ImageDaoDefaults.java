package app.cache.dao;

import app.model.NewestEntry;

/**
 * Default bodies of ImageDao methods that combine its plain statements.
 */
public final class ImageDaoDefaults {

  private ImageDaoDefaults() {
  }

  /**
   * Drops the list stored under the entity's is_newest value, then stores the entity, so one list
   * per value is kept.
   */
  public static void upsert(ImageDao dao, NewestEntry entity) {
    // Deleting must come first, because deleting after the insert would also remove the new row.
    dao.deleteNewest(entity.type);
    dao.insert(entity);
  }
}
