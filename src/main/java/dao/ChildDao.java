package dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.entity.HistoryEntry;

/**
 * Images seen or bookmarked, kept per list type (open_img_from_view).
 */
public interface ChildDao {
  /**
   * Stores the entry; an equal row is replaced, which moves it to the front of its list.
   */
  void insert(HistoryEntry entity);

  /**
   * Clears one whole list type; the entries of other types stay.
   */
  void deleteByType(int type);

  /**
   * The id is matched only within this type, so the same image stays in the other lists.
   */
  void deleteById(String id, int type);

  /**
   * The entries of one type, the most recently stored first.
   */
  LiveData<List<HistoryEntry>> observeByType(int type);

  /**
   * The entry with this id and type, or null.
   */
  LiveData<HistoryEntry> observeById(String id, int type);
}
