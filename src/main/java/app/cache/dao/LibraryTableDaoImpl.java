/*
 * Stores per-user library records in tableLibraryTableModel and serves a live list of a user's
 * libraries together with how many images each holds in tableDetailLibrariesModel. insert and
 * deleteByPinAndUser run on the calling thread inside their own transaction. observeByUser joins
 * both tables, counts detail rows per pin id and is re-run by Room whenever either table changes,
 * so counts follow inserts and deletes on the detail table without touching this table's rows.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.LibraryData;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class LibraryTableDaoImpl implements LibraryTableDao {
  private final RoomDatabase __db;

  /**
   * Maps LibraryData to the five insert placeholders; built once and reused for every insert.
   */
  private final EntityInsertionAdapter<LibraryData> __insertionAdapterOfLibraryData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPinAndUser;

  public LibraryTableDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLibraryData = new EntityInsertionAdapter<LibraryData>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that would violate a uniqueness constraint, leaving the stored row
        // as it was.
        return "INSERT OR IGNORE INTO `tableLibraryTableModel` (`id_pin`,`id_user`,`link_thumb`,`pin_name`,`total_img`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LibraryData entity) {
        // Field-to-column order: id to id_pin, packageUrl to id_user, imagePath to link_thumb,
        // name to pin_name, total to total_img. The id_user value filled from packageUrl is what
        // deleteByPinAndUser and observeByUser match against.
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        if (entity.packageUrl == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.packageUrl);
        }
        if (entity.imagePath == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.imagePath);
        }
        if (entity.name == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.name);
        }
        statement.bindLong(5, entity.total);
      }
    };
    this.__preparedStmtOfDeleteByPinAndUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tableLibraryTableModel where (id_pin== ?) AND (id_user == ?)";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LibraryData entity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfLibraryData.insert(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteByPinAndUser(final String pinId, final String userId) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByPinAndUser.acquire();
    // pinId binds to the first placeholder and userId to the second; both must match for a row to
    // be deleted, and a null for either matches nothing.
    int _argIndex = 1;
    if (pinId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pinId);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      // Released in finally so the shared statement is returned even when the delete throws.
      this.__preparedStmtOfDeleteByPinAndUser.release(_stmt);
    }
  }

  @Override
  public LiveData<List<LibraryData>> observeByUser(final String userId) {
    // Inner join plus GROUP BY id_pin yields one row per library of the user; detail rows are
    // joined by id_pin alone. Example: library p1 with three detail rows of non-null id_image
    // gives a count of 3; a library with no detail rows is dropped by the join, and one whose
    // detail rows all lack id_image is dropped by HAVING.
    final String _sql = "SELECT count(tableDetailLibrariesModel.id_image) as total_img, tableLibraryTableModel.id_pin, tableLibraryTableModel.id_user, tableLibraryTableModel.link_thumb, tableLibraryTableModel.pin_name,tableLibraryTableModel.total_img   FROM  tableLibraryTableModel join tableDetailLibrariesModel on tableDetailLibrariesModel.id_pin=tableLibraryTableModel.id_pin WHERE (tableLibraryTableModel.id_user == ?) GROUP BY tableLibraryTableModel.id_pin HAVING COUNT(tableDetailLibrariesModel.id_image) > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Both tables are tracked, so adding or removing a detail image re-runs the query and updates
    // the counts.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tableLibraryTableModel","tableDetailLibrariesModel"}, false, new Callable<List<LibraryData>>() {
      @Override
      public List<LibraryData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<LibraryData> _result = new ArrayList<LibraryData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LibraryData _item;
            _item = new LibraryData();
            // Columns are read by position; column 0 is the computed image count
            _item.total = _cursor.getInt(0);
            // Position 1 is id_pin, 2 is id_user read into packageUrl, 3 is link_thumb, 4 is
            // pin_name; the stored total_img at position 5 is not read, so total is the live
            // count.
            if (_cursor.isNull(1)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getString(1);
            }
            if (_cursor.isNull(2)) {
              _item.packageUrl = null;
            } else {
              _item.packageUrl = _cursor.getString(2);
            }
            if (_cursor.isNull(3)) {
              _item.imagePath = null;
            } else {
              _item.imagePath = _cursor.getString(3);
            }
            if (_cursor.isNull(4)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(4);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is garbage-collected, because every
        // re-run needs the bound statement.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
