/*
 * Room data access for the search index, made of a one-row marker table holding two hash strings
 * and two tag tables, normal and special, each searched through an FTS4 table joined on rowid =
 * docid. Every write runs in its own transaction on the calling thread. Each read hands DaoSupport
 * its query together with the names of the tables it reads. The marker is rewritten by deleting
 * every row and then inserting, so the table holds only the latest entry passed to
 * replaceItemEntry. Tag inserts use INSERT OR REPLACE, so a row that clashes with a stored row's
 * key replaces it instead of failing.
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

import app.entity.AltEntryItem;
import app.entity.EntryItem;
import app.entity.ItemEntry;
import converter.Converters;

import static dao.DaoSupport.bindText;
import static dao.DaoSupport.integer;
import static dao.DaoSupport.text;

/**
 * Stored column names differ from the entity field names, so every bind and every read below maps
 * them by hand, and the two mappings must agree column for column.
 */
public final class SearchTagDaoImpl implements SearchTagDao {
  /**
   * The one table observeItemEntry reads.
   */
  private static final String[] ENTRY_TABLES = {"Table_Search_All_With_Hashcode_V1_Model"};

  /**
   * The content table and its FTS4 index are both listed because searchEntryItems reads both
   * through its join.
   */
  private static final String[] NORMAL_TABLES = {"Table_Search_Tag_Normal_Model", "Fts4_Search_Tag_Normal_Model"};

  /**
   * Same pairing for searchAltEntryItems.
   */
  private static final String[] SPECIAL_TABLES = {"Table_Search_Tag_Special_Model", "Fts4_Search_Tag_Special_Model"};

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ItemEntry> __insertionAdapterOfItemEntry;

  private final EntityInsertionAdapter<EntryItem> __insertionAdapterOfEntryItem;

  private final EntityInsertionAdapter<AltEntryItem> __insertionAdapterOfAltEntryItem;

  /**
   * A statement kept for reuse across calls; it empties the marker table ahead of each insert.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteItemEntries;

  public SearchTagDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemEntry = new EntityInsertionAdapter<ItemEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Table_Search_All_With_Hashcode_V1_Model` (`hc_lt_nortag`,`hc_lt_sptag`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ItemEntry entity) {
        // key goes to hc_lt_nortag and value to hc_lt_sptag; observeItemEntry reads them back from
        // the same columns.
        bindText(statement, 1, entity.key);
        bindText(statement, 2, entity.value);
      }
    };
    // The FTS4 tables follow these inserts through the content triggers; a replaced row is
    // reindexed because Room turns recursive triggers on.
    this.__insertionAdapterOfEntryItem = new EntityInsertionAdapter<EntryItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Table_Search_Tag_Normal_Model` (`hc_lt_page`,`id_nortag`,`id_nortag_for_search`,`thumb`,`lt_page`,`name_nortag`,`total_img`,`total_page`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EntryItem entity) {
        // Placeholder numbers follow the column list in createQuery: source, id, sourceHash,
        // image, pages, title, total, totalPages.
        bindText(statement, 1, entity.source);
        bindText(statement, 2, entity.id);
        statement.bindLong(3, entity.sourceHash);
        bindText(statement, 4, entity.image);
        // The page list is stored as one text column; searchEntryItems turns it back into a list
        // with Converters.toStringList.
        bindText(statement, 5, Converters.fromStringList(entity.pages));
        bindText(statement, 6, entity.title);
        statement.bindLong(7, entity.total);
        statement.bindLong(8, entity.totalPages);
      }
    };
    // Same eight-column layout as the normal adapter, writing to the special table's id_sptag,
    // id_sptag_for_search and name_sptag columns.
    this.__insertionAdapterOfAltEntryItem = new EntityInsertionAdapter<AltEntryItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Table_Search_Tag_Special_Model` (`hc_lt_page`,`id_sptag`,`id_sptag_for_search`,`thumb`,`lt_page`,`name_sptag`,`total_img`,`total_page`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AltEntryItem entity) {
        bindText(statement, 1, entity.source);
        bindText(statement, 2, entity.id);
        statement.bindLong(3, entity.sourceHash);
        bindText(statement, 4, entity.image);
        bindText(statement, 5, Converters.fromStringList(entity.pages));
        bindText(statement, 6, entity.title);
        statement.bindLong(7, entity.total);
        statement.bindLong(8, entity.totalPages);
      }
    };
    this.__preparedStmtOfDeleteItemEntries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Table_Search_All_With_Hashcode_V1_Model";
      }
    };
  }

  @Override
  public void replaceItemEntry(final ItemEntry entry) {
    // Room's check that the caller is not inside a suspending transaction, made before this
    // blocking one begins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The delete and the insert share one transaction, so a failed insert rolls the delete back.
      // Without the delete, each call would add another row, and the LIMIT 1 read, which has no
      // ORDER BY, could return any of them.
      DaoSupport.execute(__db, __preparedStmtOfDeleteItemEntries, _stmt -> { });
      __insertionAdapterOfItemEntry.insert(entry);
      // Reached only when both steps succeed; endTransaction then commits, and it rolls back when
      // an exception skipped this line.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<ItemEntry> observeItemEntry() {
    // LIMIT 1 with no ordering depends on replaceItemEntry keeping a single row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM Table_Search_All_With_Hashcode_V1_Model LIMIT 1", 0);
    return DaoSupport.observeFirst(__db, ENTRY_TABLES, _statement, _cursor -> {
      final ItemEntry _item = new ItemEntry();
      _item.key = text(_cursor, "hc_lt_nortag");
      _item.value = text(_cursor, "hc_lt_sptag");
      return _item;
    });
  }

  @Override
  public void insertEntryItems(final List<EntryItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so an exception partway leaves none of that list
      // stored.
      __insertionAdapterOfEntryItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAltEntryItems(final List<AltEntryItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAltEntryItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<EntryItem>> searchEntryItems(final String match) {
    // The join pairs each FTS4 hit with the content row of the same rowid, returning only the
    // content columns. The bound text is read as FTS4 MATCH syntax, so quotes and operators in it
    // keep their query meaning.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT Table_Search_Tag_Normal_Model.* FROM Table_Search_Tag_Normal_Model JOIN Fts4_Search_Tag_Normal_Model ON Table_Search_Tag_Normal_Model.rowid = Fts4_Search_Tag_Normal_Model.docid WHERE Fts4_Search_Tag_Normal_Model MATCH ?", 1);
    bindText(_statement, 1, match);
    // id_nortag_for_search is read into sourceHash, mirroring bind position 3 of the normal
    // adapter.
    return DaoSupport.observeList(__db, NORMAL_TABLES, _statement, _cursor -> {
      final EntryItem _item = new EntryItem();
      _item.source = text(_cursor, "hc_lt_page");
      _item.id = text(_cursor, "id_nortag");
      _item.sourceHash = integer(_cursor, "id_nortag_for_search");
      _item.image = text(_cursor, "thumb");
      _item.pages = Converters.toStringList(text(_cursor, "lt_page"));
      _item.title = text(_cursor, "name_nortag");
      _item.total = integer(_cursor, "total_img");
      _item.totalPages = integer(_cursor, "total_page");
      return _item;
    });
  }

  @Override
  public LiveData<List<AltEntryItem>> searchAltEntryItems(final String match) {
    // Same join and MATCH as searchEntryItems, on the special table and its FTS4 index.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT Table_Search_Tag_Special_Model.* FROM Table_Search_Tag_Special_Model JOIN Fts4_Search_Tag_Special_Model ON Table_Search_Tag_Special_Model.rowid = Fts4_Search_Tag_Special_Model.docid WHERE Fts4_Search_Tag_Special_Model MATCH ?", 1);
    bindText(_statement, 1, match);
    return DaoSupport.observeList(__db, SPECIAL_TABLES, _statement, _cursor -> {
      final AltEntryItem _item = new AltEntryItem();
      _item.source = text(_cursor, "hc_lt_page");
      _item.id = text(_cursor, "id_sptag");
      _item.sourceHash = integer(_cursor, "id_sptag_for_search");
      _item.image = text(_cursor, "thumb");
      _item.pages = Converters.toStringList(text(_cursor, "lt_page"));
      _item.title = text(_cursor, "name_sptag");
      _item.total = integer(_cursor, "total_img");
      _item.totalPages = integer(_cursor, "total_page");
      return _item;
    });
  }

  /**
   * Empty because the list conversions call Converters directly instead of going through Room's
   * converter lookup.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
