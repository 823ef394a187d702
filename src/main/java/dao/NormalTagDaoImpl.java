/*
 * Keeps normal tags as CollectionItem rows and special tags as AltEntryRecord rows, in two tables
 * with the same column layout apart from the id and name columns. Each upsert opens one
 * transaction, deletes the stored row of every incoming id with a shared statement, then inserts
 * the whole list, so a failure anywhere rolls back both steps. Reads return LiveData from
 * DaoSupport that watches only the table it reads and maps rows with readCollection or
 * readAltRecord. List columns go through Converters as JSON.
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

import app.model.AltEntryRecord;
import app.model.CollectionItem;
import converter.Converters;

import static dao.DaoSupport.bindText;
import static dao.DaoSupport.integer;
import static dao.DaoSupport.text;

public final class NormalTagDaoImpl implements NormalTagDao {
  /**
   * Watched by the normal-tag queries only, so writes to the special table do not rerun them.
   */
  private static final String[] NORMAL_TABLES = {"table_TAGNORMAL_ALL_V1_Model"};

  private static final String[] SPECIAL_TABLES = {"table_TAGSPECAL_ALL_V1_Model"};

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CollectionItem> __insertionAdapterOfCollectionItem;

  private final EntityInsertionAdapter<AltEntryRecord> __insertionAdapterOfAltEntryRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCollection;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAltRecord;

  public NormalTagDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCollectionItem = new EntityInsertionAdapter<CollectionItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_TAGNORMAL_ALL_V1_Model` (`hc_lt_page`,`id_nortag`,`thumb`,`lt_page`,`name_cl_nortag`,`total_img`,`total_page`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CollectionItem entity) {
        bindText(statement, 1, entity.source);
        bindText(statement, 2, entity.id);
        bindText(statement, 3, entity.image);
        // The page list is stored as JSON text; the counts are bound as integers, with note
        // written to total_page.
        bindText(statement, 4, Converters.fromStringList(entity.pages));
        bindText(statement, 5, entity.title);
        statement.bindLong(6, entity.total);
        statement.bindLong(7, entity.note);
      }
    };
    this.__insertionAdapterOfAltEntryRecord = new EntityInsertionAdapter<AltEntryRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_TAGSPECAL_ALL_V1_Model` (`hc_lt_page`,`id_sptag`,`thumb`,`lt_page`,`name_cl_sptag`,`total_img`,`total_page`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AltEntryRecord entity) {
        bindText(statement, 1, entity.source);
        bindText(statement, 2, entity.id);
        bindText(statement, 3, entity.image);
        bindText(statement, 4, Converters.fromStringList(entity.pages));
        bindText(statement, 5, entity.title);
        statement.bindLong(6, entity.total);
        statement.bindLong(7, entity.note);
      }
    };
    this.__preparedStmtOfDeleteCollection = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM table_TAGNORMAL_ALL_V1_Model WHERE id_nortag = ?";
      }
    };
    this.__preparedStmtOfDeleteAltRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM table_TAGSPECAL_ALL_V1_Model WHERE id_sptag = ?";
      }
    };
  }

  @Override
  public void upsertCollections(final List<CollectionItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every column is in the key, so an updated tag would be a second row: its old row goes
      // first.
      for (CollectionItem item : items) {
        // Each delete runs in its own nested transaction under the outer one, so it commits only
        // together with the inserts. Example: items with ids "1" and "2" remove the stored rows
        // for "1" and "2", then two new rows are inserted. A null list throws at the loop before
        // anything is deleted.
        DaoSupport.execute(__db, __preparedStmtOfDeleteCollection, _stmt -> bindText(_stmt, 1, item.id));
      }
      // An empty list deletes and inserts nothing but still commits an empty transaction.
      __insertionAdapterOfCollectionItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<CollectionItem>> observeCollections() {
    // Ordering by rowid gives insertion order; since an upsert deletes and reinserts, an updated
    // tag moves to the end of the list. The 0 is the placeholder count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM table_TAGNORMAL_ALL_V1_Model ORDER BY rowid", 0);
    return DaoSupport.observeList(__db, NORMAL_TABLES, _statement, NormalTagDaoImpl::readCollection);
  }

  @Override
  public LiveData<CollectionItem> observeCollection(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM table_TAGNORMAL_ALL_V1_Model WHERE id_nortag = ? LIMIT 1", 1);
    // A null id binds NULL, which matches no row, so the LiveData stays null.
    bindText(_statement, 1, id);
    return DaoSupport.observeFirst(__db, NORMAL_TABLES, _statement, NormalTagDaoImpl::readCollection);
  }

  @Override
  public void upsertAltRecords(final List<AltEntryRecord> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same delete-then-insert order as upsertCollections, keyed by id_sptag in the special-tag
      // table.
      for (AltEntryRecord item : items) {
        DaoSupport.execute(__db, __preparedStmtOfDeleteAltRecord, _stmt -> bindText(_stmt, 1, item.id));
      }
      __insertionAdapterOfAltEntryRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<AltEntryRecord> observeAltRecord(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM table_TAGSPECAL_ALL_V1_Model WHERE id_sptag = ? LIMIT 1", 1);
    bindText(_statement, 1, id);
    // Watches the special table, which is where upsertAltRecords writes.
    return DaoSupport.observeFirst(__db, SPECIAL_TABLES, _statement, NormalTagDaoImpl::readAltRecord);
  }

  /**
   * Maps a normal-tag row by column name; lt_page is parsed from JSON and total_page fills note.
   */
  private static CollectionItem readCollection(Cursor _cursor) {
    final CollectionItem _item = new CollectionItem();
    _item.source = text(_cursor, "hc_lt_page");
    _item.id = text(_cursor, "id_nortag");
    _item.image = text(_cursor, "thumb");
    _item.pages = Converters.toStringList(text(_cursor, "lt_page"));
    _item.title = text(_cursor, "name_cl_nortag");
    _item.total = integer(_cursor, "total_img");
    _item.note = integer(_cursor, "total_page");
    return _item;
  }

  /**
   * Mirror of readCollection for the special table, reading id_sptag and name_cl_sptag instead.
   */
  private static AltEntryRecord readAltRecord(Cursor _cursor) {
    final AltEntryRecord _item = new AltEntryRecord();
    _item.source = text(_cursor, "hc_lt_page");
    _item.id = text(_cursor, "id_sptag");
    _item.image = text(_cursor, "thumb");
    _item.pages = Converters.toStringList(text(_cursor, "lt_page"));
    _item.title = text(_cursor, "name_cl_sptag");
    _item.total = integer(_cursor, "total_img");
    _item.note = integer(_cursor, "total_page");
    return _item;
  }

  /**
   * No registered type converters: the list column is converted in the bind and read code.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
