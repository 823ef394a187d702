/*
 * Declares insert, deletion by pin and user, and a live per-user list of library data.
 */
package app.cache.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.entity.LibraryData;

public interface LibraryTableDao {
  void insert(LibraryData entity);

  void deleteByPinAndUser(String pinId, String userId);

  LiveData<List<LibraryData>> observeByUser(String userId);
}
