package app.cache.dao;

import androidx.lifecycle.LiveData;

import app.model.NewestEntry;

/**
 * The newest and top lists, one row per is_newest value.
 */
public interface ImageDao {
  /**
   * Adds a row without removing earlier rows of the same is_newest value.
   */
  void insert(NewestEntry entity);

  /**
   * Replaces the stored list of the entity's is_newest value.
   */
  void upsert(NewestEntry entity);

  /**
   * Removes every row whose is_newest equals the argument.
   */
  void deleteNewest(int isNewest);

  LiveData<NewestEntry> observeNewest(int isNewest);
}
