package dao;

/**
 * Library images (tableDetailLibrariesModel): LibraryDetailDao serves them, so this one stays empty.
 */
public interface DetailLibrariesDao {
}
