package com.prisanex.hd.hinhnen.data.room_sqlite;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import app.constant.BookmarkKey;
import app.constant.SearchKey;
import app.entity.AltEntryItem;
import app.entity.EntryItem;
import app.entity.HistoryEntry;
import app.entity.ImageItem;
import app.entity.ItemEntry;
import app.entity.LibraryData;
import app.item.TagItem;
import app.model.AltEntryRecord;
import app.model.CollectionItem;
import app.model.DownloadEntry;
import app.model.ImageDetail;
import app.model.NewestEntry;
import app.util.EntityMapper;
import tags.SpecialTagEntry;
import tags.TagEntry;

/**
 * The view models' one door to the database: reads are Room LiveData, writes run one after
 * another on the database's transaction executor, off the main thread. Null writes are ignored.
 */
public class AppDatabaseDao {

    private final MyRoomDatabase db;

    private final Executor writer;

    public AppDatabaseDao(Application application) {
        db = MyRoomDatabase.getInstance(application);
        writer = db.getTransactionExecutor();
    }

    // --- Images seen (history) and bookmarked, by BookmarkKey ---

    public LiveData<List<HistoryEntry>> getEntries(BookmarkKey key) {
        return db.getChildDao().observeByType(key.getKey());
    }

    public LiveData<HistoryEntry> getEntry(String id, BookmarkKey key) {
        return db.getChildDao().observeById(id, key.getKey());
    }

    public void insertEntry(HistoryEntry entry) {
        if (entry == null) return;
        writer.execute(() -> db.getChildDao().insert(entry));
    }

    /** Stores a bare link as an entry of the given list. */
    public void addEntry(String link, int key) {
        if (link == null) return;
        HistoryEntry entry = new HistoryEntry();
        entry.id = link;
        entry.url = link;
        entry.imagePath = link;
        entry.tagIdsHash = "";
        entry.specialTagIdsHash = "";
        entry.type = key;
        insertEntry(entry);
    }

    public void removeEntry(String id, int key) {
        writer.execute(() -> db.getChildDao().deleteById(id, key));
    }

    public void clearEntries(int key) {
        writer.execute(() -> db.getChildDao().deleteByType(key));
    }

    // --- Search index ---

    public LiveData<ItemEntry> getItemEntry() {
        return db.getSearchTagDao().observeItemEntry();
    }

    /** Normal tags whose name has words starting with each word of the query. */
    public LiveData<List<EntryItem>> getEntryItems(String query) {
        String match = toMatch(query);
        return match.isEmpty() ? new MutableLiveData<>(Collections.emptyList())
                : db.getSearchTagDao().searchEntryItems(match);
    }

    /** Special tags whose name has words starting with each word of the query. */
    public LiveData<List<AltEntryItem>> getAltEntryItems(String query) {
        String match = toMatch(query);
        return match.isEmpty() ? new MutableLiveData<>(Collections.emptyList())
                : db.getSearchTagDao().searchAltEntryItems(match);
    }

    /**
     * The FTS4 query for typed text: each word becomes a quoted prefix term, so quotes, dashes and
     * operators typed by the user cannot break the MATCH syntax. "sea sun" gives "sea*" "sun*".
     */
    static String toMatch(String query) {
        StringBuilder match = new StringBuilder();
        if (query != null) {
            for (String word : query.split("[^\\p{L}\\p{M}\\p{N}]+")) {
                if (!word.isEmpty()) {
                    match.append(match.length() > 0 ? " \"" : "\"").append(word).append("*\"");
                }
            }
        }
        return match.toString();
    }

    public void insertItemEntry(ItemEntry entry) {
        if (entry == null) return;
        writer.execute(() -> db.getSearchTagDao().replaceItemEntry(entry));
    }

    public void insertEntryItems(List<EntryItem> items) {
        if (items == null) return;
        writer.execute(() -> db.getSearchTagDao().insertEntryItems(items));
    }

    public void insertAltEntryItems(List<AltEntryItem> items) {
        if (items == null) return;
        writer.execute(() -> db.getSearchTagDao().insertAltEntryItems(items));
    }

    // --- Normal tags (store packs) and their pages ---

    public LiveData<List<CollectionItem>> getCollections() {
        return db.getNormalTagDao().observeCollections();
    }

    public LiveData<CollectionItem> getCollection(String id) {
        return db.getNormalTagDao().observeCollection(id);
    }

    public void insertCollections(List<CollectionItem> items) {
        if (items == null) return;
        writer.execute(() -> db.getNormalTagDao().upsertCollections(items));
    }

    public LiveData<DownloadEntry> getDownload(String id, int page) {
        return db.getParentImageDao().observeDownload(id, page);
    }

    /** Stores a loaded page under its tag id and page number, with its tags for the chips. */
    public void updateDownload(String id, int page, DownloadEntry entry) {
        if (entry == null) return;
        entry.id = id;
        entry.page = page;
        writer.execute(() -> db.runInTransaction(() -> {
            db.getParentImageDao().replaceDownload(entry);
            saveTags(entry.tags, entry.specialTags);
        }));
    }

    // --- Special tags and their pages ---

    public LiveData<AltEntryRecord> getAltRecord(String id) {
        return db.getNormalTagDao().observeAltRecord(id);
    }

    public void insertAltRecords(List<AltEntryRecord> items) {
        if (items == null) return;
        writer.execute(() -> db.getNormalTagDao().upsertAltRecords(items));
    }

    public LiveData<ImageDetail> getImageDetail(String id, int page) {
        return db.getParentImageDao().observeImageDetail(id, page);
    }

    public void updateImageDetail(String id, int page, ImageDetail detail) {
        if (detail == null) return;
        detail.id = id;
        detail.page = page;
        writer.execute(() -> db.runInTransaction(() -> {
            db.getParentImageDao().replaceImageDetail(detail);
            saveTags(detail.tags, detail.specialTags);
        }));
    }

    // --- Newest and top lists, tag chips ---

    public LiveData<NewestEntry> getNewest(SearchKey key) {
        return db.getImageDao().observeNewest(key.getKey());
    }

    /** Replaces the list of the entry's type (newest or top), with its tags for the chips. */
    public void insertNewest(NewestEntry entry) {
        if (entry == null) return;
        writer.execute(() -> db.runInTransaction(() -> {
            db.getImageDao().upsert(entry);
            saveTags(entry.tags, entry.specialTags);
        }));
    }

    public LiveData<List<TagItem>> getTagItems(List<String> ids) {
        return db.getChildOneDao().observeByIds(ids);
    }

    /** The chips of the detail pager are looked up by the tag ids of each image. */
    private void saveTags(List<TagEntry> tags, List<SpecialTagEntry> specialTags) {
        List<TagItem> items = EntityMapper.getInstance().mergeTagLists(tags, specialTags);
        if (!items.isEmpty()) {
            db.getChildOneDao().insertAll(items);
        }
    }

    // --- Libraries (by the app's package url) and their images (by library id) ---

    public LiveData<List<LibraryData>> getLibraries(String packageUrl) {
        return db.getLibraryTableDao().observeByUser(packageUrl);
    }

    public void insertLibrary(LibraryData library) {
        if (library == null) return;
        writer.execute(() -> db.getLibraryTableDao().insert(library));
    }

    /** Deletes the library with this id of this package url. */
    public void deleteLibrary(String libraryId, String packageUrl) {
        writer.execute(() -> db.getLibraryTableDao().deleteByPinAndUser(libraryId, packageUrl));
    }

    public LiveData<List<ImageItem>> getLibraryImages(String libraryId) {
        return db.getLibraryDetailDao().observeByPin(libraryId);
    }

    public void insertLibraryImage(ImageItem image) {
        if (image == null) return;
        writer.execute(() -> db.getLibraryDetailDao().insert(image));
    }

    /** Deletes every image of the library. */
    public void deleteLibraryImages(String libraryId) {
        writer.execute(() -> db.getLibraryDetailDao().deleteByPin(libraryId));
    }
}
