package app.cache.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import b1.b_2;
import e1.n_2;
import library.LibraryData;
import z0.c0_2;
import z0.h_2;
import z0.t_2;
import z0.w_2;

public final class LibraryTableDaoImpl implements LibraryTableDao {
  private final t_2 __db;

  private final h_2<LibraryData> __insertionAdapterOfLibraryData;

  private final c0_2 __preparedStmtOfDeleteByPinAndUser;

  public LibraryTableDaoImpl(t_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfLibraryData = new h_2<LibraryData>(__db) {
      @Override
      public String e() {
        // The stored total_img is bound here, but observeByUser replaces it with a live count.
        return "INSERT OR IGNORE INTO `tableLibraryTableModel` (`id_pin`,`id_user`,`link_thumb`,`pin_name`,`total_img`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void i(n_2 statement, LibraryData entity) {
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
        statement.A(5, entity.e);
      }
    };
    this.__preparedStmtOfDeleteByPinAndUser = new c0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM tableLibraryTableModel where (id_pin== ?) AND (id_user == ?)";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LibraryData entity) {
    this.__db.d();
    this.__db.e();
    try {
      this.__insertionAdapterOfLibraryData.k(entity);
      this.__db.A();
    } finally {
      this.__db.i();
    }
  }

  @Override
  public void deleteByPinAndUser(final String pinId, final String userId) {
    this.__db.d();
    final n_2 _stmt = this.__preparedStmtOfDeleteByPinAndUser.b();
    int _argIndex = 1;
    if (pinId == null) {
      _stmt.P(_argIndex);
    } else {
      _stmt.n(_argIndex, pinId);
    }
    // The second placeholder takes the user id; the order must match the WHERE clause.
    _argIndex = 2;
    if (userId == null) {
      _stmt.P(_argIndex);
    } else {
      _stmt.n(_argIndex, userId);
    }
    this.__db.e();
    try {
      _stmt.o();
      this.__db.A();
    } finally {
      this.__db.i();
      this.__preparedStmtOfDeleteByPinAndUser.h(_stmt);
    }
  }

  @Override
  public LiveData<List<LibraryData>> observeByUser(final String userId) {
    // The inner join with HAVING count > 0 drops libraries with no images, so an empty pin never
    // shows up. Each pin gives one row whose first column is its image count.
    final String _sql = "SELECT count(tableDetailLibrariesModel.id_image) as total_img, tableLibraryTableModel.id_pin, tableLibraryTableModel.id_user, tableLibraryTableModel.link_thumb, tableLibraryTableModel.pin_name,tableLibraryTableModel.total_img   FROM  tableLibraryTableModel join tableDetailLibrariesModel on tableDetailLibrariesModel.id_pin=tableLibraryTableModel.id_pin WHERE (tableLibraryTableModel.id_user == ?) GROUP BY tableLibraryTableModel.id_pin HAVING COUNT(tableDetailLibrariesModel.id_image) > 0";
    final w_2 _statement = w_2.u(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.P(_argIndex);
    } else {
      _statement.n(_argIndex, userId);
    }
    // Both joined tables are watched, since adding or removing an image changes the counts.
    return __db.l().d(new String[]{"tableLibraryTableModel","tableDetailLibrariesModel"}, false, new Callable<List<LibraryData>>() {
      @Override
      public List<LibraryData> call() throws Exception {
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
          final List<LibraryData> _result = new ArrayList<LibraryData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LibraryData _item;
            _item = new LibraryData();
            // Columns are read by position; column 0 is the computed image count
            _item.e = _cursor.getInt(0);
            // Positions 1 to 4 follow the select list, so changing that list requires changing
            // these indexes. The stored total_img at position 5 is not read.
            if (_cursor.isNull(1)) {
              _item.a = null;
            } else {
              _item.a = _cursor.getString(1);
            }
            if (_cursor.isNull(2)) {
              _item.b = null;
            } else {
              _item.b = _cursor.getString(2);
            }
            if (_cursor.isNull(3)) {
              _item.c = null;
            } else {
              _item.c = _cursor.getString(3);
            }
            if (_cursor.isNull(4)) {
              _item.d = null;
            } else {
              _item.d = _cursor.getString(4);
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
