/*
 * Stores each loaded page of a tag as one row keyed by tag id and page index: DownloadEntry rows
 * for normal tags and ImageDetail rows for special tags. The two tables share a layout apart from
 * the id and name columns. Each replace deletes the row with the same id and page and then
 * inserts, both in one transaction, so a page is swapped whole or not at all. Reads return
 * LiveData that reruns when its own table changes and holds null while no such page is stored;
 * list columns are JSON through Converters.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import app.model.DownloadEntry;
import app.model.ImageDetail;
import converter.Converters;

import static dao.DaoSupport.bindText;
import static dao.DaoSupport.integer;
import static dao.DaoSupport.text;

public final class ParentImageDaoImpl implements ParentImageDao {
  /**
   * Tables watched by observeDownload and observeImageDetail respectively; each query reruns only
   * on writes to its own table.
   */
  private static final String[] NORMAL_TABLES = {"table_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model"};

  private static final String[] SPECIAL_TABLES = {"table_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model"};

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DownloadEntry> __insertionAdapterOfDownloadEntry;

  private final EntityInsertionAdapter<ImageDetail> __insertionAdapterOfImageDetail;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDownload;

  private final SharedSQLiteStatement __preparedStmtOfDeleteImageDetail;

  /**
   * The adapters and delete statements are built once here and reused by every call;
   * SharedSQLiteStatement hands out a compiled statement that execute releases after use.
   */
  public ParentImageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadEntry = new EntityInsertionAdapter<DownloadEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model` (`hc_lt_data_img`,`hc_lt_nortag`,`hc_lt_sptag`,`id_nortag`,`index_page`,`lt_data_img`,`lt_nortag`,`lt_sptag`,`name_nortag`,`total_img`,`total_page`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DownloadEntry entity) {
        // Hash columns hold the entry's hash strings as given; the three lists beside them are
        // serialized to JSON, and a null list is stored as NULL.
        bindText(statement, 1, entity.thumbnailsHash);
        bindText(statement, 2, entity.tagsHash);
        bindText(statement, 3, entity.specialTagsHash);
        bindText(statement, 4, entity.id);
        // page goes to index_page, which together with id_nortag selects the row that
        // replaceDownload deletes.
        statement.bindLong(5, entity.page);
        bindText(statement, 6, Converters.fromThumbnailList(entity.thumbnails));
        bindText(statement, 7, Converters.fromTagList(entity.tags));
        bindText(statement, 8, Converters.fromSpecialTagList(entity.specialTags));
        bindText(statement, 9, entity.title);
        statement.bindLong(10, entity.total);
        statement.bindLong(11, entity.totalPages);
      }
    };
    this.__insertionAdapterOfImageDetail = new EntityInsertionAdapter<ImageDetail>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model` (`hc_lt_data_img`,`hc_lt_nortag`,`hc_lt_sptag`,`id_sptag`,`index_page`,`lt_data_img`,`lt_nortag`,`lt_sptag`,`name_sptag`,`total_img`,`total_page`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ImageDetail entity) {
        // Same layout as the DownloadEntry binding, with items as the thumbnail list and the id
        // written to id_sptag.
        bindText(statement, 1, entity.itemsHash);
        bindText(statement, 2, entity.tagsHash);
        bindText(statement, 3, entity.specialTagsHash);
        bindText(statement, 4, entity.id);
        statement.bindLong(5, entity.page);
        bindText(statement, 6, Converters.fromThumbnailList(entity.items));
        bindText(statement, 7, Converters.fromTagList(entity.tags));
        bindText(statement, 8, Converters.fromSpecialTagList(entity.specialTags));
        bindText(statement, 9, entity.title);
        statement.bindLong(10, entity.total);
        statement.bindLong(11, entity.totalPages);
      }
    };
    this.__preparedStmtOfDeleteDownload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM table_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model WHERE id_nortag = ? AND index_page = ?";
      }
    };
    this.__preparedStmtOfDeleteImageDetail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM table_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model WHERE id_sptag = ? AND index_page = ?";
      }
    };
  }

  @Override
  public void replaceDownload(final DownloadEntry entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The hashes are in the key, so a changed page would be a second row: the old one goes first.
      DaoSupport.execute(__db, __preparedStmtOfDeleteDownload, _stmt -> {
        bindText(_stmt, 1, entry.id);
        _stmt.bindLong(2, entry.page);
      });
      // The insert runs in the outer transaction, so if it throws the delete is rolled back too
      // and the old page remains.
      __insertionAdapterOfDownloadEntry.insert(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<DownloadEntry> observeDownload(final String id, final int page) {
    // Two placeholders, for the tag id and the page index; LIMIT 1 with observeFirst gives one
    // entry or null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM table_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model WHERE id_nortag = ? AND index_page = ? LIMIT 1", 2);
    bindText(_statement, 1, id);
    _statement.bindLong(2, page);
    // Rows are read by column name; JSON list columns are parsed back with Converters, and a NULL
    // column gives a null list.
    return DaoSupport.observeFirst(__db, NORMAL_TABLES, _statement, _cursor -> {
      final DownloadEntry _item = new DownloadEntry();
      _item.thumbnailsHash = text(_cursor, "hc_lt_data_img");
      _item.tagsHash = text(_cursor, "hc_lt_nortag");
      _item.specialTagsHash = text(_cursor, "hc_lt_sptag");
      _item.id = text(_cursor, "id_nortag");
      _item.page = integer(_cursor, "index_page");
      _item.thumbnails = Converters.toThumbnailList(text(_cursor, "lt_data_img"));
      _item.tags = Converters.toTagList(text(_cursor, "lt_nortag"));
      _item.specialTags = Converters.toSpecialTagList(text(_cursor, "lt_sptag"));
      _item.title = text(_cursor, "name_nortag");
      _item.total = integer(_cursor, "total_img");
      _item.totalPages = integer(_cursor, "total_page");
      return _item;
    });
  }

  @Override
  public void replaceImageDetail(final ImageDetail detail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same delete-then-insert as replaceDownload, matching id_sptag and index_page in the
      // special table.
      DaoSupport.execute(__db, __preparedStmtOfDeleteImageDetail, _stmt -> {
        bindText(_stmt, 1, detail.id);
        _stmt.bindLong(2, detail.page);
      });
      // A failure here rolls back the delete with it, leaving the previous page stored.
      __insertionAdapterOfImageDetail.insert(detail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<ImageDetail> observeImageDetail(final String id, final int page) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM table_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model WHERE id_sptag = ? AND index_page = ? LIMIT 1", 2);
    bindText(_statement, 1, id);
    _statement.bindLong(2, page);
    // Watches only the special table, so replaceDownload writes do not rerun this query.
    return DaoSupport.observeFirst(__db, SPECIAL_TABLES, _statement, _cursor -> {
      final ImageDetail _item = new ImageDetail();
      _item.itemsHash = text(_cursor, "hc_lt_data_img");
      _item.tagsHash = text(_cursor, "hc_lt_nortag");
      _item.specialTagsHash = text(_cursor, "hc_lt_sptag");
      _item.id = text(_cursor, "id_sptag");
      _item.page = integer(_cursor, "index_page");
      _item.items = Converters.toThumbnailList(text(_cursor, "lt_data_img"));
      _item.tags = Converters.toTagList(text(_cursor, "lt_nortag"));
      _item.specialTags = Converters.toSpecialTagList(text(_cursor, "lt_sptag"));
      _item.title = text(_cursor, "name_sptag");
      _item.total = integer(_cursor, "total_img");
      _item.totalPages = integer(_cursor, "total_page");
      return _item;
    });
  }

  /**
   * No registered type converters: list columns are converted directly in the bind and read code.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
