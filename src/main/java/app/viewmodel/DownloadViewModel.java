/*
 * Fetches a DownloadEntry for the tag id and page number held in a DownloadQuery, and passes
 * collection reads and writes straight to AppDatabaseDao. The query is set with setDownloadQuery
 * and read by the LiveData from getDownloads, which re-queries each time a new query is posted.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.List;

import app.item.DownloadQuery;
import app.model.CollectionItem;
import app.model.DownloadEntry;

import com.prisanex.hd.hinhnen.data.room_sqlite.AppDatabaseDao;

public class DownloadViewModel extends AndroidViewModel {

    private final AppDatabaseDao repository;

    private final MutableLiveData<DownloadQuery> pending;

    public DownloadViewModel(Application application) {
        super(application);
        repository = new AppDatabaseDao(application);
        pending = new MediatorLiveData<>();
    }

    private LiveData queryDownloads(DownloadQuery downloadQuery) {
        return repository.getDownload(downloadQuery.tagId, downloadQuery.pageNumber);
    }

    /**
     * Each call builds a new switchMap LiveData over the shared pending query. It emits nothing
     * until a query has been posted.
     */
    public LiveData<DownloadEntry> getDownloads() {
        return Transformations.switchMap(pending, query -> queryDownloads(query));
    }

    public LiveData<CollectionItem> getDownloadsByKey(String key) {
        return repository.getCollection(key);
    }

    public void saveAll(List<CollectionItem> collections) {
        repository.insertCollections(collections);
    }

    /**
     * postValue hands the query to the main thread, so this may be called from a background
     * thread.
     */
    public void setDownloadQuery(DownloadQuery downloadQuery) {
        this.pending.postValue(downloadQuery);
    }

    public void updateDownload(String collectionId, int from, DownloadEntry downloadEntry) {
        repository.updateDownload(collectionId, from, downloadEntry);
    }
}
