/*
 * Looks up a HistoryEntry for a keyword that callers set with setKeyword, and separately fetches
 * TagItem rows for a list of keys. Keyword changes flow through switchMap, so observers of
 * getKeywordLive get the entry for the latest keyword.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.List;

import app.constant.BookmarkKey;
import app.entity.HistoryEntry;
import app.item.TagItem;

import com.prisanex.hd.hinhnen.data.room_sqlite.AppDatabaseDao;

public class KeywordViewModel extends AndroidViewModel {

    private final AppDatabaseDao repository;

    private final MutableLiveData<String> keyword;

    public KeywordViewModel(Application application) {
        super(application);
        repository = new AppDatabaseDao(application);
        keyword = new MediatorLiveData<>();
    }

    private LiveData queryKeyword(String value) {
        // Searches under the bookmark key for every keyword.
        return repository.getEntry(value, BookmarkKey.KEY_BOOKMARK);
    }

    public LiveData<List<TagItem>> getKeywordResults(List<String> keys) {
        return repository.getTagItems(keys);
    }

    public LiveData<HistoryEntry> getKeywordLive() {
        // Each call builds a new LiveData over the shared keyword. It stays empty until setKeyword
        // is called.
        return Transformations.switchMap(keyword, value -> queryKeyword(value));
    }

    public void setKeyword(String value) {
        this.keyword.postValue(value);
    }

}
