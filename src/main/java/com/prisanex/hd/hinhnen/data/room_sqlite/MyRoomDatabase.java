/*
 * Opens one Room database file, hinhnen_database, per process and gives one getter per DAO;
 * callers reach the tables only through these getters on the shared instance.
 */
package com.prisanex.hd.hinhnen.data.room_sqlite;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.cache.dao.ChildOneDao;
import app.cache.dao.ImageDao;
import app.cache.dao.LibraryDetailDao;
import app.cache.dao.LibraryTableDao;
import dao.ChildDao;
import dao.DetailLibrariesDao;
import dao.LibraryDao;
import dao.NormalTagDao;
import dao.ParentImageDao;
import dao.SearchTagDao;

/**
 * The app's Room database (schema version 1); MyRoomDatabase_Impl creates its tables and DAOs.
 */
public abstract class MyRoomDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "hinhnen_database";

    /**
     * volatile makes the fully built instance visible to other threads once it is assigned.
     */
    private static volatile MyRoomDatabase instance;

    /** The one database of the process, opened on first use. */
    public static MyRoomDatabase getInstance(Context context) {
        // Double-checked locking: the first check keeps later calls lock-free, the second stops
        // two threads that both saw null from building two databases. The application context is
        // used, so no activity is held by the instance.
        if (instance == null) {
            synchronized (MyRoomDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), MyRoomDatabase.class, DATABASE_NAME)
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract NormalTagDao getNormalTagDao();

    public abstract LibraryDetailDao getLibraryDetailDao();

    public abstract LibraryTableDao getLibraryTableDao();

    public abstract SearchTagDao getSearchTagDao();

    public abstract ParentImageDao getParentImageDao();

    public abstract ChildDao getChildDao();

    public abstract DetailLibrariesDao getDetailLibrariesDao();

    public abstract LibraryDao getLibraryDao();

    public abstract ImageDao getImageDao();

    public abstract ChildOneDao getChildOneDao();
}
