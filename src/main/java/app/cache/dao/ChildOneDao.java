/*
 * Declares batch insertion of tag items and a live lookup of them by ids.
 */
package app.cache.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.item.TagItem;

public interface ChildOneDao {
  void insertAll(List<TagItem> items);

  LiveData<List<TagItem>> observeByIds(List<String> ids);
}
