package app.cache.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import b1.a_2;
import b1.b_2;
import converter.Converters;
import e1.n_2;
import image.NewestEntry;
import z0.c0_2;
import z0.h_2;
import z0.t_2;
import z0.w_2;

public final class ImageDaoImpl implements ImageDao {
  private final t_2 __db;

  private final h_2<NewestEntry> __insertionAdapterOfNewestEntry;

  private final c0_2 __preparedStmtOfDeleteNewest;

  public ImageDaoImpl(t_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewestEntry = new h_2<NewestEntry>(__db) {
      @Override
      public String e() {
        // INSERT OR IGNORE leaves an existing row untouched when a constraint conflicts, so insert
        // alone cannot overwrite a stored entry.
        return "INSERT OR IGNORE INTO `table_ParentOne_IMAGE_All_Child_V1_Model` (`hc_lt_data_img`,`hc_lt_nortag`,`hc_lt_sptag`,`is_newest`,`lt_data_img`,`lt_nortag`,`lt_sptag`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void i(n_2 statement, NewestEntry entity) {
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
        // is_newest is bound as a plain integer and never null, so a row always carries a value
        // the delete and observe filters can match.
        statement.A(4, entity.d);
        // The last three fields go through Converters before binding, and a null converter result
        // is stored as SQL NULL.
        final String _tmp = Converters.c(entity.e);
        if (_tmp == null) {
          statement.P(5);
        } else {
          statement.n(5, _tmp);
        }
        final String _tmp_1 = Converters.a(entity.f);
        if (_tmp_1 == null) {
          statement.P(6);
        } else {
          statement.n(6, _tmp_1);
        }
        final String _tmp_2 = Converters.b(entity.g);
        if (_tmp_2 == null) {
          statement.P(7);
        } else {
          statement.n(7, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfDeleteNewest = new c0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM table_ParentOne_IMAGE_All_Child_V1_Model where is_newest==?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final NewestEntry entity) {
    // Each write wraps one statement in begin, mark-successful and end; ending without the success
    // mark rolls the write back.
    this.__db.d();
    this.__db.e();
    try {
      this.__insertionAdapterOfNewestEntry.k(entity);
      this.__db.A();
    } finally {
      this.__db.i();
    }
  }

  @Override
  public void upsert(final NewestEntry entity) {
    // Replacement goes through ImageDaoDefaults rather than a single statement, because the insert
    // here ignores conflicts.
    ImageDaoDefaults.upsert(this, entity);
  }

  @Override
  public void deleteNewest(final int isNewest) {
    this.__db.d();
    // The delete statement is borrowed from a shared prepared statement and is handed back in the
    // finally block whether or not it ran.
    final n_2 _stmt = this.__preparedStmtOfDeleteNewest.b();
    int _argIndex = 1;
    _stmt.A(_argIndex, isNewest);
    this.__db.e();
    try {
      _stmt.o();
      this.__db.A();
    } finally {
      this.__db.i();
      this.__preparedStmtOfDeleteNewest.h(_stmt);
    }
  }

  @Override
  public LiveData<NewestEntry> observeNewest(final int isNewest) {
    // Only the first matching row is read; when several rows share the same is_newest value, the
    // rest are ignored.
    final String _sql = "select * from table_ParentOne_IMAGE_All_Child_V1_Model  where is_newest==?";
    final w_2 _statement = w_2.u(_sql, 1);
    int _argIndex = 1;
    _statement.A(_argIndex, isNewest);
    // The query reruns whenever this table changes, so observers see each insert or delete.
    return __db.l().d(new String[]{"table_ParentOne_IMAGE_All_Child_V1_Model"}, false, new Callable<NewestEntry>() {
      @Override
      public NewestEntry call() throws Exception {
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHcLtDataImg = a_2.e(_cursor, "hc_lt_data_img");
          final int _cursorIndexOfHcLtNortag = a_2.e(_cursor, "hc_lt_nortag");
          final int _cursorIndexOfHcLtSptag = a_2.e(_cursor, "hc_lt_sptag");
          final int _cursorIndexOfIsNewest = a_2.e(_cursor, "is_newest");
          final int _cursorIndexOfLtDataImg = a_2.e(_cursor, "lt_data_img");
          final int _cursorIndexOfLtNortag = a_2.e(_cursor, "lt_nortag");
          final int _cursorIndexOfLtSptag = a_2.e(_cursor, "lt_sptag");
          final NewestEntry _result;
          // An empty result yields null, so observers must handle a missing entry.
          if (_cursor.moveToFirst()) {
            _result = new NewestEntry();
            if (_cursor.isNull(_cursorIndexOfHcLtDataImg)) {
              _result.a = null;
            } else {
              _result.a = _cursor.getString(_cursorIndexOfHcLtDataImg);
            }
            if (_cursor.isNull(_cursorIndexOfHcLtNortag)) {
              _result.b = null;
            } else {
              _result.b = _cursor.getString(_cursorIndexOfHcLtNortag);
            }
            if (_cursor.isNull(_cursorIndexOfHcLtSptag)) {
              _result.c = null;
            } else {
              _result.c = _cursor.getString(_cursorIndexOfHcLtSptag);
            }
            _result.d = _cursor.getInt(_cursorIndexOfIsNewest);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLtDataImg)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLtDataImg);
            }
            // Stored text is turned back through the reverse converters; a null column reaches the
            // converter as null.
            _result.e = Converters.g(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLtNortag)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLtNortag);
            }
            _result.f = Converters.e(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLtSptag)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfLtSptag);
            }
            _result.g = Converters.f(_tmp_2);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is released only when this callable is finalized, since it must stay
        // usable for every rerun.
        _statement.N();
      }
    });
  }

  /**
   * No type converters are declared here even though Converters is called directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
