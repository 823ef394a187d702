/*
 * Declares insert, deletion and live observation of image items keyed by pin.
 */
package app.cache.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.entity.ImageItem;

public interface LibraryDetailDao {
  void insert(ImageItem entity);

  void deleteByPin(String pin);

  LiveData<List<ImageItem>> observeByPin(String pin);
}
