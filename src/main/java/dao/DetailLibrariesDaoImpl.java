/*
 * Implements the empty DetailLibrariesDao: it only keeps the database and reports that it needs no
 * type converters.
 */
package dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class DetailLibrariesDaoImpl implements DetailLibrariesDao {
  private final RoomDatabase __db;

  public DetailLibrariesDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
