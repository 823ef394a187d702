/*
 * Stores and reads the seen or bookmarked image entries of one table, with open_img_from_view as
 * the list type that every delete and query filters on. Writes go through the insertion adapter or
 * the shared delete statements inside a transaction. Reads return LiveData built by DaoSupport,
 * which reruns the query whenever the table changes and maps each row with read. The two tag id
 * lists are kept as JSON text through Converters.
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

import app.entity.HistoryEntry;
import converter.Converters;

import static dao.DaoSupport.bindText;
import static dao.DaoSupport.integer;
import static dao.DaoSupport.text;

public final class ChildDaoImpl implements ChildDao {
  /**
   * Tables whose changes make the LiveData queries rerun.
   */
  private static final String[] TABLES = {"Table_Child_Data_Image_V1_Model"};

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistoryEntry> __insertionAdapterOfHistoryEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public ChildDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryEntry = new EntityInsertionAdapter<HistoryEntry>(__db) {
      @Override
      public String createQuery() {
        // REPLACE rather than IGNORE: seeing an image again moves it to the front of its list.
        return "INSERT OR REPLACE INTO `Table_Child_Data_Image_V1_Model` (`hc_lt_id_nortag`,`hc_lt_id_sptag`,`id_img`,`link_img`,`thumb`,`list_id_nortag`,`lt_id_sptag`,`open_img_from_view`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, HistoryEntry entity) {
        // Indexes follow the column order in createQuery; the tag id lists are stored as JSON
        // arrays, and a null list is stored as NULL.
        bindText(statement, 1, entity.tagIdsHash);
        bindText(statement, 2, entity.specialTagIdsHash);
        bindText(statement, 3, entity.id);
        bindText(statement, 4, entity.url);
        bindText(statement, 5, entity.imagePath);
        bindText(statement, 6, Converters.fromStringList(entity.tagIds));
        bindText(statement, 7, Converters.fromStringList(entity.specialTagIds));
        statement.bindLong(8, entity.type);
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Table_Child_Data_Image_V1_Model WHERE open_img_from_view = ?";
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Table_Child_Data_Image_V1_Model WHERE id_img = ? AND open_img_from_view = ?";
      }
    };
  }

  @Override
  public void insert(final HistoryEntry entity) {
    // A failure before setTransactionSuccessful leaves the insert rolled back when endTransaction
    // runs.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryEntry.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByType(final int type) {
    DaoSupport.execute(__db, __preparedStmtOfDeleteByType, _stmt -> _stmt.bindLong(1, type));
  }

  @Override
  public void deleteById(final String id, final int type) {
    // A null id is bound as NULL, and id_img = NULL matches no row in SQL, so nothing is deleted.
    DaoSupport.execute(__db, __preparedStmtOfDeleteById, _stmt -> {
      bindText(_stmt, 1, id);
      _stmt.bindLong(2, type);
    });
  }

  @Override
  public LiveData<List<HistoryEntry>> observeByType(final int type) {
    // rowid grows with each insert, so the newest entry comes first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM Table_Child_Data_Image_V1_Model WHERE open_img_from_view = ? ORDER BY rowid DESC", 1);
    _statement.bindLong(1, type);
    return DaoSupport.observeList(__db, TABLES, _statement, ChildDaoImpl::read);
  }

  @Override
  public LiveData<HistoryEntry> observeById(final String id, final int type) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM Table_Child_Data_Image_V1_Model WHERE id_img = ? AND open_img_from_view = ? LIMIT 1", 2);
    // The second argument of acquire is the count of placeholders; with LIMIT 1 and observeFirst
    // the LiveData holds null until a matching row exists.
    bindText(_statement, 1, id);
    _statement.bindLong(2, type);
    return DaoSupport.observeFirst(__db, TABLES, _statement, ChildDaoImpl::read);
  }

  /**
   * Columns are found by name, so the column order of SELECT * does not matter, but a missing
   * column throws; NULL list columns give null lists.
   */
  private static HistoryEntry read(Cursor _cursor) {
    final HistoryEntry _item = new HistoryEntry();
    _item.tagIdsHash = text(_cursor, "hc_lt_id_nortag");
    _item.specialTagIdsHash = text(_cursor, "hc_lt_id_sptag");
    _item.id = text(_cursor, "id_img");
    _item.url = text(_cursor, "link_img");
    _item.imagePath = text(_cursor, "thumb");
    _item.tagIds = Converters.toStringList(text(_cursor, "list_id_nortag"));
    _item.specialTagIds = Converters.toStringList(text(_cursor, "lt_id_sptag"));
    _item.type = integer(_cursor, "open_img_from_view");
    return _item;
  }

  /**
   * Empty because list columns are converted by direct calls to Converters, not by registered type
   * converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
