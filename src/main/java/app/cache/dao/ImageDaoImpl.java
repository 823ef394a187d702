/*
 * Persists NewestEntry records in table_ParentOne_IMAGE_All_Child_V1_Model and reads one back as
 * LiveData keyed by the is_newest value. Three list fields are turned into strings by the
 * Converters class on the way in and parsed back on the way out, while three hash strings and the
 * type number are stored as plain columns. insert and deleteNewest each run their single statement
 * in a transaction on the calling thread, upsert hands the work to ImageDaoDefaults, and
 * observeNewest re-queries whenever the table changes.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import converter.Converters;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model.NewestEntry;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class ImageDaoImpl implements ImageDao {
  private final RoomDatabase __db;

  /**
   * Reused for every insert; binds the seven columns in the order of the column list in its query.
   */
  private final EntityInsertionAdapter<NewestEntry> __insertionAdapterOfNewestEntry;

  /**
   * One compiled DELETE shared between calls; every acquire must be paired with a release so the
   * statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteNewest;

  public ImageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewestEntry = new EntityInsertionAdapter<NewestEntry>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that would violate a uniqueness constraint instead of replacing
        // the stored row, so this insert never overwrites existing data.
        return "INSERT OR IGNORE INTO `table_ParentOne_IMAGE_All_Child_V1_Model` (`hc_lt_data_img`,`hc_lt_nortag`,`hc_lt_sptag`,`is_newest`,`lt_data_img`,`lt_nortag`,`lt_sptag`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NewestEntry entity) {
        // Hash strings go to the hc_lt_* columns: itemsHash to hc_lt_data_img, tagsHash to
        // hc_lt_nortag, specialTagsHash to hc_lt_sptag; null becomes SQL NULL.
        if (entity.itemsHash == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.itemsHash);
        }
        if (entity.tagsHash == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.tagsHash);
        }
        if (entity.specialTagsHash == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.specialTagsHash);
        }
        // The entity's type field is stored in the is_newest column, which deleteNewest and
        // observeNewest filter on.
        statement.bindLong(4, entity.type);
        // Each list is serialized to a string by its converter; when the converter yields null the
        // column is written as NULL.
        final String _tmp = Converters.fromThumbnailList(entity.items);
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        final String _tmp_1 = Converters.fromTagList(entity.tags);
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_1);
        }
        final String _tmp_2 = Converters.fromSpecialTagList(entity.specialTags);
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfDeleteNewest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_ParentOne_IMAGE_All_Child_V1_Model where is_newest==?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final NewestEntry entity) {
    this.__db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfNewestEntry.insert(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void upsert(final NewestEntry entity) {
    // Delegates to ImageDaoDefaults, passing this DAO together with the entity; the write sequence
    // is decided there, not in this class.
    ImageDaoDefaults.upsert(this, entity);
  }

  @Override
  public void deleteNewest(final int isNewest) {
    this.__db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction opens; the release in the finally block
    // returns it even when the delete fails.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteNewest.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isNewest);
    this.__db.beginTransaction();
    try {
      // Removes every row whose is_newest equals the argument, e.g. deleteNewest(1) clears all
      // rows stored with type 1.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteNewest.release(_stmt);
    }
  }

  @Override
  public LiveData<NewestEntry> observeNewest(final int isNewest) {
    final String _sql = "select * from table_ParentOne_IMAGE_All_Child_V1_Model  where is_newest==?";
    // Bound once with the requested value; the callable re-runs this same statement each time Room
    // reports a change to the table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isNewest);
    return __db.getInvalidationTracker().createLiveData(new String[]{"table_ParentOne_IMAGE_All_Child_V1_Model"}, false, new Callable<NewestEntry>() {
      @Override
      public NewestEntry call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHcLtDataImg = CursorUtil.getColumnIndexOrThrow(_cursor, "hc_lt_data_img");
          final int _cursorIndexOfHcLtNortag = CursorUtil.getColumnIndexOrThrow(_cursor, "hc_lt_nortag");
          final int _cursorIndexOfHcLtSptag = CursorUtil.getColumnIndexOrThrow(_cursor, "hc_lt_sptag");
          final int _cursorIndexOfIsNewest = CursorUtil.getColumnIndexOrThrow(_cursor, "is_newest");
          final int _cursorIndexOfLtDataImg = CursorUtil.getColumnIndexOrThrow(_cursor, "lt_data_img");
          final int _cursorIndexOfLtNortag = CursorUtil.getColumnIndexOrThrow(_cursor, "lt_nortag");
          final int _cursorIndexOfLtSptag = CursorUtil.getColumnIndexOrThrow(_cursor, "lt_sptag");
          final NewestEntry _result;
          // Only the first matching row is read; with no ORDER BY, which row comes first is not
          // fixed when several share the value. No match yields null, so observers receive a null
          // entry.
          if (_cursor.moveToFirst()) {
            _result = new NewestEntry();
            if (_cursor.isNull(_cursorIndexOfHcLtDataImg)) {
              _result.itemsHash = null;
            } else {
              _result.itemsHash = _cursor.getString(_cursorIndexOfHcLtDataImg);
            }
            if (_cursor.isNull(_cursorIndexOfHcLtNortag)) {
              _result.tagsHash = null;
            } else {
              _result.tagsHash = _cursor.getString(_cursorIndexOfHcLtNortag);
            }
            if (_cursor.isNull(_cursorIndexOfHcLtSptag)) {
              _result.specialTagsHash = null;
            } else {
              _result.specialTagsHash = _cursor.getString(_cursorIndexOfHcLtSptag);
            }
            _result.type = _cursor.getInt(_cursorIndexOfIsNewest);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLtDataImg)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLtDataImg);
            }
            // The stored string, or null for a NULL column, is passed to the converter, which
            // rebuilds the list.
            _result.items = Converters.toThumbnailList(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLtNortag)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLtNortag);
            }
            _result.tags = Converters.toTagList(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLtSptag)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfLtSptag);
            }
            _result.specialTags = Converters.toSpecialTagList(_tmp_2);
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
        // The pooled query is released only when this callable is garbage-collected, since each
        // re-run needs the bound statement.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Reports an empty list of required converter classes.
    return Collections.<Class<?>>emptyList();
  }
}
