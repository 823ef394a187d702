package dao;

import androidx.lifecycle.LiveData;

import app.model.DownloadEntry;
import app.model.ImageDetail;

/**
 * The loaded pages of normal and special tags, one row per tag id and page index.
 */
public interface ParentImageDao {
  /**
   * Stores the page in place of the one with the same id and page index.
   */
  void replaceDownload(DownloadEntry entry);

  /**
   * The stored page of a normal tag, or null when that page has not been stored.
   */
  LiveData<DownloadEntry> observeDownload(String id, int page);

  /**
   * Works like replaceDownload, but for special-tag pages.
   */
  void replaceImageDetail(ImageDetail detail);

  /**
   * The stored page of a special tag, or null when that page has not been stored.
   */
  LiveData<ImageDetail> observeImageDetail(String id, int page);
}
