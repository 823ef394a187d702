package app.cache.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import b1.a_2;
import b1.b_2;
import e1.n_2;
import library.ImageItem;
import z0.c0_2;
import z0.h_2;
import z0.t_2;
import z0.w_2;

public final class LibraryDetailDaoImpl implements LibraryDetailDao {
  private final t_2 __db;

  private final h_2<ImageItem> __insertionAdapterOfImageItem;

  private final c0_2 __preparedStmtOfDeleteByPin;

  /**
   * This statement is built but no method here uses it.
   */
  private final c0_2 __preparedStmtOfDeleteByPinAndImage;

  public LibraryDetailDaoImpl(t_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfImageItem = new h_2<ImageItem>(__db) {
      @Override
      public String e() {
        // Existing rows are kept on conflict, so inserting the same image again changes nothing.
        return "INSERT OR IGNORE INTO `tableDetailLibrariesModel` (`id_image`,`id_pin`,`link_img`,`link_thumb`,`pin_name`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void i(n_2 statement, ImageItem entity) {
        if (entity.a == null) {
          statement.P(1);
        } else {
          statement.n(1, entity.a);
        }
        if (entity.b == null) {
          statement.P(2);
        } else {
          statement.n(2, entity.b);
        }
        if (entity.c == null) {
          statement.P(3);
        } else {
          statement.n(3, entity.c);
        }
        if (entity.d == null) {
          statement.P(4);
        } else {
          statement.n(4, entity.d);
        }
        if (entity.e == null) {
          statement.P(5);
        } else {
          statement.n(5, entity.e);
        }
      }
    };
    this.__preparedStmtOfDeleteByPin = new c0_2(__db) {
      @Override
      public String e() {
        // A null pin binds as NULL, and "id_pin == NULL" is never true, so nothing is deleted.
        final String _query = "DELETE FROM tableDetailLibrariesModel where (id_pin== ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPinAndImage = new c0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM tableDetailLibrariesModel where (id_pin== ?) and (id_image==?)";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ImageItem entity) {
    this.__db.d();
    this.__db.e();
    try {
      this.__insertionAdapterOfImageItem.k(entity);
      this.__db.A();
    } finally {
      this.__db.i();
    }
  }

  @Override
  public void deleteByPin(final String pin) {
    this.__db.d();
    // The prepared statement is reused across calls and returned in the finally block after the
    // transaction ends.
    final n_2 _stmt = this.__preparedStmtOfDeleteByPin.b();
    int _argIndex = 1;
    if (pin == null) {
      _stmt.P(_argIndex);
    } else {
      _stmt.n(_argIndex, pin);
    }
    this.__db.e();
    try {
      _stmt.o();
      this.__db.A();
    } finally {
      this.__db.i();
      this.__preparedStmtOfDeleteByPin.h(_stmt);
    }
  }

  @Override
  public LiveData<List<ImageItem>> observeByPin(final String pin) {
    // Rows come back sorted by pin_name ascending; a null pin matches no rows and gives an empty
    // list.
    final String _sql = "SELECT * FROM  tableDetailLibrariesModel WHERE (id_pin == ?) ORDER BY pin_name ASC";
    final w_2 _statement = w_2.u(_sql, 1);
    int _argIndex = 1;
    if (pin == null) {
      _statement.P(_argIndex);
    } else {
      _statement.n(_argIndex, pin);
    }
    // Only this table is observed, so the list refreshes on inserts and deletes of pin images.
    return __db.l().d(new String[]{"tableDetailLibrariesModel"}, false, new Callable<List<ImageItem>>() {
      @Override
      public List<ImageItem> call() throws Exception {
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIdImage = a_2.e(_cursor, "id_image");
          final int _cursorIndexOfIdPin = a_2.e(_cursor, "id_pin");
          final int _cursorIndexOfLinkImg = a_2.e(_cursor, "link_img");
          final int _cursorIndexOfLinkThumb = a_2.e(_cursor, "link_thumb");
          final int _cursorIndexOfPinName = a_2.e(_cursor, "pin_name");
          // Columns are looked up by name, so their order in the table does not matter here.
          final List<ImageItem> _result = new ArrayList<ImageItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ImageItem _item;
            _item = new ImageItem();
            if (_cursor.isNull(_cursorIndexOfIdImage)) {
              _item.a = null;
            } else {
              _item.a = _cursor.getString(_cursorIndexOfIdImage);
            }
            if (_cursor.isNull(_cursorIndexOfIdPin)) {
              _item.b = null;
            } else {
              _item.b = _cursor.getString(_cursorIndexOfIdPin);
            }
            if (_cursor.isNull(_cursorIndexOfLinkImg)) {
              _item.c = null;
            } else {
              _item.c = _cursor.getString(_cursorIndexOfLinkImg);
            }
            if (_cursor.isNull(_cursorIndexOfLinkThumb)) {
              _item.d = null;
            } else {
              _item.d = _cursor.getString(_cursorIndexOfLinkThumb);
            }
            if (_cursor.isNull(_cursorIndexOfPinName)) {
              _item.e = null;
            } else {
              _item.e = _cursor.getString(_cursorIndexOfPinName);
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
        _statement.N();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
