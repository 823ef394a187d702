/*
 * Stores ImageItem rows in tableDetailLibrariesModel, each tying an image to a pin id, and reads
 * them back per pin as LiveData. insert and deleteByPin run on the calling thread inside their own
 * transaction, using an insertion adapter and a shared DELETE statement built once in the
 * constructor. observeByPin binds the pin once and lets Room's invalidation tracker re-run the
 * query whenever the table changes, so the LiveData follows inserts and deletes made through this
 * class.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.ImageItem;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class LibraryDetailDaoImpl implements LibraryDetailDao {
  private final RoomDatabase __db;

  /**
   * Maps an ImageItem to the five insert placeholders; built once and reused for every insert.
   */
  private final EntityInsertionAdapter<ImageItem> __insertionAdapterOfImageItem;

  /**
   * Compiled DELETE shared across calls to deleteByPin; each acquire is paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPinAndImage;

  public LibraryDetailDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImageItem = new EntityInsertionAdapter<ImageItem>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that would violate a uniqueness constraint, keeping the stored row
        // unchanged.
        return "INSERT OR IGNORE INTO `tableDetailLibrariesModel` (`id_image`,`id_pin`,`link_img`,`link_thumb`,`pin_name`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ImageItem entity) {
        // Field-to-column order: imageId to id_image, libraryId to id_pin, imageUrl to link_img,
        // imagePath to link_thumb, libraryName to pin_name; null strings become SQL NULL.
        if (entity.imageId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.imageId);
        }
        if (entity.libraryId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.libraryId);
        }
        if (entity.imageUrl == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.imageUrl);
        }
        if (entity.imagePath == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.imagePath);
        }
        if (entity.libraryName == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.libraryName);
        }
      }
    };
    this.__preparedStmtOfDeleteByPin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tableDetailLibrariesModel where (id_pin== ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPinAndImage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tableDetailLibrariesModel where (id_pin== ?) and (id_image==?)";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ImageItem entity) {
    this.__db.assertNotSuspendingTransaction();
    // A throwing insert skips setTransactionSuccessful, so endTransaction rolls it back.
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfImageItem.insert(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteByPin(final String pin) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByPin.acquire();
    int _argIndex = 1;
    // A null pin binds NULL, and id_pin == NULL is never true in SQL, so deleteByPin(null) removes
    // nothing.
    if (pin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pin);
    }
    this.__db.beginTransaction();
    try {
      // Removes every image row of the pin, e.g. deleteByPin("p1") clears all rows whose id_pin is
      // p1 and leaves other pins untouched.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      // Released in finally so the shared statement is returned even when the delete throws.
      this.__preparedStmtOfDeleteByPin.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ImageItem>> observeByPin(final String pin) {
    final String _sql = "SELECT * FROM  tableDetailLibrariesModel WHERE (id_pin == ?) ORDER BY pin_name ASC";
    // Bound once; the callable re-runs this bound statement on each change Room reports for the
    // table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with deleting, a null pin never matches, so the LiveData then delivers an empty list.
    if (pin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pin);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"tableDetailLibrariesModel"}, false, new Callable<List<ImageItem>>() {
      @Override
      public List<ImageItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order of SELECT * is irrelevant; a missing column
          // throws.
          final int _cursorIndexOfIdImage = CursorUtil.getColumnIndexOrThrow(_cursor, "id_image");
          final int _cursorIndexOfIdPin = CursorUtil.getColumnIndexOrThrow(_cursor, "id_pin");
          final int _cursorIndexOfLinkImg = CursorUtil.getColumnIndexOrThrow(_cursor, "link_img");
          final int _cursorIndexOfLinkThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "link_thumb");
          final int _cursorIndexOfPinName = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_name");
          // Rows arrive sorted by pin_name ascending; the list is presized to the row count.
          final List<ImageItem> _result = new ArrayList<ImageItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ImageItem _item;
            _item = new ImageItem();
            if (_cursor.isNull(_cursorIndexOfIdImage)) {
              _item.imageId = null;
            } else {
              _item.imageId = _cursor.getString(_cursorIndexOfIdImage);
            }
            if (_cursor.isNull(_cursorIndexOfIdPin)) {
              _item.libraryId = null;
            } else {
              _item.libraryId = _cursor.getString(_cursorIndexOfIdPin);
            }
            if (_cursor.isNull(_cursorIndexOfLinkImg)) {
              _item.imageUrl = null;
            } else {
              _item.imageUrl = _cursor.getString(_cursorIndexOfLinkImg);
            }
            if (_cursor.isNull(_cursorIndexOfLinkThumb)) {
              _item.imagePath = null;
            } else {
              _item.imagePath = _cursor.getString(_cursorIndexOfLinkThumb);
            }
            if (_cursor.isNull(_cursorIndexOfPinName)) {
              _item.libraryName = null;
            } else {
              _item.libraryName = _cursor.getString(_cursorIndexOfPinName);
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
        // re-run needs it.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
