/*
 * Gives the UI a live list of bookmarked history entries and writes bookmark changes through one
 * AppDatabaseDao, tagging new rows with the KEY_BOOKMARK key. The list is fetched once at
 * construction, and every caller of getBookmarks gets that same LiveData.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.constant.BookmarkKey;
import app.entity.HistoryEntry;

import com.prisanex.hd.hinhnen.data.room_sqlite.AppDatabaseDao;

public class BookmarkViewModel extends AndroidViewModel {

    private final AppDatabaseDao repository;

    private final LiveData<List<HistoryEntry>> bookmarks;

    public BookmarkViewModel(Application application) {
        super(application);
        repository = new AppDatabaseDao(application);
        bookmarks = repository.getEntries(BookmarkKey.KEY_BOOKMARK);
    }

    public LiveData<List<HistoryEntry>> getBookmarks() {
        return bookmarks;
    }

    public void addBookmark(String link) {
        repository.addEntry(link, BookmarkKey.KEY_BOOKMARK.getKey());
    }

    public void clearBookmarks() {
        repository.clearEntries(BookmarkKey.KEY_BOOKMARK.getKey());
    }

    /**
     * Removes the bookmark of one image, by its id.
     */
    public void removeBookmark(String id) {
        repository.removeEntry(id, BookmarkKey.KEY_BOOKMARK.getKey());
    }

    public void saveBookmark(HistoryEntry entry) {
        if (entry != null) {
            // Overwrites any type already set on the entry with the bookmark key before insert. A
            // null entry skips this step and is passed to insertEntry as is.
            entry.type = BookmarkKey.KEY_BOOKMARK.getKey();
        }

        repository.insertEntry(entry);
    }
}
