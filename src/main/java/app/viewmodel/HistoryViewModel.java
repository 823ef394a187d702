/*
 * Keeps a live history list, loaded once at construction, and writes entries under the KEY_HISTORY
 * key. Clearing passes that same key to the repository.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.constant.BookmarkKey;
import app.entity.HistoryEntry;

import com.prisanex.hd.hinhnen.data.room_sqlite.AppDatabaseDao;

public class HistoryViewModel extends AndroidViewModel {

    private final AppDatabaseDao repository;

    private final LiveData<List<HistoryEntry>> history;

    public HistoryViewModel(Application application) {
        super(application);
        repository = new AppDatabaseDao(application);
        history = repository.getEntries(BookmarkKey.KEY_HISTORY);
    }

    public LiveData<List<HistoryEntry>> getHistory() {
        return history;
    }

    public void addHistory(HistoryEntry entry) {
        // Overwrites any type already set on the entry with the history key. A null entry is
        // passed to insertEntry untagged.
        if (entry != null) {
            entry.type = BookmarkKey.KEY_HISTORY.getKey();
        }

        repository.insertEntry(entry);
    }

    public void clearHistory() {
        repository.clearEntries(BookmarkKey.KEY_HISTORY.getKey());
    }

}
