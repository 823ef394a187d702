package dao;

/**
 * Library pins (tableLibraryTableModel): LibraryTableDao serves them, so this one stays empty.
 */
public interface LibraryDao {
}
