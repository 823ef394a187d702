package app.cache.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import app.item.TagItem;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class ChildOneDaoImpl implements ChildOneDao {
  private final RoomDatabase __db;

  /**
   * Maps a TagItem to the four insert placeholders; built once in the constructor and reused for
   * every insert.
   */
  private final EntityInsertionAdapter<TagItem> __insertionAdapterOfTagItem;

  public ChildOneDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTagItem = new EntityInsertionAdapter<TagItem>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that would violate a uniqueness constraint, so an existing row
        // keeps its values instead of being overwritten, and no exception is raised.
        return "INSERT OR IGNORE INTO `ChildOne_3_Model` (`eChild_One`,`id_child`,`name_child`,`total_img`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TagItem entity) {
        // Placeholder positions follow the column list: type to eChild_One, id to id_child, name
        // to name_child, total to total_img; null strings are written as SQL NULL.
        statement.bindLong(1, entity.type);
        if (entity.id == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.id);
        }
        if (entity.name == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.name);
        }
        statement.bindLong(4, entity.total);
      }
    };
  }

  @Override
  public void insertAll(final List<TagItem> items) {
    // Room rejects this blocking call when it is made from inside a suspending transaction.
    this.__db.assertNotSuspendingTransaction();
    // The whole batch shares one transaction: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls every row of the batch back.
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfTagItem.insert(items);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public LiveData<List<TagItem>> observeByIds(final List<String> ids) {
    // Builds the IN list with one placeholder per id, e.g. ids ["a","b"] give "... IN (?,?) order
    // by eChild_One" with two bound arguments; ids must not be null because its size is read
    // immediately.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM childone_3_model WHERE id_child IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by eChild_One");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null id binds NULL, which an IN comparison never matches, so it contributes no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is bound once here and re-run by the callable each time Room reports a change
    // to the listed table; false means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"childone_3_model"}, false, new Callable<List<TagItem>>() {
      @Override
      public List<TagItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name, so the column order of SELECT * does not matter; a
          // missing column throws.
          final int _cursorIndexOfEChildOne = CursorUtil.getColumnIndexOrThrow(_cursor, "eChild_One");
          final int _cursorIndexOfIdChild = CursorUtil.getColumnIndexOrThrow(_cursor, "id_child");
          final int _cursorIndexOfNameChild = CursorUtil.getColumnIndexOrThrow(_cursor, "name_child");
          final int _cursorIndexOfTotalImg = CursorUtil.getColumnIndexOrThrow(_cursor, "total_img");
          // Rows arrive sorted by eChild_One ascending; the list is presized to the row count to
          // avoid regrowth.
          final List<TagItem> _result = new ArrayList<TagItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TagItem _item_1;
            _item_1 = new TagItem();
            _item_1.type = _cursor.getInt(_cursorIndexOfEChildOne);
            if (_cursor.isNull(_cursorIndexOfIdChild)) {
              _item_1.id = null;
            } else {
              _item_1.id = _cursor.getString(_cursorIndexOfIdChild);
            }
            if (_cursor.isNull(_cursorIndexOfNameChild)) {
              _item_1.name = null;
            } else {
              _item_1.name = _cursor.getString(_cursorIndexOfNameChild);
            }
            _item_1.total = _cursor.getInt(_cursorIndexOfTotalImg);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this callable is garbage-collected, because every
        // re-run of call() needs the same bound statement.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
