/*
 * Implements the empty LibraryDao, holding the database and reporting that no type converters are
 * required.
 */
package dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class LibraryDaoImpl implements LibraryDao {
  private final RoomDatabase __db;

  public LibraryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
