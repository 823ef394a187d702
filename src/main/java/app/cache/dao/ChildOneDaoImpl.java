package app.cache.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import b1.a_2;
import b1.b_2;
import b1.e_2;
import child.TagItem;
import e1.n_2;
import z0.h_2;
import z0.t_2;
import z0.w_2;

public final class ChildOneDaoImpl implements ChildOneDao {
  private final t_2 __db;

  private final h_2<TagItem> __insertionAdapterOfTagItem;

  public ChildOneDaoImpl(t_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfTagItem = new h_2<TagItem>(__db) {
      @Override
      public String e() {
        // Duplicates by key are skipped rather than replacing stored tags.
        return "INSERT OR IGNORE INTO `ChildOne_3_Model` (`eChild_One`,`id_child`,`name_child`,`total_img`) VALUES (?,?,?,?)";
      }

      @Override
      public void i(n_2 statement, TagItem entity) {
        statement.A(1, entity.a);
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
        statement.A(4, entity.d);
      }
    };
  }

  @Override
  public void insertAll(final List<TagItem> items) {
    this.__db.d();
    this.__db.e();
    try {
      // The whole list is written in one transaction, so a failure partway leaves none of it
      // stored.
      this.__insertionAdapterOfTagItem.j(items);
      this.__db.A();
    } finally {
      this.__db.i();
    }
  }

  @Override
  public LiveData<List<TagItem>> observeByIds(final List<String> ids) {
    StringBuilder _stringBuilder = e_2.b();
    // The table name here is lower case while the insert uses ChildOne_3_Model; SQLite matches
    // table names without regard to case.
    _stringBuilder.append("SELECT * FROM childone_3_model WHERE id_child IN (");
    final int _inputSize = ids.size();
    // One placeholder is added per id, so three ids give "IN (?,?,?)" and an argument count of 3.
    e_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by eChild_One");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final w_2 _statement = w_2.u(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null id is bound as SQL NULL, which never equals anything under IN, so it matches no
      // row.
      if (_item == null) {
        _statement.P(_argIndex);
      } else {
        _statement.n(_argIndex, _item);
      }
      _argIndex++;
    }
    // Observation tracks the same table the insert writes, so new tags trigger a reload.
    return __db.l().d(new String[]{"childone_3_model"}, false, new Callable<List<TagItem>>() {
      @Override
      public List<TagItem> call() throws Exception {
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEChildOne = a_2.e(_cursor, "eChild_One");
          final int _cursorIndexOfIdChild = a_2.e(_cursor, "id_child");
          final int _cursorIndexOfNameChild = a_2.e(_cursor, "name_child");
          final int _cursorIndexOfTotalImg = a_2.e(_cursor, "total_img");
          // The list is presized to the row count and is empty, never null, when nothing matches.
          final List<TagItem> _result = new ArrayList<TagItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TagItem _item_1;
            _item_1 = new TagItem();
            _item_1.a = _cursor.getInt(_cursorIndexOfEChildOne);
            if (_cursor.isNull(_cursorIndexOfIdChild)) {
              _item_1.b = null;
            } else {
              _item_1.b = _cursor.getString(_cursorIndexOfIdChild);
            }
            if (_cursor.isNull(_cursorIndexOfNameChild)) {
              _item_1.c = null;
            } else {
              _item_1.c = _cursor.getString(_cursorIndexOfNameChild);
            }
            _item_1.d = _cursor.getInt(_cursorIndexOfTotalImg);
            _result.add(_item_1);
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
