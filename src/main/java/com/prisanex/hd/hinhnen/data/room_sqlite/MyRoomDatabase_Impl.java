/*
 * Defines, opens, checks and empties a Room-managed SQLite database of fourteen ordinary tables
 * and two FTS4 tables, and hands out one instance of each of ten DAOs over it. createOpenHelper
 * builds a RoomOpenHelper delegate whose createAllTables, onPostMigrate and onValidateSchema each
 * restate the same schema. A change to one table must therefore be repeated there and in the table
 * lists of clearAllTables, createInvalidationTracker and dropAllTables. The invalidation tracker
 * maps each FTS4 table to the content table that feeds it, so writes to the content table also
 * notify queries over the FTS table. DAO getters build their implementation lazily, once per
 * database object, under double-checked locking on volatile fields.
 */
package com.prisanex.hd.hinhnen.data.room_sqlite;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.ChildDao;
import dao.ChildDaoImpl;
import app.cache.dao.ChildOneDao;
import app.cache.dao.ChildOneDaoImpl;
import dao.DetailLibrariesDao;
import dao.DetailLibrariesDaoImpl;
import app.cache.dao.ImageDao;
import app.cache.dao.ImageDaoImpl;
import dao.LibraryDao;
import dao.LibraryDaoImpl;
import app.cache.dao.LibraryDetailDao;
import app.cache.dao.LibraryDetailDaoImpl;
import app.cache.dao.LibraryTableDao;
import app.cache.dao.LibraryTableDaoImpl;
import dao.NormalTagDao;
import dao.NormalTagDaoImpl;
import dao.ParentImageDao;
import dao.ParentImageDaoImpl;
import dao.SearchTagDao;
import dao.SearchTagDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class that fills in the abstract parts of MyRoomDatabase: schema creation and
 * checking, table clearing, change tracking, and the DAO accessors. Each DAO object it creates is
 * given this database object through its constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MyRoomDatabase_Impl extends MyRoomDatabase {
  // Cache for the NormalTagDao implementation. It stays null until getNormalTagDao first runs and
  // is never reset afterwards. The field is volatile so that a thread taking the unlocked fast
  // path sees a fully built object, never a half-constructed one.
  private volatile NormalTagDao _normalTagDao;

  // Each DAO field below follows the same pattern as the one above: it is null until its getter
  // first runs, then holds that single instance for the life of this database object.
  private volatile LibraryDetailDao _libraryDetailDao;

  private volatile LibraryTableDao _libraryTableDao;

  private volatile SearchTagDao _searchTagDao;

  private volatile ParentImageDao _parentImageDao;

  private volatile ChildDao _childDao;

  private volatile DetailLibrariesDao _detailLibrariesDao;

  private volatile LibraryDao _libraryDao;

  private volatile ImageDao _imageDao;

  private volatile ChildOneDao _childOneDao;

  // Empties all fourteen ordinary tables in one transaction, then shrinks the database file. The
  // caller must be off the main thread. The cost grows with the size of the file because of the
  // checkpoint and VACUUM that follow the deletes.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, before any database work starts, so a disk-heavy wipe
    // cannot block the UI.
    super.assertNotMainThread();
    // The handle is taken before the transaction so the finally block can still use it for the
    // checkpoint and VACUUM after the transaction has ended.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The deletes share one transaction, so either every table is emptied or, if one statement
      // throws, all of them roll back together.
      super.beginTransaction();
      // The FTS4 tables are emptied by the delete triggers of their content tables.
      for (String _table : new String[]{"table_TAGNORMAL_ALL_V1_Model", "table_TAGSPECAL_ALL_V1_Model", "ChildOne_TAGSPECIAL_V1_Model", "ChildOne_TAGNORMAL_V1_Model", "ChildOne_3_Model", "table_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model", "table_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model", "Table_Child_Data_Image_V1_Model", "Table_Search_All_With_Hashcode_V1_Model", "Table_Search_Tag_Normal_Model", "Table_Search_Tag_Special_Model", "table_ParentOne_IMAGE_All_Child_V1_Model", "tableDetailLibrariesModel", "tableLibraryTableModel"}) {
        // Table names are fixed literals wrapped in backticks. Mixed-case names such as
        // tableLibraryTableModel are therefore passed exactly as they appear in createAllTables.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // Marks the transaction for commit. If an exception skips this line, endTransaction in the
      // finally block rolls back every delete made so far.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back. If the caller was already inside an outer transaction, this only
      // closes the nested level, and the outer one stays open.
      super.endTransaction();
      // Runs in the finally block, so it happens even when a delete failed. It pushes WAL contents
      // into the main file so the following VACUUM can compact it. The returned cursor is closed
      // at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. This check skips it when clearAllTables was
      // called within an outer transaction that endTransaction left open. In that case the tables
      // are still cleared, but the file is not shrunk.
      if (!_db.inTransaction()) {
        // Rebuilds the database file to reclaim the pages freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds the tracker that tells observers which tables changed. It uses the same sixteen table
  // names that createAllTables creates.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Maps each FTS4 table to its external content table. A write to Table_Search_Tag_Normal_Model
    // is then reported as a change to Fts4_Search_Tag_Normal_Model as well, so live queries over
    // the FTS table are refreshed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(2);
    _shadowTablesMap.put("Fts4_Search_Tag_Normal_Model", "Table_Search_Tag_Normal_Model");
    _shadowTablesMap.put("Fts4_Search_Tag_Special_Model", "Table_Search_Tag_Special_Model");
    // No database views exist, so the view-to-table map is empty.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table a DAO query might read must be listed here; a table left out would never trigger
    // observer refreshes. The list holds the fourteen cleared tables plus the two FTS4 tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_TAGNORMAL_ALL_V1_Model", "table_TAGSPECAL_ALL_V1_Model", "ChildOne_TAGSPECIAL_V1_Model", "ChildOne_TAGNORMAL_V1_Model", "ChildOne_3_Model", "table_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model", "table_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model", "Table_Child_Data_Image_V1_Model", "Table_Search_All_With_Hashcode_V1_Model", "Table_Search_Tag_Normal_Model", "Table_Search_Tag_Special_Model", "Fts4_Search_Tag_Normal_Model", "Fts4_Search_Tag_Special_Model", "table_ParentOne_IMAGE_All_Child_V1_Model", "tableDetailLibrariesModel", "tableLibraryTableModel");
  }

  // Creates the SQLite open helper. Its callback is a RoomOpenHelper that creates, migrates,
  // checks and opens the schema at version 1. It is built with two identity hashes; the first
  // matches the value createAllTables writes into room_master_table, and Room compares that stored
  // value on open to detect a schema different from this code.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The delegate methods below are the hooks RoomOpenHelper calls while
    // creating, upgrading and opening the database file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Primary key over six columns, in the order total_page, total_img, name_cl_nortag, thumb,
        // id_nortag, hc_lt_page. Two rows count as duplicates only when all six match. lt_page is
        // nullable and outside the key, so rows that differ only in lt_page collide.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_TAGNORMAL_ALL_V1_Model` (`hc_lt_page` TEXT NOT NULL, `id_nortag` TEXT NOT NULL, `thumb` TEXT NOT NULL, `lt_page` TEXT, `name_cl_nortag` TEXT NOT NULL, `total_img` INTEGER NOT NULL, `total_page` INTEGER NOT NULL, PRIMARY KEY(`total_page`, `total_img`, `name_cl_nortag`, `thumb`, `id_nortag`, `hc_lt_page`))");
        // Same layout as the table above, with the _sptag columns. The table name is used exactly
        // as spelled everywhere else in this class.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_TAGSPECAL_ALL_V1_Model` (`hc_lt_page` TEXT NOT NULL, `id_sptag` TEXT NOT NULL, `thumb` TEXT NOT NULL, `lt_page` TEXT, `name_cl_sptag` TEXT NOT NULL, `total_img` INTEGER NOT NULL, `total_page` INTEGER NOT NULL, PRIMARY KEY(`total_page`, `total_img`, `name_cl_sptag`, `thumb`, `id_sptag`, `hc_lt_page`))");
        // Key is the pair id_sptag, name_cl_sptag. key_sptag and total are non-null but outside
        // the key, so a second row with the same pair collides even if those two differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChildOne_TAGSPECIAL_V1_Model` (`id_sptag` TEXT NOT NULL, `key_sptag` TEXT NOT NULL, `name_cl_sptag` TEXT NOT NULL, `total` INTEGER NOT NULL, PRIMARY KEY(`id_sptag`, `name_cl_sptag`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChildOne_TAGNORMAL_V1_Model` (`id_nortag` TEXT NOT NULL, `name_cl_nortag` TEXT NOT NULL, `total_img` INTEGER NOT NULL, PRIMARY KEY(`id_nortag`, `name_cl_nortag`))");
        // All four columns form the key, so rows collide only when id_child, name_child,
        // eChild_One and total_img all match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChildOne_3_Model` (`eChild_One` INTEGER NOT NULL, `id_child` TEXT NOT NULL, `name_child` TEXT NOT NULL, `total_img` INTEGER NOT NULL, PRIMARY KEY(`id_child`, `name_child`, `eChild_One`, `total_img`))");
        // Eight-column primary key. Only lt_data_img, lt_nortag and lt_sptag are nullable and
        // outside it. Every hc_ column is part of the key and must be non-null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model` (`hc_lt_data_img` TEXT NOT NULL, `hc_lt_nortag` TEXT NOT NULL, `hc_lt_sptag` TEXT NOT NULL, `id_nortag` TEXT NOT NULL, `index_page` INTEGER NOT NULL, `lt_data_img` TEXT, `lt_nortag` TEXT, `lt_sptag` TEXT, `name_nortag` TEXT NOT NULL, `total_img` INTEGER NOT NULL, `total_page` INTEGER NOT NULL, PRIMARY KEY(`id_nortag`, `index_page`, `name_nortag`, `total_img`, `total_page`, `hc_lt_data_img`, `hc_lt_nortag`, `hc_lt_sptag`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model` (`hc_lt_data_img` TEXT NOT NULL, `hc_lt_nortag` TEXT NOT NULL, `hc_lt_sptag` TEXT NOT NULL, `id_sptag` TEXT NOT NULL, `index_page` INTEGER NOT NULL, `lt_data_img` TEXT, `lt_nortag` TEXT, `lt_sptag` TEXT, `name_sptag` TEXT NOT NULL, `total_img` INTEGER NOT NULL, `total_page` INTEGER NOT NULL, PRIMARY KEY(`id_sptag`, `index_page`, `name_sptag`, `total_img`, `total_page`, `hc_lt_data_img`, `hc_lt_nortag`, `hc_lt_sptag`))");
        // Six-column key. list_id_nortag and lt_id_sptag are nullable and not part of identity.
        // open_img_from_view is stored as INTEGER and is part of the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Table_Child_Data_Image_V1_Model` (`hc_lt_id_nortag` TEXT NOT NULL, `hc_lt_id_sptag` TEXT NOT NULL, `id_img` TEXT NOT NULL, `link_img` TEXT NOT NULL, `thumb` TEXT NOT NULL, `list_id_nortag` TEXT, `lt_id_sptag` TEXT, `open_img_from_view` INTEGER NOT NULL, PRIMARY KEY(`hc_lt_id_nortag`, `hc_lt_id_sptag`, `id_img`, `link_img`, `thumb`, `open_img_from_view`))");
        // Both columns form the key, so each row is just a distinct pair of non-null strings.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Table_Search_All_With_Hashcode_V1_Model` (`hc_lt_nortag` TEXT NOT NULL, `hc_lt_sptag` TEXT NOT NULL, PRIMARY KEY(`hc_lt_nortag`, `hc_lt_sptag`))");
        // id_nortag_for_search is the only key column and is declared INTEGER. SQLite therefore
        // makes it an alias of rowid, and the FTS triggers below use this same number as the FTS
        // docid. Other columns, including id_nortag, may repeat.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Table_Search_Tag_Normal_Model` (`hc_lt_page` TEXT NOT NULL, `id_nortag` TEXT NOT NULL, `id_nortag_for_search` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `lt_page` TEXT, `name_nortag` TEXT NOT NULL, `total_img` INTEGER NOT NULL, `total_page` INTEGER NOT NULL, PRIMARY KEY(`id_nortag_for_search`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Table_Search_Tag_Special_Model` (`hc_lt_page` TEXT NOT NULL, `id_sptag` TEXT NOT NULL, `id_sptag_for_search` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `lt_page` TEXT, `name_sptag` TEXT NOT NULL, `total_img` INTEGER NOT NULL, `total_page` INTEGER NOT NULL, PRIMARY KEY(`id_sptag_for_search`))");
        // External-content FTS4 table: it keeps only a full-text index of name_nortag and reads
        // row text from Table_Search_Tag_Normal_Model. It stays in step only through the four
        // triggers that follow.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `Fts4_Search_Tag_Normal_Model` USING FTS4(`name_nortag` TEXT, content=`Table_Search_Tag_Normal_Model`)");
        // Removes the old index entry before the content row changes, while FTS4 can still read
        // the old text from the content table to know which terms to drop.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Normal_Model_BEFORE_UPDATE BEFORE UPDATE ON `Table_Search_Tag_Normal_Model` BEGIN DELETE FROM `Fts4_Search_Tag_Normal_Model` WHERE `docid`=OLD.`rowid`; END");
        // Same removal on delete. This is how clearAllTables empties the FTS index without naming
        // the FTS table.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Normal_Model_BEFORE_DELETE BEFORE DELETE ON `Table_Search_Tag_Normal_Model` BEGIN DELETE FROM `Fts4_Search_Tag_Normal_Model` WHERE `docid`=OLD.`rowid`; END");
        // Re-indexes the updated row. For example, an update of row 7 to name_nortag "sea" first
        // deletes docid 7, then inserts docid 7 with "sea".
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Normal_Model_AFTER_UPDATE AFTER UPDATE ON `Table_Search_Tag_Normal_Model` BEGIN INSERT INTO `Fts4_Search_Tag_Normal_Model`(`docid`, `name_nortag`) VALUES (NEW.`rowid`, NEW.`name_nortag`); END");
        // Indexes each new content row under its rowid. Inserting id_nortag_for_search 5 with name
        // "sky" adds docid 5 with "sky".
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Normal_Model_AFTER_INSERT AFTER INSERT ON `Table_Search_Tag_Normal_Model` BEGIN INSERT INTO `Fts4_Search_Tag_Normal_Model`(`docid`, `name_nortag`) VALUES (NEW.`rowid`, NEW.`name_nortag`); END");
        // Mirror of the normal-tag FTS setup, indexing name_sptag from
        // Table_Search_Tag_Special_Model, with the same four sync triggers.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `Fts4_Search_Tag_Special_Model` USING FTS4(`name_sptag` TEXT, content=`Table_Search_Tag_Special_Model`)");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Special_Model_BEFORE_UPDATE BEFORE UPDATE ON `Table_Search_Tag_Special_Model` BEGIN DELETE FROM `Fts4_Search_Tag_Special_Model` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Special_Model_BEFORE_DELETE BEFORE DELETE ON `Table_Search_Tag_Special_Model` BEGIN DELETE FROM `Fts4_Search_Tag_Special_Model` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Special_Model_AFTER_UPDATE AFTER UPDATE ON `Table_Search_Tag_Special_Model` BEGIN INSERT INTO `Fts4_Search_Tag_Special_Model`(`docid`, `name_sptag`) VALUES (NEW.`rowid`, NEW.`name_sptag`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Special_Model_AFTER_INSERT AFTER INSERT ON `Table_Search_Tag_Special_Model` BEGIN INSERT INTO `Fts4_Search_Tag_Special_Model`(`docid`, `name_sptag`) VALUES (NEW.`rowid`, NEW.`name_sptag`); END");
        // Key of four columns, including is_newest stored as INTEGER. The three lt_ columns are
        // nullable payload outside the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_ParentOne_IMAGE_All_Child_V1_Model` (`hc_lt_data_img` TEXT NOT NULL, `hc_lt_nortag` TEXT NOT NULL, `hc_lt_sptag` TEXT NOT NULL, `is_newest` INTEGER NOT NULL, `lt_data_img` TEXT, `lt_nortag` TEXT, `lt_sptag` TEXT, PRIMARY KEY(`hc_lt_data_img`, `hc_lt_nortag`, `hc_lt_sptag`, `is_newest`))");
        // Key is the pair id_image, id_pin; the three remaining columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tableDetailLibrariesModel` (`id_image` TEXT NOT NULL, `id_pin` TEXT NOT NULL, `link_img` TEXT, `link_thumb` TEXT, `pin_name` TEXT, PRIMARY KEY(`id_image`, `id_pin`))");
        // id_pin alone is the key; it is TEXT, so it does not alias rowid. total_img is the only
        // other non-null column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tableLibraryTableModel` (`id_pin` TEXT NOT NULL, `id_user` TEXT, `link_thumb` TEXT, `pin_name` TEXT, `total_img` INTEGER NOT NULL, PRIMARY KEY(`id_pin`))");
        // Room's bookkeeping table. It holds one row for the schema hash and is not part of any
        // DAO's data.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash. INSERT OR REPLACE keeps a single row even if this runs
        // again. Room compares this value on open with the hash given to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c9d4b87aaf240fd1c51a12d992e7ced9')");
      }

      // Drops every table, for destructive migration, then notifies callbacks. SQLite drops each
      // table's triggers with it, so the FTS sync triggers need no separate statement.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `table_TAGNORMAL_ALL_V1_Model`");
        _db.execSQL("DROP TABLE IF EXISTS `table_TAGSPECAL_ALL_V1_Model`");
        _db.execSQL("DROP TABLE IF EXISTS `ChildOne_TAGSPECIAL_V1_Model`");
        _db.execSQL("DROP TABLE IF EXISTS `ChildOne_TAGNORMAL_V1_Model`");
        _db.execSQL("DROP TABLE IF EXISTS `ChildOne_3_Model`");
        _db.execSQL("DROP TABLE IF EXISTS `table_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model`");
        _db.execSQL("DROP TABLE IF EXISTS `table_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model`");
        _db.execSQL("DROP TABLE IF EXISTS `Table_Child_Data_Image_V1_Model`");
        _db.execSQL("DROP TABLE IF EXISTS `Table_Search_All_With_Hashcode_V1_Model`");
        _db.execSQL("DROP TABLE IF EXISTS `Table_Search_Tag_Normal_Model`");
        _db.execSQL("DROP TABLE IF EXISTS `Table_Search_Tag_Special_Model`");
        // The FTS tables are dropped after their content tables. With IF EXISTS, a partly created
        // schema can still be dropped without error.
        _db.execSQL("DROP TABLE IF EXISTS `Fts4_Search_Tag_Normal_Model`");
        _db.execSQL("DROP TABLE IF EXISTS `Fts4_Search_Tag_Special_Model`");
        _db.execSQL("DROP TABLE IF EXISTS `table_ParentOne_IMAGE_All_Child_V1_Model`");
        _db.execSQL("DROP TABLE IF EXISTS `tableDetailLibrariesModel`");
        _db.execSQL("DROP TABLE IF EXISTS `tableLibraryTableModel`");
        // mCallbacks holds the RoomDatabase callbacks registered on the builder and may be null
        // when none were added. Each one learns that the old data has been discarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a fresh file. Registered callbacks run in registration
      // order and see the full schema, so they may seed data.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open after creation or migration. The order matters: the field and the
      // tracker are set before user callbacks run, so a callback that queries through Room finds
      // the database ready.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle in the inherited field used by the RoomDatabase methods.
        mDatabase = _db;
        // Prepares change tracking on this connection using the table list from
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, Room's helper drops the FTS content-sync triggers. This keeps
      // migration statements that rewrite the content tables from firing triggers against an FTS
      // table that may be changing too.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Recreates the eight sync triggers after migrations, with the same SQL as in
      // createAllTables. Edits to a trigger must be made in both places.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Normal_Model_BEFORE_UPDATE BEFORE UPDATE ON `Table_Search_Tag_Normal_Model` BEGIN DELETE FROM `Fts4_Search_Tag_Normal_Model` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Normal_Model_BEFORE_DELETE BEFORE DELETE ON `Table_Search_Tag_Normal_Model` BEGIN DELETE FROM `Fts4_Search_Tag_Normal_Model` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Normal_Model_AFTER_UPDATE AFTER UPDATE ON `Table_Search_Tag_Normal_Model` BEGIN INSERT INTO `Fts4_Search_Tag_Normal_Model`(`docid`, `name_nortag`) VALUES (NEW.`rowid`, NEW.`name_nortag`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Normal_Model_AFTER_INSERT AFTER INSERT ON `Table_Search_Tag_Normal_Model` BEGIN INSERT INTO `Fts4_Search_Tag_Normal_Model`(`docid`, `name_nortag`) VALUES (NEW.`rowid`, NEW.`name_nortag`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Special_Model_BEFORE_UPDATE BEFORE UPDATE ON `Table_Search_Tag_Special_Model` BEGIN DELETE FROM `Fts4_Search_Tag_Special_Model` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Special_Model_BEFORE_DELETE BEFORE DELETE ON `Table_Search_Tag_Special_Model` BEGIN DELETE FROM `Fts4_Search_Tag_Special_Model` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Special_Model_AFTER_UPDATE AFTER UPDATE ON `Table_Search_Tag_Special_Model` BEGIN INSERT INTO `Fts4_Search_Tag_Special_Model`(`docid`, `name_sptag`) VALUES (NEW.`rowid`, NEW.`name_sptag`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_Fts4_Search_Tag_Special_Model_AFTER_INSERT AFTER INSERT ON `Table_Search_Tag_Special_Model` BEGIN INSERT INTO `Fts4_Search_Tag_Special_Model`(`docid`, `name_sptag`) VALUES (NEW.`rowid`, NEW.`name_sptag`); END");
      }

      // Checks the open file against the expected schema, one table at a time. It returns at the
      // first mismatch with a message showing the expected and found descriptions, so later tables
      // are not checked.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected columns of one table are keyed by name. The map size equals the table's
        // column count, here seven.
        final HashMap<String, TableInfo.Column> _columnsTable_TAGNORMAL_ALL_V1_Model = new HashMap<String, TableInfo.Column>(7);
        // Arguments are name, type affinity, NOT NULL flag, position in the primary key (0 when
        // outside it, 1-based otherwise), default value, and origin. hc_lt_page is last in the
        // PRIMARY KEY clause, hence 6.
        _columnsTable_TAGNORMAL_ALL_V1_Model.put("hc_lt_page", new TableInfo.Column("hc_lt_page", "TEXT", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_TAGNORMAL_ALL_V1_Model.put("id_nortag", new TableInfo.Column("id_nortag", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_TAGNORMAL_ALL_V1_Model.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        // lt_page is the one nullable column here, and position 0 marks it as outside the key.
        _columnsTable_TAGNORMAL_ALL_V1_Model.put("lt_page", new TableInfo.Column("lt_page", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_TAGNORMAL_ALL_V1_Model.put("name_cl_nortag", new TableInfo.Column("name_cl_nortag", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_TAGNORMAL_ALL_V1_Model.put("total_img", new TableInfo.Column("total_img", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_TAGNORMAL_ALL_V1_Model.put("total_page", new TableInfo.Column("total_page", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared, so the file must have none on this table for
        // equality to hold.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTable_TAGNORMAL_ALL_V1_Model = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTable_TAGNORMAL_ALL_V1_Model = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTable_TAGNORMAL_ALL_V1_Model = new TableInfo("table_TAGNORMAL_ALL_V1_Model", _columnsTable_TAGNORMAL_ALL_V1_Model, _foreignKeysTable_TAGNORMAL_ALL_V1_Model, _indicesTable_TAGNORMAL_ALL_V1_Model);
        // Reads the actual column, key and index layout of the table from the open database.
        final TableInfo _existingTable_TAGNORMAL_ALL_V1_Model = TableInfo.read(_db, "table_TAGNORMAL_ALL_V1_Model");
        // Equality compares the column details including key positions. Reordering the PRIMARY KEY
        // clause in createAllTables without changing these positions would make validation fail.
        if (!_infoTable_TAGNORMAL_ALL_V1_Model.equals(_existingTable_TAGNORMAL_ALL_V1_Model)) {
          // The message names the table, the model class it is described from, and both layouts,
          // so a failing open shows exactly what differs.
          return new RoomOpenHelper.ValidationResult(false, "table_TAGNORMAL_ALL_V1_Model(com.prisanex.hd.hinhnen.models.data.TAGNORMAL_ALL_V1_Model).\n"
                  + " Expected:\n" + _infoTable_TAGNORMAL_ALL_V1_Model + "\n"
                  + " Found:\n" + _existingTable_TAGNORMAL_ALL_V1_Model);
        }
        final HashMap<String, TableInfo.Column> _columnsTable_TAGSPECAL_ALL_V1_Model = new HashMap<String, TableInfo.Column>(7);
        _columnsTable_TAGSPECAL_ALL_V1_Model.put("hc_lt_page", new TableInfo.Column("hc_lt_page", "TEXT", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_TAGSPECAL_ALL_V1_Model.put("id_sptag", new TableInfo.Column("id_sptag", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_TAGSPECAL_ALL_V1_Model.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_TAGSPECAL_ALL_V1_Model.put("lt_page", new TableInfo.Column("lt_page", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_TAGSPECAL_ALL_V1_Model.put("name_cl_sptag", new TableInfo.Column("name_cl_sptag", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_TAGSPECAL_ALL_V1_Model.put("total_img", new TableInfo.Column("total_img", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_TAGSPECAL_ALL_V1_Model.put("total_page", new TableInfo.Column("total_page", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTable_TAGSPECAL_ALL_V1_Model = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTable_TAGSPECAL_ALL_V1_Model = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTable_TAGSPECAL_ALL_V1_Model = new TableInfo("table_TAGSPECAL_ALL_V1_Model", _columnsTable_TAGSPECAL_ALL_V1_Model, _foreignKeysTable_TAGSPECAL_ALL_V1_Model, _indicesTable_TAGSPECAL_ALL_V1_Model);
        final TableInfo _existingTable_TAGSPECAL_ALL_V1_Model = TableInfo.read(_db, "table_TAGSPECAL_ALL_V1_Model");
        if (!_infoTable_TAGSPECAL_ALL_V1_Model.equals(_existingTable_TAGSPECAL_ALL_V1_Model)) {
          return new RoomOpenHelper.ValidationResult(false, "table_TAGSPECAL_ALL_V1_Model(com.prisanex.hd.hinhnen.models.data.TAGSPECAL_ALL_V1_Model).\n"
                  + " Expected:\n" + _infoTable_TAGSPECAL_ALL_V1_Model + "\n"
                  + " Found:\n" + _existingTable_TAGSPECAL_ALL_V1_Model);
        }
        // Only id_sptag (1) and name_cl_sptag (2) are in the key. key_sptag and total carry 0,
        // matching the two-column PRIMARY KEY clause.
        final HashMap<String, TableInfo.Column> _columnsChildOne_TAGSPECIAL_V1_Model = new HashMap<String, TableInfo.Column>(4);
        _columnsChildOne_TAGSPECIAL_V1_Model.put("id_sptag", new TableInfo.Column("id_sptag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildOne_TAGSPECIAL_V1_Model.put("key_sptag", new TableInfo.Column("key_sptag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildOne_TAGSPECIAL_V1_Model.put("name_cl_sptag", new TableInfo.Column("name_cl_sptag", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildOne_TAGSPECIAL_V1_Model.put("total", new TableInfo.Column("total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChildOne_TAGSPECIAL_V1_Model = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChildOne_TAGSPECIAL_V1_Model = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChildOne_TAGSPECIAL_V1_Model = new TableInfo("ChildOne_TAGSPECIAL_V1_Model", _columnsChildOne_TAGSPECIAL_V1_Model, _foreignKeysChildOne_TAGSPECIAL_V1_Model, _indicesChildOne_TAGSPECIAL_V1_Model);
        final TableInfo _existingChildOne_TAGSPECIAL_V1_Model = TableInfo.read(_db, "ChildOne_TAGSPECIAL_V1_Model");
        if (!_infoChildOne_TAGSPECIAL_V1_Model.equals(_existingChildOne_TAGSPECIAL_V1_Model)) {
          return new RoomOpenHelper.ValidationResult(false, "ChildOne_TAGSPECIAL_V1_Model(com.prisanex.hd.hinhnen.models.data.child.ChildOne_TAGSPECIAL_V1_Model).\n"
                  + " Expected:\n" + _infoChildOne_TAGSPECIAL_V1_Model + "\n"
                  + " Found:\n" + _existingChildOne_TAGSPECIAL_V1_Model);
        }
        final HashMap<String, TableInfo.Column> _columnsChildOne_TAGNORMAL_V1_Model = new HashMap<String, TableInfo.Column>(3);
        _columnsChildOne_TAGNORMAL_V1_Model.put("id_nortag", new TableInfo.Column("id_nortag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildOne_TAGNORMAL_V1_Model.put("name_cl_nortag", new TableInfo.Column("name_cl_nortag", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildOne_TAGNORMAL_V1_Model.put("total_img", new TableInfo.Column("total_img", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChildOne_TAGNORMAL_V1_Model = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChildOne_TAGNORMAL_V1_Model = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChildOne_TAGNORMAL_V1_Model = new TableInfo("ChildOne_TAGNORMAL_V1_Model", _columnsChildOne_TAGNORMAL_V1_Model, _foreignKeysChildOne_TAGNORMAL_V1_Model, _indicesChildOne_TAGNORMAL_V1_Model);
        final TableInfo _existingChildOne_TAGNORMAL_V1_Model = TableInfo.read(_db, "ChildOne_TAGNORMAL_V1_Model");
        if (!_infoChildOne_TAGNORMAL_V1_Model.equals(_existingChildOne_TAGNORMAL_V1_Model)) {
          return new RoomOpenHelper.ValidationResult(false, "ChildOne_TAGNORMAL_V1_Model(com.prisanex.hd.hinhnen.models.data.child.ChildOne_TAGNORMAL_V1_Model).\n"
                  + " Expected:\n" + _infoChildOne_TAGNORMAL_V1_Model + "\n"
                  + " Found:\n" + _existingChildOne_TAGNORMAL_V1_Model);
        }
        // Key positions 1 to 4 run id_child, name_child, eChild_One, total_img, the same order as
        // the PRIMARY KEY clause, although the map is filled alphabetically.
        final HashMap<String, TableInfo.Column> _columnsChildOne_3_Model = new HashMap<String, TableInfo.Column>(4);
        _columnsChildOne_3_Model.put("eChild_One", new TableInfo.Column("eChild_One", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildOne_3_Model.put("id_child", new TableInfo.Column("id_child", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildOne_3_Model.put("name_child", new TableInfo.Column("name_child", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildOne_3_Model.put("total_img", new TableInfo.Column("total_img", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChildOne_3_Model = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChildOne_3_Model = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChildOne_3_Model = new TableInfo("ChildOne_3_Model", _columnsChildOne_3_Model, _foreignKeysChildOne_3_Model, _indicesChildOne_3_Model);
        final TableInfo _existingChildOne_3_Model = TableInfo.read(_db, "ChildOne_3_Model");
        if (!_infoChildOne_3_Model.equals(_existingChildOne_3_Model)) {
          return new RoomOpenHelper.ValidationResult(false, "ChildOne_3_Model(com.prisanex.hd.hinhnen.models.ChildOne_3_Model).\n"
                  + " Expected:\n" + _infoChildOne_3_Model + "\n"
                  + " Found:\n" + _existingChildOne_3_Model);
        }
        // Eleven columns. The eight key columns have positions 1 to 8 in clause order; the three
        // lt_ columns are 0.
        final HashMap<String, TableInfo.Column> _columnsTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model = new HashMap<String, TableInfo.Column>(11);
        _columnsTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model.put("hc_lt_data_img", new TableInfo.Column("hc_lt_data_img", "TEXT", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model.put("hc_lt_nortag", new TableInfo.Column("hc_lt_nortag", "TEXT", true, 7, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model.put("hc_lt_sptag", new TableInfo.Column("hc_lt_sptag", "TEXT", true, 8, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model.put("id_nortag", new TableInfo.Column("id_nortag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model.put("index_page", new TableInfo.Column("index_page", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model.put("lt_data_img", new TableInfo.Column("lt_data_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model.put("lt_nortag", new TableInfo.Column("lt_nortag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model.put("lt_sptag", new TableInfo.Column("lt_sptag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model.put("name_nortag", new TableInfo.Column("name_nortag", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model.put("total_img", new TableInfo.Column("total_img", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model.put("total_page", new TableInfo.Column("total_page", "INTEGER", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model = new TableInfo("table_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model", _columnsTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model, _foreignKeysTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model, _indicesTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model);
        final TableInfo _existingTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model = TableInfo.read(_db, "table_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model");
        if (!_infoTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model.equals(_existingTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model)) {
          return new RoomOpenHelper.ValidationResult(false, "table_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model(com.prisanex.hd.hinhnen.models.data.ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model).\n"
                  + " Expected:\n" + _infoTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model + "\n"
                  + " Found:\n" + _existingTable_ParentOne_TAGNORMAL_Detail_With_IMAGE_ALL_V1_Model);
        }
        final HashMap<String, TableInfo.Column> _columnsTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model = new HashMap<String, TableInfo.Column>(11);
        _columnsTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model.put("hc_lt_data_img", new TableInfo.Column("hc_lt_data_img", "TEXT", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model.put("hc_lt_nortag", new TableInfo.Column("hc_lt_nortag", "TEXT", true, 7, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model.put("hc_lt_sptag", new TableInfo.Column("hc_lt_sptag", "TEXT", true, 8, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model.put("id_sptag", new TableInfo.Column("id_sptag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model.put("index_page", new TableInfo.Column("index_page", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model.put("lt_data_img", new TableInfo.Column("lt_data_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model.put("lt_nortag", new TableInfo.Column("lt_nortag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model.put("lt_sptag", new TableInfo.Column("lt_sptag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model.put("name_sptag", new TableInfo.Column("name_sptag", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model.put("total_img", new TableInfo.Column("total_img", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model.put("total_page", new TableInfo.Column("total_page", "INTEGER", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model = new TableInfo("table_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model", _columnsTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model, _foreignKeysTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model, _indicesTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model);
        final TableInfo _existingTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model = TableInfo.read(_db, "table_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model");
        if (!_infoTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model.equals(_existingTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model)) {
          return new RoomOpenHelper.ValidationResult(false, "table_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model(com.prisanex.hd.hinhnen.models.data.ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model).\n"
                  + " Expected:\n" + _infoTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model + "\n"
                  + " Found:\n" + _existingTable_ParentOne_TAGSPECIAL_Detail_With_IMAGE_ALL_V1_Model);
        }
        // hc_lt_id_nortag, hc_lt_id_sptag, id_img, link_img, thumb and open_img_from_view take key
        // positions 1 to 6. The two list columns are nullable with position 0.
        final HashMap<String, TableInfo.Column> _columnsTable_Child_Data_Image_V1_Model = new HashMap<String, TableInfo.Column>(8);
        _columnsTable_Child_Data_Image_V1_Model.put("hc_lt_id_nortag", new TableInfo.Column("hc_lt_id_nortag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Child_Data_Image_V1_Model.put("hc_lt_id_sptag", new TableInfo.Column("hc_lt_id_sptag", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Child_Data_Image_V1_Model.put("id_img", new TableInfo.Column("id_img", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Child_Data_Image_V1_Model.put("link_img", new TableInfo.Column("link_img", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Child_Data_Image_V1_Model.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Child_Data_Image_V1_Model.put("list_id_nortag", new TableInfo.Column("list_id_nortag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Child_Data_Image_V1_Model.put("lt_id_sptag", new TableInfo.Column("lt_id_sptag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Child_Data_Image_V1_Model.put("open_img_from_view", new TableInfo.Column("open_img_from_view", "INTEGER", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTable_Child_Data_Image_V1_Model = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTable_Child_Data_Image_V1_Model = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTable_Child_Data_Image_V1_Model = new TableInfo("Table_Child_Data_Image_V1_Model", _columnsTable_Child_Data_Image_V1_Model, _foreignKeysTable_Child_Data_Image_V1_Model, _indicesTable_Child_Data_Image_V1_Model);
        final TableInfo _existingTable_Child_Data_Image_V1_Model = TableInfo.read(_db, "Table_Child_Data_Image_V1_Model");
        if (!_infoTable_Child_Data_Image_V1_Model.equals(_existingTable_Child_Data_Image_V1_Model)) {
          return new RoomOpenHelper.ValidationResult(false, "Table_Child_Data_Image_V1_Model(com.prisanex.hd.hinhnen.models.table_room.Table_Child_Data_Image_V1_Model).\n"
                  + " Expected:\n" + _infoTable_Child_Data_Image_V1_Model + "\n"
                  + " Found:\n" + _existingTable_Child_Data_Image_V1_Model);
        }
        final HashMap<String, TableInfo.Column> _columnsTable_Search_All_With_Hashcode_V1_Model = new HashMap<String, TableInfo.Column>(2);
        _columnsTable_Search_All_With_Hashcode_V1_Model.put("hc_lt_nortag", new TableInfo.Column("hc_lt_nortag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Search_All_With_Hashcode_V1_Model.put("hc_lt_sptag", new TableInfo.Column("hc_lt_sptag", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTable_Search_All_With_Hashcode_V1_Model = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTable_Search_All_With_Hashcode_V1_Model = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTable_Search_All_With_Hashcode_V1_Model = new TableInfo("Table_Search_All_With_Hashcode_V1_Model", _columnsTable_Search_All_With_Hashcode_V1_Model, _foreignKeysTable_Search_All_With_Hashcode_V1_Model, _indicesTable_Search_All_With_Hashcode_V1_Model);
        final TableInfo _existingTable_Search_All_With_Hashcode_V1_Model = TableInfo.read(_db, "Table_Search_All_With_Hashcode_V1_Model");
        if (!_infoTable_Search_All_With_Hashcode_V1_Model.equals(_existingTable_Search_All_With_Hashcode_V1_Model)) {
          return new RoomOpenHelper.ValidationResult(false, "Table_Search_All_With_Hashcode_V1_Model(com.prisanex.hd.hinhnen.models.table_room.Table_Search_All_With_Hashcode_V1_Model).\n"
                  + " Expected:\n" + _infoTable_Search_All_With_Hashcode_V1_Model + "\n"
                  + " Found:\n" + _existingTable_Search_All_With_Hashcode_V1_Model);
        }
        // Only id_nortag_for_search has key position 1, and every other column is 0, matching the
        // single-column INTEGER key that aliases rowid.
        final HashMap<String, TableInfo.Column> _columnsTable_Search_Tag_Normal_Model = new HashMap<String, TableInfo.Column>(8);
        _columnsTable_Search_Tag_Normal_Model.put("hc_lt_page", new TableInfo.Column("hc_lt_page", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Search_Tag_Normal_Model.put("id_nortag", new TableInfo.Column("id_nortag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Search_Tag_Normal_Model.put("id_nortag_for_search", new TableInfo.Column("id_nortag_for_search", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Search_Tag_Normal_Model.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Search_Tag_Normal_Model.put("lt_page", new TableInfo.Column("lt_page", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Search_Tag_Normal_Model.put("name_nortag", new TableInfo.Column("name_nortag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Search_Tag_Normal_Model.put("total_img", new TableInfo.Column("total_img", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Search_Tag_Normal_Model.put("total_page", new TableInfo.Column("total_page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTable_Search_Tag_Normal_Model = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTable_Search_Tag_Normal_Model = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTable_Search_Tag_Normal_Model = new TableInfo("Table_Search_Tag_Normal_Model", _columnsTable_Search_Tag_Normal_Model, _foreignKeysTable_Search_Tag_Normal_Model, _indicesTable_Search_Tag_Normal_Model);
        final TableInfo _existingTable_Search_Tag_Normal_Model = TableInfo.read(_db, "Table_Search_Tag_Normal_Model");
        if (!_infoTable_Search_Tag_Normal_Model.equals(_existingTable_Search_Tag_Normal_Model)) {
          return new RoomOpenHelper.ValidationResult(false, "Table_Search_Tag_Normal_Model(com.prisanex.hd.hinhnen.models.table_room.Table_Search_Tag_Normal_Model).\n"
                  + " Expected:\n" + _infoTable_Search_Tag_Normal_Model + "\n"
                  + " Found:\n" + _existingTable_Search_Tag_Normal_Model);
        }
        final HashMap<String, TableInfo.Column> _columnsTable_Search_Tag_Special_Model = new HashMap<String, TableInfo.Column>(8);
        _columnsTable_Search_Tag_Special_Model.put("hc_lt_page", new TableInfo.Column("hc_lt_page", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Search_Tag_Special_Model.put("id_sptag", new TableInfo.Column("id_sptag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Search_Tag_Special_Model.put("id_sptag_for_search", new TableInfo.Column("id_sptag_for_search", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Search_Tag_Special_Model.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Search_Tag_Special_Model.put("lt_page", new TableInfo.Column("lt_page", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Search_Tag_Special_Model.put("name_sptag", new TableInfo.Column("name_sptag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Search_Tag_Special_Model.put("total_img", new TableInfo.Column("total_img", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_Search_Tag_Special_Model.put("total_page", new TableInfo.Column("total_page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTable_Search_Tag_Special_Model = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTable_Search_Tag_Special_Model = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTable_Search_Tag_Special_Model = new TableInfo("Table_Search_Tag_Special_Model", _columnsTable_Search_Tag_Special_Model, _foreignKeysTable_Search_Tag_Special_Model, _indicesTable_Search_Tag_Special_Model);
        final TableInfo _existingTable_Search_Tag_Special_Model = TableInfo.read(_db, "Table_Search_Tag_Special_Model");
        if (!_infoTable_Search_Tag_Special_Model.equals(_existingTable_Search_Tag_Special_Model)) {
          return new RoomOpenHelper.ValidationResult(false, "Table_Search_Tag_Special_Model(com.prisanex.hd.hinhnen.models.table_room.Table_Search_Tag_Special_Model).\n"
                  + " Expected:\n" + _infoTable_Search_Tag_Special_Model + "\n"
                  + " Found:\n" + _existingTable_Search_Tag_Special_Model);
        }
        // FTS tables are checked by column names and by the options parsed from the create
        // statement, not by TableInfo. The set holds the one indexed column.
        final HashSet<String> _columnsFts4_Search_Tag_Normal_Model = new HashSet<String>(2);
        _columnsFts4_Search_Tag_Normal_Model.add("name_nortag");
        // The expected options come from this create statement. A table with a different content=
        // source would fail equality even with the same columns.
        final FtsTableInfo _infoFts4_Search_Tag_Normal_Model = new FtsTableInfo("Fts4_Search_Tag_Normal_Model", _columnsFts4_Search_Tag_Normal_Model, "CREATE VIRTUAL TABLE IF NOT EXISTS `Fts4_Search_Tag_Normal_Model` USING FTS4(`name_nortag` TEXT, content=`Table_Search_Tag_Normal_Model`)");
        final FtsTableInfo _existingFts4_Search_Tag_Normal_Model = FtsTableInfo.read(_db, "Fts4_Search_Tag_Normal_Model");
        if (!_infoFts4_Search_Tag_Normal_Model.equals(_existingFts4_Search_Tag_Normal_Model)) {
          return new RoomOpenHelper.ValidationResult(false, "Fts4_Search_Tag_Normal_Model(com.prisanex.hd.hinhnen.models.table_room.Fts4_Search_Tag_Normal_Model).\n"
                  + " Expected:\n" + _infoFts4_Search_Tag_Normal_Model + "\n"
                  + " Found:\n" + _existingFts4_Search_Tag_Normal_Model);
        }
        final HashSet<String> _columnsFts4_Search_Tag_Special_Model = new HashSet<String>(2);
        _columnsFts4_Search_Tag_Special_Model.add("name_sptag");
        final FtsTableInfo _infoFts4_Search_Tag_Special_Model = new FtsTableInfo("Fts4_Search_Tag_Special_Model", _columnsFts4_Search_Tag_Special_Model, "CREATE VIRTUAL TABLE IF NOT EXISTS `Fts4_Search_Tag_Special_Model` USING FTS4(`name_sptag` TEXT, content=`Table_Search_Tag_Special_Model`)");
        final FtsTableInfo _existingFts4_Search_Tag_Special_Model = FtsTableInfo.read(_db, "Fts4_Search_Tag_Special_Model");
        if (!_infoFts4_Search_Tag_Special_Model.equals(_existingFts4_Search_Tag_Special_Model)) {
          return new RoomOpenHelper.ValidationResult(false, "Fts4_Search_Tag_Special_Model(com.prisanex.hd.hinhnen.models.table_room.Fts4_Search_Tag_Special_Model).\n"
                  + " Expected:\n" + _infoFts4_Search_Tag_Special_Model + "\n"
                  + " Found:\n" + _existingFts4_Search_Tag_Special_Model);
        }
        // Key positions 1 to 4 follow the clause order hc_lt_data_img, hc_lt_nortag, hc_lt_sptag,
        // is_newest.
        final HashMap<String, TableInfo.Column> _columnsTable_ParentOne_IMAGE_All_Child_V1_Model = new HashMap<String, TableInfo.Column>(7);
        _columnsTable_ParentOne_IMAGE_All_Child_V1_Model.put("hc_lt_data_img", new TableInfo.Column("hc_lt_data_img", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_IMAGE_All_Child_V1_Model.put("hc_lt_nortag", new TableInfo.Column("hc_lt_nortag", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_IMAGE_All_Child_V1_Model.put("hc_lt_sptag", new TableInfo.Column("hc_lt_sptag", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_IMAGE_All_Child_V1_Model.put("is_newest", new TableInfo.Column("is_newest", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_IMAGE_All_Child_V1_Model.put("lt_data_img", new TableInfo.Column("lt_data_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_IMAGE_All_Child_V1_Model.put("lt_nortag", new TableInfo.Column("lt_nortag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable_ParentOne_IMAGE_All_Child_V1_Model.put("lt_sptag", new TableInfo.Column("lt_sptag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTable_ParentOne_IMAGE_All_Child_V1_Model = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTable_ParentOne_IMAGE_All_Child_V1_Model = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTable_ParentOne_IMAGE_All_Child_V1_Model = new TableInfo("table_ParentOne_IMAGE_All_Child_V1_Model", _columnsTable_ParentOne_IMAGE_All_Child_V1_Model, _foreignKeysTable_ParentOne_IMAGE_All_Child_V1_Model, _indicesTable_ParentOne_IMAGE_All_Child_V1_Model);
        final TableInfo _existingTable_ParentOne_IMAGE_All_Child_V1_Model = TableInfo.read(_db, "table_ParentOne_IMAGE_All_Child_V1_Model");
        if (!_infoTable_ParentOne_IMAGE_All_Child_V1_Model.equals(_existingTable_ParentOne_IMAGE_All_Child_V1_Model)) {
          return new RoomOpenHelper.ValidationResult(false, "table_ParentOne_IMAGE_All_Child_V1_Model(com.prisanex.hd.hinhnen.models.data.ParentOne_IMAGE_All_Child_V1_Model).\n"
                  + " Expected:\n" + _infoTable_ParentOne_IMAGE_All_Child_V1_Model + "\n"
                  + " Found:\n" + _existingTable_ParentOne_IMAGE_All_Child_V1_Model);
        }
        // Two-column key: id_image is 1 and id_pin is 2. The three other columns are nullable.
        final HashMap<String, TableInfo.Column> _columnsTableDetailLibrariesModel = new HashMap<String, TableInfo.Column>(5);
        _columnsTableDetailLibrariesModel.put("id_image", new TableInfo.Column("id_image", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDetailLibrariesModel.put("id_pin", new TableInfo.Column("id_pin", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDetailLibrariesModel.put("link_img", new TableInfo.Column("link_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDetailLibrariesModel.put("link_thumb", new TableInfo.Column("link_thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDetailLibrariesModel.put("pin_name", new TableInfo.Column("pin_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableDetailLibrariesModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableDetailLibrariesModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableDetailLibrariesModel = new TableInfo("tableDetailLibrariesModel", _columnsTableDetailLibrariesModel, _foreignKeysTableDetailLibrariesModel, _indicesTableDetailLibrariesModel);
        final TableInfo _existingTableDetailLibrariesModel = TableInfo.read(_db, "tableDetailLibrariesModel");
        if (!_infoTableDetailLibrariesModel.equals(_existingTableDetailLibrariesModel)) {
          return new RoomOpenHelper.ValidationResult(false, "tableDetailLibrariesModel(com.prisanex.hd.hinhnen.models.table_room.DetailLibrariesTableModel).\n"
                  + " Expected:\n" + _infoTableDetailLibrariesModel + "\n"
                  + " Found:\n" + _existingTableDetailLibrariesModel);
        }
        // id_pin is the sole key column. total_img is non-null but outside the key.
        final HashMap<String, TableInfo.Column> _columnsTableLibraryTableModel = new HashMap<String, TableInfo.Column>(5);
        _columnsTableLibraryTableModel.put("id_pin", new TableInfo.Column("id_pin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLibraryTableModel.put("id_user", new TableInfo.Column("id_user", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLibraryTableModel.put("link_thumb", new TableInfo.Column("link_thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLibraryTableModel.put("pin_name", new TableInfo.Column("pin_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLibraryTableModel.put("total_img", new TableInfo.Column("total_img", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableLibraryTableModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableLibraryTableModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableLibraryTableModel = new TableInfo("tableLibraryTableModel", _columnsTableLibraryTableModel, _foreignKeysTableLibraryTableModel, _indicesTableLibraryTableModel);
        final TableInfo _existingTableLibraryTableModel = TableInfo.read(_db, "tableLibraryTableModel");
        if (!_infoTableLibraryTableModel.equals(_existingTableLibraryTableModel)) {
          return new RoomOpenHelper.ValidationResult(false, "tableLibraryTableModel(com.prisanex.hd.hinhnen.models.table_room.LibraryTableModel).\n"
                  + " Expected:\n" + _infoTableLibraryTableModel + "\n"
                  + " Found:\n" + _existingTableLibraryTableModel);
        }
        // Reached only when all sixteen tables match, letting the open or migration continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c9d4b87aaf240fd1c51a12d992e7ced9", "914c41cc1dadb71e5a8862de10708462");
    // Builds the configuration from the builder's context and file name. A null name is passed
    // through as given; SQLite open helpers commonly treat that as an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room builder configuration, so the helper type depends on how the
    // builder was set up.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No automatic migrations are defined, so the list is always empty and the map argument is not
  // read.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> typeConverters) {
    return Arrays.asList();
  }

  // No auto-migration spec classes are required, matching the empty list above.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Maps each of the ten DAO interfaces to the type converter classes its implementation declares.
  // Room uses this map to check that required converters were supplied to the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NormalTagDao.class, NormalTagDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LibraryDetailDao.class, LibraryDetailDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LibraryTableDao.class, LibraryTableDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SearchTagDao.class, SearchTagDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ParentImageDao.class, ParentImageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChildDao.class, ChildDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DetailLibrariesDao.class, DetailLibrariesDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LibraryDao.class, LibraryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ImageDao.class, ImageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChildOneDao.class, ChildOneDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns the single NormalTagDaoImpl for this database, creating it on first call with
  // double-checked locking.
  @Override
  public NormalTagDao getNormalTagDao() {
    // Fast path without locking once the volatile field is set.
    if (_normalTagDao != null) {
      return _normalTagDao;
    } else {
      // Locks on the database object, so first-time creation of any DAO here serialises with the
      // others.
      synchronized(this) {
        // Checked again inside the lock, because another thread may have created the instance
        // between the first check and taking the lock.
        if(_normalTagDao == null) {
          _normalTagDao = new NormalTagDaoImpl(this);
        }
        return _normalTagDao;
      }
    }
  }

  // Same lazy, locked, create-once pattern for LibraryDetailDaoImpl.
  @Override
  public LibraryDetailDao getLibraryDetailDao() {
    if (_libraryDetailDao != null) {
      return _libraryDetailDao;
    } else {
      synchronized(this) {
        if(_libraryDetailDao == null) {
          _libraryDetailDao = new LibraryDetailDaoImpl(this);
        }
        return _libraryDetailDao;
      }
    }
  }

  // Same lazy, locked, create-once pattern for LibraryTableDaoImpl.
  @Override
  public LibraryTableDao getLibraryTableDao() {
    if (_libraryTableDao != null) {
      return _libraryTableDao;
    } else {
      synchronized(this) {
        if(_libraryTableDao == null) {
          _libraryTableDao = new LibraryTableDaoImpl(this);
        }
        return _libraryTableDao;
      }
    }
  }

  // Same lazy, locked, create-once pattern for SearchTagDaoImpl.
  @Override
  public SearchTagDao getSearchTagDao() {
    if (_searchTagDao != null) {
      return _searchTagDao;
    } else {
      synchronized(this) {
        if(_searchTagDao == null) {
          _searchTagDao = new SearchTagDaoImpl(this);
        }
        return _searchTagDao;
      }
    }
  }

  // Same lazy, locked, create-once pattern for ParentImageDaoImpl.
  @Override
  public ParentImageDao getParentImageDao() {
    if (_parentImageDao != null) {
      return _parentImageDao;
    } else {
      synchronized(this) {
        if(_parentImageDao == null) {
          _parentImageDao = new ParentImageDaoImpl(this);
        }
        return _parentImageDao;
      }
    }
  }

  // Same lazy, locked, create-once pattern for ChildDaoImpl.
  @Override
  public ChildDao getChildDao() {
    if (_childDao != null) {
      return _childDao;
    } else {
      synchronized(this) {
        if(_childDao == null) {
          _childDao = new ChildDaoImpl(this);
        }
        return _childDao;
      }
    }
  }

  // Same lazy, locked, create-once pattern for DetailLibrariesDaoImpl.
  @Override
  public DetailLibrariesDao getDetailLibrariesDao() {
    if (_detailLibrariesDao != null) {
      return _detailLibrariesDao;
    } else {
      synchronized(this) {
        if(_detailLibrariesDao == null) {
          _detailLibrariesDao = new DetailLibrariesDaoImpl(this);
        }
        return _detailLibrariesDao;
      }
    }
  }

  // Same lazy, locked, create-once pattern for LibraryDaoImpl.
  @Override
  public LibraryDao getLibraryDao() {
    if (_libraryDao != null) {
      return _libraryDao;
    } else {
      synchronized(this) {
        if(_libraryDao == null) {
          _libraryDao = new LibraryDaoImpl(this);
        }
        return _libraryDao;
      }
    }
  }

  // Same lazy, locked, create-once pattern for ImageDaoImpl.
  @Override
  public ImageDao getImageDao() {
    if (_imageDao != null) {
      return _imageDao;
    } else {
      synchronized(this) {
        if(_imageDao == null) {
          _imageDao = new ImageDaoImpl(this);
        }
        return _imageDao;
      }
    }
  }

  // Same lazy, locked, create-once pattern for ChildOneDaoImpl, the last of the ten DAO accessors.
  @Override
  public ChildOneDao getChildOneDao() {
    if (_childOneDao != null) {
      return _childOneDao;
    } else {
      synchronized(this) {
        if(_childOneDao == null) {
          _childOneDao = new ChildOneDaoImpl(this);
        }
        return _childOneDao;
      }
    }
  }
}
