package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Binding and reading helpers shared by the DAO implementations of this package.
 */
final class DaoSupport {

  private DaoSupport() {
  }

  /** Binds a text value, or NULL when it is null. */
  static void bindText(SupportSQLiteProgram statement, int index, String value) {
    // bindString does not accept null, so a null value has to go through bindNull.
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  /** Reads a text column by name; NULL gives null. */
  static String text(Cursor cursor, String column) {
    // Throws when the column is absent, rather than reading with index -1.
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  /** Reads an integer column by name. */
  static int integer(Cursor cursor, String column) {
    // A NULL column reads as 0.
    return cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, column));
  }

  /** Builds one object from the cursor's current row. */
  interface RowReader<T> {
    T read(Cursor cursor);
  }

  /** Binds the arguments of a statement. */
  interface Binder {
    void bind(SupportSQLiteStatement statement);
  }

  /** Runs a shared UPDATE/DELETE statement in a transaction, then hands the statement back. */
  static void execute(RoomDatabase db, SharedSQLiteStatement shared, Binder binder) {
    db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement, or a new one while the shared one is in use; release
    // must follow.
    final SupportSQLiteStatement _stmt = shared.acquire();
    binder.bind(_stmt);
    db.beginTransaction();
    try {
      // executeUpdateDelete returns a row count, which is ignored here.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // The release runs in finally, so the shared statement is handed back even when the update
      // fails.
      shared.release(_stmt);
    }
  }

  /** Every row of the query, rerun whenever one of the tables changes. */
  static <T> LiveData<List<T>> observeList(final RoomDatabase db, String[] tables,
      final RoomSQLiteQuery query, final RowReader<T> reader) {
    // false: the query runs outside a transaction. The callable reruns after every change to the
    // tables.
    return db.getInvalidationTracker().createLiveData(tables, false, new Callable<List<T>>() {
      @Override
      public List<T> call() {
        final Cursor _cursor = DBUtil.query(db, query, false, null);
        try {
          // The list is sized from the row count; no rows give an empty list, never null.
          final List<T> _result = new ArrayList<T>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(reader.read(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is reused on every rerun, so it goes back to Room's pool only when the
        // callable is collected.
        query.release();
      }
    });
  }

  /** The first row of the query, or null, rerun whenever one of the tables changes. */
  static <T> LiveData<T> observeFirst(final RoomDatabase db, String[] tables,
      final RoomSQLiteQuery query, final RowReader<T> reader) {
    return db.getInvalidationTracker().createLiveData(tables, false, new Callable<T>() {
      @Override
      public T call() {
        final Cursor _cursor = DBUtil.query(db, query, false, null);
        try {
          // No matching row gives null rather than an exception.
          return _cursor.moveToFirst() ? reader.read(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        query.release();
      }
    });
  }
}
